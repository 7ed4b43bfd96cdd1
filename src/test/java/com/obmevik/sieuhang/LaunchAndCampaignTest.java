package com.obmevik.sieuhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchAndCampaignTest extends GameTestBase {
	@Test
	public void splashLoadsInStepsAndATapOpensTheMainMenu() {
		// A real launch starts in a new process (MID.onDestroy ends it): no sounds yet.
		GameManager.soundPool = null;
		host.frames(11);
		assertNull(game.menuScene.buttonImages[0]);
		host.tap(240, 400);
		assertEquals(0, game.scene);
		assertNotNull(game.menuScene.buttonImages[0]);
		assertNull(GameManager.soundPool);
		host.frames(12);
		assertNotNull(GameManager.soundPool);
		assertTrue(GameManager.menuMusic.isPlaying());
		assertEquals(1, GameManager.musicStarted);
		assertTrue(MID.instance.getFileStreamPath(GameSave.fileName).exists());
		host.tap(240, 400);
		assertEquals(10, game.scene);
	}

	@Test
	public void newCampaignLeadsThroughHangarStageSelectAndShopIntoAStage() {
		toMainMenu();
		GameSave.tutorialStep = 3;
		Player.score = 777;
		tap(240, 300, 25);
		assertEquals(15, game.scene);
		tap(400, 740, 20);
		assertEquals(16, game.scene);
		tap(240, 640, 30);
		assertEquals(17, game.scene);
		tap(240, 640, 30);
		assertEquals(20, game.scene);
		assertEquals(0, Player.score);
		assertEquals(3, Player.lives);
		assertEquals(1, Player.level);
		assertTrue(GameManager.gameMusic.isPlaying());
	}
}
