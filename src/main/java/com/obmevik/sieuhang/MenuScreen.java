/*
 * Runs a menu with four buttons and three coin-bought upgrade rows. enter resets it and sets scene
 * 25. update pulses the frame highlight and steps a state machine: state 0 is a 10-tick intro,
 * state 1 takes input, and states 10 and 20 play a 10-tick transition before acting on the chosen
 * button. onTouch only acts in state 1 while no transition is running, and draw reads the same
 * state and timer to flash the pressed button.
 */
package com.obmevik.sieuhang;

import com.talrivel.core.AdManager;
import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;

public final class MenuScreen {
	ImageRegion[] markImages;
	GameManager game;
	final int touchTopY = 177;
	int state;
	/**
	 * Button index 0 to 3 set by onTouch; 0 and 1 leave through state 10, 2 and 3 through state
	 * 20.
	 */
	int selected;
	int stateTimer;
	int fadeAlpha;
	int fadeStep;

	public MenuScreen(final GameManager game) {
		this.markImages = new ImageRegion[8];
		this.game = game;
	}

	public final void loadImages() {
		for (int i = 0; i < this.markImages.length; i++) {
			this.markImages[i] = ImageLoader.loadImage("mts/gm_zi" + (i + 1) + ".png");
		}
	}

	public final void onTouch(final float x, final float y) {
		switch (this.state) {
		case 1: {
			if (this.stateTimer == 0) {
				// the four menu buttons
				if (x > 60.0f && x < 420.0f && y > 137.0f && y < 457.0f) {
					// Example: y = 300 gives (40 + 123) / 80 = 2.04, so button 2. The range 137 to
					// 457 maps to 0 through 3, matching buttons drawn 80 apart from y 162.
					this.selected = (int) ((40.0f + (y - touchTopY)) / 80.0f);
					// A timer of 4 starts the press flash; update counts it down and then starts
					// the transition.
					this.stateTimer = 4;
					GameManager.playEventSound(1);
					return;
				}
				// Returns for the band x 240 to 460, y 430 to 500, and for anything outside the
				// upgrade area x 60 to 420, y 510 to 750.
				if ((x > 240.0f && x < 460.0f && y > 430.0f && y < 500.0f) || !(x > 60.0f) || !(x < 420.0f)
						|| !(y > 510.0f) || !(y < 750.0f)) {
					return;
				}
				// upgrade rows; the first row shows item 5
				final int row = (int) ((y - 510.0f) / 80.0f) + 2;
				int item;
				if (row == 2) {
					item = 5;
				} else {
					item = row;
				}
				// Upgrades already at max level, or with a cost of zero or below, cannot be
				// bought.
				if (ShopMenu.levels[item] >= this.game.shopMenu.maxLevels[item]
						|| this.game.shopMenu.costs[item] <= 0) {
					return;
				}
				if (Player.coins >= this.game.shopMenu.costs[item]) {
					Player.coins -= this.game.shopMenu.costs[item];
					++ShopMenu.levels[item];
					// burstCount is copied from level 5 after every purchase, so enter can restore
					// that level later.
					GameSave.burstCount = ShopMenu.levels[5];
					if (item == 2) {
						this.game.gameScreen.player.shotLevel = 2;
					}
					GameManager.playEventSound(2);
				} else {
					AdManager.resume();
				}
				// Sound 1 plays whether or not the purchase went through.
				GameManager.playEventSound(1);
			}
		}
		default: {}
		}
	}

	public final void draw(final int opacity) {
		final int color = 0xFFFFFF00 | opacity;
		for (int i = 0; i < 4; i++) {
			SpriteUtil.drawSprite(this.markImages[i], 180.0F, i * 80 + 162, color);
			if (this.stateTimer > 0 && this.selected == i && this.state == 1) {
				// Example: at full opacity, timers 4, 3, 2 and 1 give 255, 195, 135 and 75, so the
				// pressed button fades over four ticks.
				final int highlight = (this.stateTimer * 60 + 15) * opacity / 255 | 0xFFFFFF00;
				SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.selectedItemImage, 240.0F, i * 80 + 139, 149, highlight);
				SpriteUtil.drawSprite(this.markImages[i + 4], 146.0F, i * 80 + 127, highlight);
				SpriteUtil.drawSprite(this.game.menuScene.selectedItemImage, 96.0F, i * 80 + 139, highlight);
			} else {
				SpriteUtil.drawSprite(this.game.menuScene.itemImage, 96.0F, i * 80 + 144, color);
				SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.itemImage, 240.0F, i * 80 + 144, 144, color);
			}
		}

		// Each upgrade row shows its icon, a slot frame, the max level, the current level and the
		// absolute cost.
		SpriteUtil.drawSprite(this.game.shopMenu.itemIcons[5], 60.0F, 520.0f, color);
		SpriteUtil.drawSprite(this.game.shopMenu.slotFrame, 389.0F, 557.0f, color);
		SpriteUtil.drawNumber(this.game.shopMenu.digitSheet, 410.0F, 558.0f,
				this.game.shopMenu.maxLevels[5], 1, color);
		SpriteUtil.drawDigitsLeft(this.game.shopMenu.digitSheet, 387.0F, 558.0f,
				ShopMenu.levels[5], color);
		SpriteUtil.drawNumberEnd(this.game.shopMenu.digitSheet, 185.0F, 556.0f,
				Math.abs(this.game.shopMenu.costs[5]), color);
		SpriteUtil.drawSprite(this.game.shopMenu.itemIcons[3], 60.0F, 600.0f, color);
		SpriteUtil.drawSprite(this.game.shopMenu.slotFrame, 389.0F, 637.0f, color);
		SpriteUtil.drawNumber(this.game.shopMenu.digitSheet, 410.0F, 638.0f,
				this.game.shopMenu.maxLevels[3], 1, color);
		SpriteUtil.drawDigitsLeft(this.game.shopMenu.digitSheet, 387.0F, 638.0f,
				ShopMenu.levels[3], color);
		SpriteUtil.drawNumberEnd(this.game.shopMenu.digitSheet, 185.0F, 636.0f,
				Math.abs(this.game.shopMenu.costs[3]), color);
		SpriteUtil.drawSprite(this.game.shopMenu.itemIcons[4], 60.0F, 680.0f, color);
		SpriteUtil.drawSprite(this.game.shopMenu.slotFrame, 389.0F, 717.0f, color);
		SpriteUtil.drawNumber(this.game.shopMenu.digitSheet, 410.0F, 718.0f,
				this.game.shopMenu.maxLevels[4], 1, color);
		SpriteUtil.drawDigitsLeft(this.game.shopMenu.digitSheet, 387.0F, 718.0f,
				ShopMenu.levels[4], color);
		SpriteUtil.drawNumberEnd(this.game.shopMenu.digitSheet, 185.0F, 716.0f,
				Math.abs(this.game.shopMenu.costs[4]), color);
		SpriteUtil.drawSprite(this.game.shopMenu.coinIcon, 210.0F, 426.0f,
				0xFFFFFF00 | 120 * opacity / 255);
		SpriteUtil.drawSprite(this.game.shopMenu.coinGlow, 210.0F, 426.0f,
				0xFFFFFF00 | GameManager.alpha * opacity / 255);
		// The frame's alpha comes from the fadeAlpha pulse in update, scaled by opacity.
		final int frameColor = 0xFFFFFF00 | this.fadeAlpha * opacity / 255;
		SpriteUtil.drawSpriteOffset(this.game.menuScene.frameImage, 114.0F, 100.0f, 28, frameColor);
		SpriteUtil.drawSpriteTinted(this.game.menuScene.frameImage, 240.0F, 100.0f, 180.0f, 126.0f, 28.0f, frameColor);
	}

	public final void enter() {
		this.state = 0;
		this.stateTimer = 0;
		this.selected = 0;
		this.fadeAlpha = 255;
		this.fadeStep = 10;
		// Restores upgrade level 5 from the saved burstCount before the menu shows.
		ShopMenu.levels[5] = GameSave.burstCount;
		this.game.scene = 25;
		AdManager.refresh();
		AdManager.pause();
	}

	public final void update() {
		this.game.menuScene.updateAnimations();
		// pulse the frame alpha between 50 and 255
		this.fadeAlpha += this.fadeStep;
		if (this.fadeAlpha >= 255) {
			this.fadeAlpha = 255;
			this.fadeStep = -Math.abs(this.fadeStep);
		} else if (this.fadeAlpha <= 50) {
			this.fadeAlpha = 50;
			this.fadeStep = Math.abs(this.fadeStep);
		}
		switch (this.state) {
		case 0: {
			++this.stateTimer;
			if (this.stateTimer >= 10) {
				this.stateTimer = 0;
				this.state = 1;
			}
			break;
		}
		case 1: {
			if (this.stateTimer <= 0) {
				break;
			}
			--this.stateTimer;
			if (this.stateTimer > 0) {
				break;
			}
			// Reached when the flash ends. Buttons 0 and 1 count down from 10 in state 10; buttons
			// 2 and 3 count up from 0 in state 20.
			switch (this.selected) {
			case 0:
			case 1: {
				this.state = 10;
				this.stateTimer = 10;
				break;
			}
			case 2:
			case 3: {
				this.state = 20;
				this.stateTimer = 0;
				break;
			}
			}
			break;
		}
		case 10: {
			--this.stateTimer;
			if (this.stateTimer > 0) {
				break;
			}
			switch (this.selected) {
			case 0: {
				// Button 0 switches to scene 20; button 1 resets the game screen's counters and
				// state.
				this.game.scene = 20;
				AdManager.load();
				break;
			}
			case 1: {
				this.game.gameScreen.resetCounters();
				this.game.gameScreen.reset();
				AdManager.isReady();
				break;
			}
			}
			break;
		}
		case 20: {
			++this.stateTimer;
			if (this.stateTimer < 10) {
				break;
			}
			switch (this.selected) {
			case 2: {
				this.game.titleScene.reset(25);
				break;
			}
			case 3: {
				// Music is switched only when sound is on, but musicStarted and the menu scene
				// reset happen either way.
				if (GameManager.soundEnabled) {
					if (GameManager.gameMusic.isPlaying()) {
						GameManager.gameMusic.pause();
					}
					if (GameManager.bossMusic.isPlaying()) {
						GameManager.bossMusic.pause();
					}
					GameManager.menuMusic.start();
				}
				GameManager.musicStarted = 1;
				this.game.menuScene.reset();
				break;
			}
			}
			break;
		}
		case 30: {
			--this.stateTimer;
			if (this.stateTimer <= 0) {
				this.stateTimer = 0;
				this.state = 1;
				break;
			}
			break;
		}
		}
	}
}
