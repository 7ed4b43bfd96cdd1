package com.obmevik.sieuhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmevik.graphics.GameView;

import org.junit.Test;

/** Pause, settings and the back key. */
public class MenusTest extends GameTestBase {
	private void pause() {
		tap(440, 95, 12);
		assertEquals(25, game.scene);
	}

	@Test
	public void pauseButtonsLeadWhereTheyShould() {
		startStage(1);
		play(30);
		pause();
		tap(240, 177, 16);
		assertEquals(20, game.scene);

		pause();
		tap(240, 337, 26);
		assertEquals(14, game.scene);
		tap(100, 750, 30);
		assertEquals(25, game.scene);

		Player.score = 55;
		tap(240, 257, 16);
		assertEquals(20, game.scene);
		assertEquals(0, Player.score);

		pause();
		tap(240, 417, 16);
		assertEquals(10, game.scene);
		assertEquals(1, GameManager.musicStarted);
		assertTrue(GameManager.menuMusic.isPlaying());
	}

	@Test
	public void leavingTheAppPausesThePlay() {
		startStage(1);
		play(30);
		host.controller.pause();
		assertEquals(25, game.scene);
		assertFalse(GameManager.gameMusic.isPlaying());
		host.controller.resume();
		assertTrue(GameManager.gameMusic.isPlaying());
	}

	@Test
	public void leavingBeforeTheSplashHasLoadedIsSafe() {
		GameManager.soundEnabled = true;
		GameManager.menuMusic = null;
		host.controller.pause();
		host.controller.resume();
		GameView.touchHandler = null;
		host.controller.pause();
		assertFalse(MID.running);
	}

	@Test
	public void quickBuyOfItemFiveReachesTheBombStock() {
		startStage(1);
		play(30);
		GameSave.burstCount = 0;
		pause();
		Player.coins = 300;
		tap(240, 550, 1);
		assertEquals(1, ShopMenu.levels[5]);
		assertEquals(1, GameSave.burstCount);
		assertEquals(0, (int) Player.coins);
		tap(240, 177, 16);
		// With the reload bar empty, only the bought stock lets the bomb go.
		game.gameScreen.reloadProgress = 0;
		tap(60, 565, 0);
		assertEquals(0, GameSave.burstCount);
	}

	@Test
	public void settingsSwitchTheSoundAndTheItemButtonsSide() {
		toMainMenu();
		tap(400, 740, 20);
		assertEquals(14, game.scene);
		tap(290, 505, 1);
		assertFalse(GameManager.soundEnabled);
		assertFalse(GameManager.menuMusic.isPlaying());
		tap(190, 505, 1);
		assertTrue(GameManager.soundEnabled);
		assertTrue(GameManager.menuMusic.isPlaying());

		boolean left = TitleScene.buttonsOnRight;
		tap(240, 380, 1);
		assertEquals(!left, TitleScene.buttonsOnRight);
		startStage(1);
		play(30);
		GameSave.burstCount = 1;
		tap(TitleScene.buttonsOnRight ? 60 : 420, 565, 0);
		assertFalse(game.gameScreen.player.bursting);
		tap(TitleScene.buttonsOnRight ? 420 : 60, 565, 0);
		assertTrue(game.gameScreen.player.bursting);
		TitleScene.buttonsOnRight = left;
	}

	@Test
	public void theBackKeyActsAsEachScenesBackButton() {
		toMainMenu();
		tap(240, 300, 25);
		assertEquals(15, game.scene);
		host.back();
		tick(10);
		assertEquals(10, game.scene);
		tick(10);
		tap(400, 740, 20);
		host.back();
		tick(20);
		assertEquals(10, game.scene);

		startStage(1);
		play(30);
		host.back();
		tick(12);
		assertEquals(25, game.scene);
		host.back();
		tick(16);
		assertEquals(10, game.scene);
	}

	@Test
	public void theMainMenusBackAsksBeforeLeaving() {
		toMainMenu();
		host.back();
		tick(5);
		assertEquals(9, game.scene);
		tap(360, 400, 0);
		assertEquals(10, game.scene);
		assertFalse(MID.instance.isFinishing());
		host.back();
		tick(5);
		assertEquals(9, game.scene);
		tap(100, 400, 0);
		assertTrue(MID.instance.isFinishing());
	}
}
