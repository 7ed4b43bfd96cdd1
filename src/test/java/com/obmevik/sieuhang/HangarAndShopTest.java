package com.obmevik.sieuhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrivel.core.CardTopupDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HangarAndShopTest extends GameTestBase {
	private void toSecondPlane() {
		toMainMenu();
		tap(240, 300, 25);
		tap(430, 540, 15);
		assertEquals(1, game.hangarScreen.selectedIndex);
	}

	@Test
	public void unlockingAPlaneSpendsTheCoinsAndSaves() {
		toSecondPlane();
		Player.coins = 6000;
		tap(240, 665, 1);
		assertEquals(1000, (int) Player.coins);
		assertTrue(HangarScreen.planeUnlocked[0]);
		HangarScreen.planeUnlocked[0] = false;
		GameSave.load();
		assertTrue(HangarScreen.planeUnlocked[0]);
		assertEquals(1000, (int) Player.coins);
	}

	@Test
	public void unlockingWithTooFewCoinsOpensTheCardTopUp() {
		toSecondPlane();
		Player.coins = 4999;
		tap(240, 665, 1);
		assertEquals(4999, (int) Player.coins);
		assertFalse(HangarScreen.planeUnlocked[0]);
		assertTrue(ShadowDialog.getLatestDialog() instanceof CardTopupDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aLockedPlaneCannotBeFlown() {
		toSecondPlane();
		tap(400, 740, 20);
		assertEquals(15, game.scene);
		tap(430, 540, 15);
		tap(400, 740, 20);
		assertEquals(15, game.scene);
		tap(430, 540, 15);
		tap(430, 540, 15);
		assertEquals(0, game.hangarScreen.selectedIndex);
		tap(400, 740, 20);
		assertEquals(16, game.scene);
		assertEquals(1, PlayerPlane.planeType);
	}

	private void toShop(int tutorialStep) {
		toMainMenu();
		GameSave.tutorialStep = tutorialStep;
		tap(240, 300, 25);
		tap(400, 740, 20);
		tap(240, 640, 40);
	}

	@Test
	public void buyingAnItemRaisesItsLevelSpendsCoinsAndSaves() {
		toShop(3);
		assertEquals(17, game.scene);
		Player.coins = 1000;
		tap(240, 140, 1);
		assertEquals(1, ShopMenu.levels[0]);
		assertEquals(500, (int) Player.coins);
		ShopMenu.levels[0] = 0;
		GameSave.load();
		assertEquals(1, ShopMenu.levels[0]);
		tap(240, 140, 1);
		tap(240, 140, 1);
		assertEquals(2, ShopMenu.levels[0]);
		assertEquals(0, (int) Player.coins);
	}

	@Test
	public void firstRunTutorialStepsThroughItsThreeKinds() {
		toShop(0);
		assertEquals(5, game.scene);
		assertEquals(0, game.badge.kind);
		assertEquals(500, (int) Player.coins);
		tap(240, 440, 30);
		assertEquals(0, game.badge.kind);
		tap(240, 200, 30);
		assertEquals(1, game.badge.kind);
		tap(240, 435, 30);
		assertEquals(2, game.badge.kind);
		assertEquals(2, ShopMenu.levels[0] + ShopMenu.levels[1] + ShopMenu.levels[2] + ShopMenu.levels[4]);
		tap(240, 640, 30);
		assertEquals(3, GameSave.tutorialStep);
		assertEquals(20, game.scene);
	}
}
