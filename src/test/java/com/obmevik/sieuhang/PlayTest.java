package com.obmevik.sieuhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmevik.a.effects.BaseEffect;
import com.obmevik.boss.Enemy;

import org.junit.Test;

public class PlayTest extends GameTestBase {
	@Test
	public void aDragMovesThePlaneAndShotsKillTheScriptedEnemies() {
		startStage(1);
		play(20);
		assertEquals(600.0f, PlayerPlane.posY, 0.0f);
		host.drag(240, 650, 140, 600);
		assertEquals(140.0f, PlayerPlane.posX, 0.5f);
		assertEquals(550.0f, PlayerPlane.posY, 0.5f);

		ShopMenu.levels[4] = 99;
		int coins = (int) Player.coins;
		play(700);
		assertTrue(game.gameScreen.scrollOffset >= 5);
		assertTrue(Player.score >= 10);
		assertTrue(Player.coins > coins);
	}

	@Test
	public void thePlaneStaysOnTheScreen() {
		startStage(1);
		play(20);
		host.drag(240, 600, -200, 900);
		play(10);
		assertEquals(0.0f, PlayerPlane.posX, 0.0f);
		assertEquals(800.0f, PlayerPlane.posY, 0.0f);
	}

	@Test
	public void shieldBombAndSkillEachActOncePerTap() {
		startStage(1);
		play(20);
		ShopMenu.levels[4] = 1;
		tap(60, 470, 0);
		assertEquals(0, ShopMenu.levels[4]);
		assertTrue(game.gameScreen.player.invincibleTimer > 100);
		assertTrue(game.gameScreen.itemUsed);
		game.gameScreen.player.invincibleTimer = 0;
		tap(60, 470, 0);
		assertEquals(0, game.gameScreen.player.invincibleTimer);

		GameSave.burstCount = 2;
		tap(60, 565, 0);
		assertTrue(game.gameScreen.player.bursting);
		assertEquals(1, GameSave.burstCount);
		tap(60, 565, 0);
		assertEquals(1, GameSave.burstCount);

		ShopMenu.levels[3] = 2;
		game.gameScreen.enemyPool.spawnBullet(1, 240, 100, 0, 1, 0);
		tap(60, 660, 0);
		assertTrue(BonusEffect.active);
		assertEquals(1, ShopMenu.levels[3]);
		tap(60, 660, 0);
		assertEquals(1, ShopMenu.levels[3]);
		play(6);
		assertEquals(0, game.gameScreen.enemyPool.bulletCount);
	}

	@Test
	public void aFlameArrowEndsOnItsFirstHit() {
		startStage(1);
		play(20);
		NpcManager stage = game.gameScreen.stage;
		stage.spawnNpc(40, 240, 200, 80, 6, 2);
		Enemy enemy = stage.npcs[NpcManager.npcCount - 1];
		float hp = enemy.hp;
		ObjectManager objects = game.gameScreen.planeSprites;
		objects.clear();
		objects.spawnObject(10, enemy.x, enemy.y, enemy.x, enemy.y - 100, 1);
		BaseEffect arrow = objects.objects[objects.objectCount - 1];
		objects.updateObjects(game.gameScreen);
		objects.updateObjects(game.gameScreen);
		assertFalse(arrow.alive);
		assertEquals(hp - 1, enemy.hp, 0.0f);
	}

	/** An enemy bullet meets the plane on its last life, with no shield left. */
	private void loseTheLastLife() {
		startStage(1);
		play(150);
		Player.lives = 1;
		ShopMenu.levels[4] = 0;
		game.gameScreen.player.invincibleTimer = 0;
		game.gameScreen.enemyPool.spawnBullet(1, PlayerPlane.posX, PlayerPlane.posY, 0, 0, 0);
		play(30);
	}

	@Test
	public void lastLifeOffersAContinueForAThousandCoins() {
		loseTheLastLife();
		assertEquals(30, game.scene);
		assertEquals(0, Player.lives);
		Player.coins = 1500;
		tap(130, 530, 15);
		assertEquals(500, (int) Player.coins);
		assertEquals(20, game.scene);
		assertEquals(3, Player.lives);
	}

	@Test
	public void decliningTheContinueShowsTheLoss() {
		loseTheLastLife();
		Player.coins = 500;
		tap(130, 530, 1);
		assertEquals(30, game.scene);
		assertEquals(500, (int) Player.coins);
		tap(400, 225, 10);
		assertEquals(31, game.scene);
		assertFalse(game.resultScreen.isWin);
		assertEquals(3, Player.lives);
	}
}
