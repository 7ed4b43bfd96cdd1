package com.obmevik.sieuhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmevik.boss.Boss;
import com.obmevik.boss.BossOne;
import com.obmevik.boss.Enemy;

import org.junit.Test;

public class StageEndTest extends GameTestBase {
	private Enemy playUntilBoss(Class<? extends Enemy> type) {
		ShopMenu.levels[4] = 999;
		for (int i = 0; i < 1200; i++) {
			play(1);
			NpcManager stage = game.gameScreen.stage;
			for (int j = 0; j < NpcManager.npcCount; j++) {
				if (type.isInstance(stage.npcs[j])) {
					return stage.npcs[j];
				}
			}
		}
		throw new AssertionError("no boss");
	}

	private void playUntilScene(int scene) {
		for (int i = 0; i < 400 && game.scene != scene; i++) {
			play(1);
		}
		assertEquals(scene, game.scene);
	}

	@Test
	public void killingTheBossLeadsThroughTheResultToTheNextStage() {
		startStage(1);
		Enemy boss = playUntilBoss(BossOne.class);
		play(5);
		assertTrue(Player.bossHpMax > 0);
		assertEquals(3, GameManager.musicStarted);
		boss.hp = 1;
		playUntilScene(31);
		assertTrue(game.resultScreen.isWin);
		int coins = (int) Player.coins;
		tick(60);
		int stars = game.resultScreen.starCount;
		assertTrue(stars >= 2);
		int reward = (int) Player.coins - coins;
		assertTrue(reward >= 10 && reward <= 50 * stars + 50);
		assertEquals(1, HeroWheel.heroLevels[1]);
		tap(360, 740, 10);
		assertEquals(2, Player.level);
		assertEquals(15, game.scene);
	}

	@Test
	public void stageSevenShowsItsEndingDialog() {
		startStage(7);
		Enemy boss = playUntilBoss(Boss.class);
		// The last boss refills its health once, in a rage, before it can die.
		for (int i = 0; i < 2000 && game.scene != 11; i++) {
			if (Player.bossHpMax > 0 && boss.hp >= Player.bossHpMax) {
				boss.hp = 1;
			}
			tick(1);
		}
		assertEquals(11, game.scene);
		assertEquals(40, game.dialogScene.dialogType);
		tick(15);
		tap(240, 400, 10);
		playUntilScene(31);
		assertEquals(2, HeroWheel.heroLevels[0]);
	}

	@Test
	public void aFinishedStagesScoreEntersTheHighScoresAtItsRank() {
		startStage(1);
		play(30);
		ResultScreen2.highScores[0][1] = 900;
		ResultScreen2.highScores[1][1] = 500;
		ResultScreen2.highScores[2][1] = 100;
		Player.score = 600;
		game.gameScreen.player.startExplosion();
		playUntilScene(31);
		tick(60);
		tap(120, 740, 10);
		assertEquals(35, game.scene);
		assertEquals(900, ResultScreen2.highScores[0][1]);
		assertEquals(600, ResultScreen2.highScores[1][1]);
		assertEquals(500, ResultScreen2.highScores[2][1]);
		assertEquals(100, ResultScreen2.highScores[3][1]);
		assertEquals(2, ResultScreen2.findRank(500));
		assertEquals(-1, ResultScreen2.findRank(0));
		tick(30);
		tap(100, 750, 20);
		assertEquals(10, game.scene);
	}

	@Test
	public void stageEightGoesOnAfterItsBoss() {
		startStage(8);
		Enemy boss = playUntilBoss(BossOne.class);
		boss.hp = 1;
		play(200);
		assertEquals(20, game.scene);
		assertTrue(PlayerPlane.phase < 20);
	}
}
