/*
 * Animates one reward badge: a spinning ring with a bouncing icon over a highlighted part of the
 * shop or game screen. init picks the kind, places the ring, applies that kind's reward and
 * switches the game to scene 5. update then runs a short delay and the spin-and-bounce loop. Once
 * state is 10 and the timer runs out, update advances the tutorial and replays a touch at the
 * spawn point on the shop or game screen. draw renders the highlighted element, then the ring,
 * then the icon on top.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageRegion;

public final class Badge {
	ImageRegion icon;
	GameManager game;
	int kind;
	int kindCode;
	float alpha;
	float spawnX;
	float spawnY;
	float posX;
	float posY;
	float scale;
	float angle;
	float bounce;
	float bounceVelocity;
	int timer;
	/**
	 * Values used: 0 waits 5 ticks, 1 spins and bounces, and 10 counts timer down to the hand-off;
	 * any other value makes update do nothing.
	 */
	int state;

	public Badge(final GameManager game) {
		this.game = game;
	}

	public final void update() {
		switch (this.state) {
		case 0: {
			++this.timer;
			if (this.timer >= 5) {
				this.timer = 0;
				this.state = 1;
				break;
			}
			break;
		}
		case 1: {
			this.angle += 2.0f;
			if (this.angle > 360.0f) {
				this.angle -= 360.0f;
			}
			// Negative bounce lowers the drawn y of the icon. Starting from velocity -5, bounce
			// runs -5, -9, -12, -14, -15, -15, -14, -12, -9, -5, 0; the next step gives 6, which
			// clamps to 0 and resets velocity to -5, so each hop peaks at 15 and lasts 12 ticks.
			this.bounce += this.bounceVelocity;
			++this.bounceVelocity;
			if (this.bounce > 0.0f) {
				this.bounce = 0.0f;
				this.bounceVelocity = -5.0f;
			}
			break;
		}
		case 10: {
			--this.timer;
			if (this.timer <= 0) {
				++GameSave.tutorialStep;
				// The scene switch happens before the touch is forwarded, so the receiving screen
				// gets the touch after the change.
				this.game.scene = (byte) this.kindCode;
				switch (this.kind) {
				case 0:
				case 1:
				case 2: {
					this.game.shopMenu.onTouch(this.spawnX, this.spawnY);
					return;
				}
				case 3:
				case 4: {
					this.game.gameScreen.onTouch(this.spawnX, this.spawnY);
					return;
				}
				}
				break;
			}
			break;
		}
		}
	}

	public final void draw(final int opacity) {
		// Keeps the upper three bytes set and puts opacity in the low byte; kinds 3 and 4 pass -1
		// instead, so their elements ignore opacity.
		final int color = 0xFFFFFF00 | opacity;
		switch (this.kind) {
		case 0: {
			SpriteUtil.drawSprite(this.game.shopMenu.itemIcons[1], 60.0F, 175.0f, color);
			SpriteUtil.drawSprite(this.game.shopMenu.slotFrame, 389.0F, 212.0f, color);
			SpriteUtil.drawNumber(this.game.shopMenu.digitSheet, 410.0F, 213.0f,
					this.game.shopMenu.maxLevels[1], 1, color);
			SpriteUtil.drawNumber(this.game.shopMenu.digitSheet, 387.0F, 213.0f,
					ShopMenu.levels[1], 1, color);
			break;
		}
		case 1: {
			SpriteUtil.drawSprite(this.game.shopMenu.itemIcons[4], 60.0F, 430.0f, color);
			SpriteUtil.drawSprite(this.game.shopMenu.slotFrame, 389.0F, 467.0f, color);
			SpriteUtil.drawNumber(this.game.shopMenu.digitSheet, 410.0F, 468.0f,
					this.game.shopMenu.maxLevels[4], 1, color);
			SpriteUtil.drawNumber(this.game.shopMenu.digitSheet, 387.0F, 468.0f,
					ShopMenu.levels[4], 1, color);
			break;
		}
		case 2: {
			SpriteUtil.drawSprite(this.game.shopMenu.buttonIcons[1], 180.0F, 645.0f, color);
			break;
		}
		case 3: {
			// Kinds 3 and 4 sit on the right side when TitleScene.buttonsOnRight is set and on the left
			// otherwise. init uses the same rule for the ring position.
			if (TitleScene.buttonsOnRight) {
				SpriteUtil.drawSprite(this.game.gameScreen.barTexture1, 367.0F, 610.0f, -1);
				SpriteUtil.drawNumber(this.game.gameScreen.fontTexture, 467.0F, 690.0f,
						ShopMenu.levels[3], 1, -1);
				break;
			}
			SpriteUtil.drawSprite(this.game.gameScreen.barTexture1, 11.0F, 610.0f, -1);
			SpriteUtil.drawNumber(this.game.gameScreen.fontTexture, 111.0F, 690.0f,
					ShopMenu.levels[3], 1, -1);
			break;
		}
		case 4: {
			if (TitleScene.buttonsOnRight) {
				SpriteUtil.drawSprite(this.game.gameScreen.smallTexture2, 318.0F, 465.0f, -1);
				break;
			}
			SpriteUtil.drawSprite(this.game.gameScreen.smallTexture2, -38.0F, 465.0f, -1);
			break;
		}
		}
		// The ring is drawn for every kind, using the angle from update and the scale and alpha
		// set by init.
		SpriteUtil.drawSpriteEx(Player.ringTexture, this.posX, this.posY, this.angle,
				106.0f, 105.0f, this.scale, this.alpha, color);
		switch (this.kind) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4: {
			// The icon sits 20 left of and 130 above the ring position, shifted by the current
			// bounce.
			SpriteUtil.drawSprite(this.icon, this.posX - 20.0f, this.posY - 130.0f + this.bounce, color);
			break;
		}
		}
	}

	/**
	 * Resets state and timer, so a reused badge restarts from the delay. Kinds 0 and 1 add 500
	 * coins, kind 3 raises upgrade level 3 by one, and kind 4 sets reloadProgress to 800; each
	 * call applies the reward again.
	 */
	public final void init(final int kind, final int kindCode) {
		this.kind = kind;
		this.kindCode = kindCode;
		this.state = 0;
		this.timer = 0;
		switch (this.kind) {
		case 0: {
			this.posX = 365.0f;
			this.posY = 220.0f;
			this.scale = 0.6f;
			this.alpha = 0.6f;
			Player.coins += 500.0f;
			break;
		}
		case 1: {
			this.posX = 365.0f;
			this.posY = 460.0f;
			this.scale = 0.6f;
			this.alpha = 0.6f;
			Player.coins += 500.0f;
			break;
		}
		case 2: {
			this.posX = 240.0f;
			this.posY = 660.0f;
			this.scale = 1.0f;
			this.alpha = 1.0f;
			break;
		}
		case 3: {
			if (TitleScene.buttonsOnRight) {
				this.posX = 418.0f;
				this.posY = 691.0f;
			} else {
				this.posX = 62.0f;
				this.posY = 691.0f;
			}
			this.scale = 1.0f;
			this.alpha = 1.0f;
			++ShopMenu.levels[3];
			break;
		}
		case 4: {
			if (TitleScene.buttonsOnRight) {
				this.posX = 418.0f;
				this.posY = 585.0f;
			} else {
				this.posX = 62.0f;
				this.posY = 585.0f;
			}
			this.scale = 1.0f;
			this.alpha = 1.0f;
			this.game.gameScreen.reloadProgress = 800;
			break;
		}
		}
		this.bounce = 0.0f;
		this.bounceVelocity = -5.0f;
		this.game.scene = 5;
	}
}
