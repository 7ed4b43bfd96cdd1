package com.obmevik.sieuhang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.obmevik.boss.AimingEnemy;
import com.obmevik.boss.ArmoredBoss;
import com.obmevik.boss.Boss;
import com.obmevik.boss.BossOne;
import com.obmevik.boss.BossTwo;
import com.obmevik.boss.Enemy;
import com.obmevik.boss.Projectile;
import com.obmevik.boss.SpiralEnemy;
import com.obmevik.boss.SweepingEnemy;
import com.obmevik.boss.SwoopingEnemy;
import com.obmevik.boss.TurretBoss;
import com.obmevik.boss.TurretBoss2;
import com.obmevik.boss.WingBoss;
import com.obmevik.graphics.GameView;
import com.obmevik.graphics.boss.CircleEnemy;
import com.obmevik.host.GameHost;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SaveAndStageTest extends GameTestBase {
	@Test
	public void progressWrittenByOneLaunchIsReadByTheNext() throws Exception {
		toMainMenu();
		Player.coins = 6000;
		tap(240, 300, 25);
		tap(430, 540, 15);
		tap(240, 665, 1);
		ResultScreen2.highScores[0][1] = 4242;
		GameSave.save();

		host.server.stop();
		Player.coins = 0;
		HangarScreen.planeUnlocked[0] = false;
		ResultScreen2.highScores[0][1] = 0;
		host = new GameHost();
		game = GameView.touchHandler;
		tick(25);
		assertEquals(1000, (int) Player.coins);
		assertTrue(HangarScreen.planeUnlocked[0]);
		assertFalse(HangarScreen.planeUnlocked[1]);
		assertEquals(4242, ResultScreen2.highScores[0][1]);
	}

	private static final Map<Class<?>, Integer> TYPES = Map.ofEntries(Map.entry(Projectile.class, 1),
			Map.entry(SwoopingEnemy.class, 2), Map.entry(AimingEnemy.class, 10), Map.entry(SweepingEnemy.class, 20),
			Map.entry(SpiralEnemy.class, 30), Map.entry(CircleEnemy.class, 40), Map.entry(BossOne.class, 101),
			Map.entry(BossTwo.class, 102), Map.entry(TurretBoss.class, 103), Map.entry(ArmoredBoss.class, 104),
			Map.entry(WingBoss.class, 105), Map.entry(TurretBoss2.class, 106), Map.entry(Boss.class, 107));

	/** The types of the enemies that appear, in order, over the given ticks of play. */
	private final Map<Enemy, Boolean> seen = new IdentityHashMap<>();

	private List<Integer> spawned(int ticks) {
		List<Integer> types = new ArrayList<>();
		for (int i = 0; i < ticks; i++) {
			play(1);
			for (int j = 0; j < NpcManager.npcCount; j++) {
				Enemy enemy = game.gameScreen.stage.npcs[j];
				if (seen.put(enemy, true) == null) {
					types.add(TYPES.get(enemy.getClass()));
				}
			}
		}
		return types;
	}

	@Test
	public void eachStageSpawnsItsScriptInOrderAndEndsWithItsBoss() {
		for (int stage = 1; stage <= 8; stage++) {
			int[] script = SpriteUtil.loadIntsFromAsset("stage/" + stage + ".txt", MID.instance);
			List<Integer> expected = new ArrayList<>();
			for (int i = 1; i < script.length; i += 7) {
				expected.add(script[i]);
			}
			startStage(stage);
			ShopMenu.levels[4] = 999;
			List<Integer> types = spawned(script[script.length - 7] + 2);
			assertEquals("stage " + stage, expected, types);
			assertEquals(stage < 8 ? 100 + stage : 101, (int) types.get(types.size() - 1));
			assertTrue(types.containsAll(Arrays.asList(1, 2, 10, 20, 30, 40)));
			if (stage == 8) {
				assertEquals(expected.get(0), spawned(script[0] + 1).get(0));
			}
		}
	}

	@Test
	public void aScriptsHyphenIsASignOnlyBeforeADigit() throws Exception {
		File apk = File.createTempFile("script", ".apk");
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/stage/9.txt"));
			zip.write("30 - 1 -40\n".getBytes());
		}
		AssetManager assets = AssetManager.class.newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
		Resources base = host.activity.getResources();
		Resources resources = new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
		Context context = new ContextWrapper(host.activity) {
			@Override
			public Resources getResources() {
				return resources;
			}
		};
		assertArrayEquals(new int[] {30, 1, -40}, SpriteUtil.loadIntsFromAsset("stage/9.txt", context));
	}

	@Test
	public void circleEnemyCirclesItsDriftingCentreFiresAndDies() {
		startStage(1);
		play(20);
		ShopMenu.levels[4] = 999;
		NpcManager stage = game.gameScreen.stage;
		stage.spawnNpc(40, 240, 200, 80, 6, 1002);
		CircleEnemy enemy = (CircleEnemy) stage.npcs[NpcManager.npcCount - 1];
		float hp = enemy.hp;
		List<Float> distances = new ArrayList<>();
		for (int i = 1; i <= 15; i++) {
			enemy.update(game.gameScreen);
			float dx = enemy.x - 240, dy = enemy.y - (200 + 1.5f * i);
			distances.add((float) Math.sqrt(dx * dx + dy * dy));
		}
		assertEquals(80f, Collections.min(distances), 0.01f);
		assertEquals(80f, Collections.max(distances), 0.01f);
		assertEquals(320f, enemy.x, 0.01f);

		int bullets = game.gameScreen.enemyPool.bulletCount;
		for (int i = 0; i < 60; i++) {
			enemy.update(game.gameScreen);
		}
		assertTrue(game.gameScreen.enemyPool.bulletCount > bullets);

		assertFalse(enemy.takeHit(enemy.x + 40, enemy.y, 1, game.gameScreen));
		assertTrue(enemy.takeHit(enemy.x + 30, enemy.y, 1, game.gameScreen));
		assertEquals(hp - 1, enemy.hp, 0.0f);
		int score = Player.score;
		int powerUps = game.gameScreen.bombPool.count;
		enemy.takeHit(enemy.x, enemy.y, hp, game.gameScreen);
		assertFalse(enemy.alive);
		assertEquals(score + 5, Player.score);
		assertEquals(powerUps + 1, game.gameScreen.bombPool.count);
	}

	/** Sets a boss's own state field, which its timers otherwise set at random. */
	private static void set(Enemy boss, String name, int value) throws ReflectiveOperationException {
		Field field = boss.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.setInt(boss, value);
	}

	@Test
	public void turretBossRingsFireOnlyInTheirFirstSixtyFrames() throws Exception {
		startStage(1);
		play(20);
		NpcManager stage = game.gameScreen.stage;
		stage.spawnNpc(103, 240, -200, 0, 0, 1);
		Enemy boss = stage.npcs[NpcManager.npcCount - 1];
		set(boss, "state", 2);
		BulletManager bullets = game.gameScreen.enemyPool;
		set(boss, "stateTimer", 2);
		bullets.clearBullets();
		boss.update(game.gameScreen);
		assertEquals(24, bullets.bulletCount);
		set(boss, "stateTimer", 62);
		bullets.clearBullets();
		boss.update(game.gameScreen);
		assertEquals(0, bullets.bulletCount);
	}
}
