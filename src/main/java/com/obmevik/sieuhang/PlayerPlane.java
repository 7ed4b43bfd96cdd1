/*
 * The player's plane: it keeps position, phase and weapon levels in static fields that other code
 * reads and writes, and per-plane state such as tilt frame, touch tracking and invincibility in
 * instance fields. Call loadAllSprites before any drawing. The touch handlers only record finger
 * positions, and update consumes them once per tick to move the plane, fire through BulletPattern
 * and advance the phase state machine. That machine covers entry, play, game over and exit.
 * checkCollision decides hits and runs the death path. resetState puts the plane below the screen
 * in phase -1 so that update flies it up into play.
 */
package com.obmevik.sieuhang;

import com.obmevik.a.effects.BulletPattern;
import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;

public final class PlayerPlane {

	/**
	 * Indexed by planeType - 1 and drawn as the side-shot pods beside the body.
	 */
	ImageRegion[] bulletSprites;
	int animTick;
	float speed;
	/**
	 * Tilt frame kept between 2 and 12 by adjustFrame, with 6 as level flight; drawAt picks the
	 * body sprite column as frame / 3.
	 */
	int frame;
	Player game;
	/**
	 * Ticks of invincibility, counted down once per update. While positive, a shield is drawn and
	 * checkCollision uses a 75-unit radius.
	 */
	int invincibleTimer;
	/**
	 * Holds the per-tick movement step in phase 0, but serves as a tick counter in phases 10 and
	 * 20.
	 */
	float stepX;
	float touchY;
	BulletPattern bulletPattern;
	ImageRegion[] bombSprites;
	/**
	 * Holds the per-tick movement step in phase 0, but is the climbing speed in phase 21.
	 */
	float stepY;
	final int maxLives;
	/**
	 * The plane centre in screen units; update clamps it to 0..480 horizontally and 0..800
	 * vertically during play.
	 */
	public static float posY;
	public static float posX;
	/**
	 * State for update: -1 flying in, 0 playing, 10 game-over wait, 20 exit pause, 21 exit climb.
	 */
	public static int phase;
	public boolean touching;
	float lastTouchX;
	ImageRegion[][] bodySprites;
	float lastTouchY;
	ImageRegion[] effectSprites;
	public static int shotLevel;
	boolean bursting;
	float touchX;
	/**
	 * Plane type from 1 to 4; it selects the sprite row and the drawAt case.
	 */
	public static int planeType;
	public static int extraLife;
	/**
	 * Pod offsets in drawAt scale with this count, so pods spread wider as it grows.
	 */
	public static int sideShots;
	ImageRegion propeller;
	ImageRegion[] invincibleSprites;
	/**
	 * Propeller rotation in degrees, advanced on every type-3 draw.
	 */
	float propAngle;

	/**
	 * Only allocates the sprite arrays; images are loaded later by loadAllSprites.
	 */
	public PlayerPlane(Player game) {
		this.speed = 50.0f;
		this.maxLives = 3;
		this.bodySprites = new ImageRegion[4][5];
		this.effectSprites = new ImageRegion[10];
		this.invincibleSprites = new ImageRegion[4];
		this.bombSprites = new ImageRegion[4];
		this.bulletSprites = new ImageRegion[4];
		this.propAngle = 0.0f;
		this.game = game;
		this.bulletPattern = new BulletPattern();
	}

	/**
	 * The shared exhaust, glow and shield sprites are loaded once, guarded by effectSprites[0]
	 * being null. After that, only row type - 1 is filled, and a type outside 1..4 loads nothing
	 * more.
	 */
	private void loadSprites(final int type) {
		if (this.effectSprites[0] == null) {
			this.effectSprites[0] = ImageLoader.loadImage("maybay/qcuooxlk9qiccc.png");
			this.effectSprites[1] = ImageLoader.loadImage("maybay/nindagkskkokbs.png");
			this.effectSprites[2] = ImageLoader.loadImage("maybay/ma0y4fmpzaqa271.png");
			this.effectSprites[3] = ImageLoader.loadImage("maybay/bdaaathoufx18hy.png");
			this.effectSprites[4] = ImageLoader.loadImage("maybay/phh.png");
			this.invincibleSprites[0] = ImageLoader.loadImage("maybay/ulg.png");
			this.invincibleSprites[1] = ImageLoader.loadImage("maybay/1oy.png");
			this.invincibleSprites[2] = ImageLoader.loadImage("maybay/zsv.png");
			this.invincibleSprites[3] = ImageLoader.loadImage("maybay/mxn.png");
		}
		switch (type) {
		case 1: {
			this.bodySprites[0][0] = ImageLoader.loadImage("maybay/n9sbcolz6.png");
			this.bodySprites[0][1] = ImageLoader.loadImage("maybay/bfhohyoce.png");
			this.bodySprites[0][2] = ImageLoader.loadImage("maybay/kzvmycp7z.png");
			this.bodySprites[0][3] = ImageLoader.loadImage("maybay/kmsrog35g.png");
			this.bodySprites[0][4] = ImageLoader.loadImage("maybay/ajcbqhrtp.png");
			this.bulletSprites[0] = ImageLoader.loadImage("maybay/xokq.png");
			this.bombSprites[0] = ImageLoader.loadImage("maybay/uz6mgryjk.png");
			break;
		}
		case 2: {
			this.bodySprites[1][0] = ImageLoader.loadImage("maybay/pyjhw6pbs.png");
			this.bodySprites[1][1] = ImageLoader.loadImage("maybay/jcdsrzdme.png");
			this.bodySprites[1][2] = ImageLoader.loadImage("maybay/fjik9pmdm.png");
			this.bodySprites[1][3] = ImageLoader.loadImage("maybay/dgjgapmjr.png");
			this.bodySprites[1][4] = ImageLoader.loadImage("maybay/ejgycv3ji.png");
			this.bulletSprites[1] = ImageLoader.loadImage("maybay/rxkv.png");
			this.bombSprites[1] = ImageLoader.loadImage("maybay/arqrskgxv.png");
			break;
		}
		case 3: {
			this.bodySprites[2][0] = ImageLoader.loadImage("maybay/atmxfdek9.png");
			this.bodySprites[2][1] = ImageLoader.loadImage("maybay/a5dqnevjs.png");
			this.bodySprites[2][2] = ImageLoader.loadImage("maybay/mqpafw4qd.png");
			this.bodySprites[2][3] = ImageLoader.loadImage("maybay/0opas1phw.png");
			this.bodySprites[2][4] = ImageLoader.loadImage("maybay/gbznkxagh.png");
			this.bombSprites[2] = ImageLoader.loadImage("maybay/htbnx1coy.png");
			this.propeller = ImageLoader.loadImage("maybay/jxzmianx.png");
			break;
		}
		case 4: {
			this.bodySprites[3][0] = ImageLoader.loadImage("maybay/ckcpvbdwr.png");
			this.bodySprites[3][1] = ImageLoader.loadImage("maybay/kabsqcpxt.png");
			this.bodySprites[3][2] = ImageLoader.loadImage("maybay/aj9r7yoos.png");
			this.bodySprites[3][3] = ImageLoader.loadImage("maybay/bsppqpe8y.png");
			this.bodySprites[3][4] = ImageLoader.loadImage("maybay/rci5nqztk.png");
			this.bulletSprites[3] = ImageLoader.loadImage("maybay/1yaq.png");
			this.bombSprites[3] = ImageLoader.loadImage("maybay/xmxyaajtb.png");
			break;
		}
		}
	}

	/**
	 * Moves the tilt frame one step per call. -1 leans left down to 2, 1 leans right up to 12, and
	 * 0 eases one step back toward 6, so from 12 it takes six idle ticks to level out.
	 */
	private void adjustFrame(final int delta) {
		switch (delta) {
		case -1: {
			if (this.frame > 2) {
				--this.frame;
			}
			break;
		}
		case 0: {
			if (this.frame < 6) {
				++this.frame;
			} else if(frame >6) {
				// trở về frame trung bình
				--this.frame;
			}
			break;
		}
		case 1: {
			if (this.frame < 12) {
				++this.frame;
			}
			break;
		}
		}
	}

	public final void restart() {
		this.resetState();
	}

	public final void drawAt(final float drawX, final float drawY, final int alpha) {
		// alpha goes in the low byte over the fixed 0xFFFFFF00 bits. The bulletPattern glow uses alpha /
		// 2.
		final int tint = 0xFFFFFF00 | alpha;
		// Each case layers exhaust, firing glow and pods under the body, so the body sprite is
		// drawn after them and covers their overlap.
		switch (PlayerPlane.planeType) {
		case 1: {
			SpriteUtil.drawSprite(this.effectSprites[2], drawX - 30.0f, drawY + 12.0f * GameManager.random.nextFloat(), tint);
			if (this.bulletPattern.firing) {
				// Math.abs of nextInt() % 2 is 0 or 1, so the bulletPattern flickers between effect
				// sprites 0 and 1.
				SpriteUtil.drawSprite(this.effectSprites[Math.abs(GameManager.random.nextInt() % 2)], drawX - 108.0f,
						drawY - 125.0f, 0xFFFFFF00 | alpha / 2);
			}
			if (PlayerPlane.sideShots > 0) {
				SpriteUtil.drawSprite(this.bulletSprites[0], drawX - PlayerPlane.sideShots * 6 - 20.0f,
						drawY - PlayerPlane.sideShots * 4 - 20.0f, tint);
				SpriteUtil.drawSprite(this.bulletSprites[0], PlayerPlane.sideShots * 6 + drawX - 20.0f,
						drawY - PlayerPlane.sideShots * 4 - 20.0f, tint);
			}
			// Example: frames 2, 3..5, 6..8, 9..11 and 12 map to columns 0, 1, 2, 3 and 4, so
			// level flight at frame 6 shows column 2.
			if (this.frame / 3 <= 0) {
				SpriteUtil.drawSprite(this.bodySprites[0][0], drawX - 60.0f, drawY - 42.0f, tint);
			} else if (this.frame / 3 < 2) {
				SpriteUtil.drawSprite(this.bodySprites[0][1], drawX - 60.0f, drawY - 42.0f, tint);
			} else if (this.frame / 3 < 3) {
				SpriteUtil.drawSprite(this.bodySprites[0][2], drawX - 60.0f, drawY - 42.0f, tint);
			} else if (this.frame / 3 < 4) {
				SpriteUtil.drawSprite(this.bodySprites[0][3], drawX - 60.0f, drawY - 42.0f, tint);
			} else {
				SpriteUtil.drawSprite(this.bodySprites[0][4], drawX - 60.0f, drawY - 42.0f, tint);
			}
			break;
		}
		case 2: {
			SpriteUtil.drawSprite(this.effectSprites[3], drawX - 30.0f, 14.0f + drawY - 10.0f * GameManager.random.nextFloat(), tint);
			if (PlayerPlane.sideShots > 0) {
				SpriteUtil.drawSpriteTinted(this.bulletSprites[1], drawX - PlayerPlane.sideShots * 9,
						drawY - PlayerPlane.sideShots * 2, 20.0f, 20.0f, 0.0f, tint);
				SpriteUtil.drawSpriteTinted(this.bulletSprites[1], PlayerPlane.sideShots * 9 + drawX,
						drawY - PlayerPlane.sideShots * 2, -20.0f, 20.0f, 0.0f, tint);
				// shotLevel 1 adds a second pod pair and shotLevel 2 a third. For example, with
				// sideShots 2 the pairs sit at x offsets ±18, ±14 and ±28.
				if (PlayerPlane.shotLevel > 0) {
					SpriteUtil.drawSpriteTinted(this.bulletSprites[1], drawX - PlayerPlane.sideShots * 7,
							PlayerPlane.sideShots * 3 + drawY, 15.0f, 20.0f, 0.0f, tint);
					SpriteUtil.drawSpriteTinted(this.bulletSprites[1], PlayerPlane.sideShots * 7 + drawX,
							PlayerPlane.sideShots * 3 + drawY, -15.0f, 20.0f, 0.0f, tint);
				}
				if (PlayerPlane.shotLevel > 1) {
					SpriteUtil.drawSpriteTinted(this.bulletSprites[1], drawX - PlayerPlane.sideShots * 14,
							PlayerPlane.sideShots * 1 + drawY, 25.0f, 20.0f, 0.0f, tint);
					SpriteUtil.drawSpriteTinted(this.bulletSprites[1], PlayerPlane.sideShots * 14 + drawX,
							PlayerPlane.sideShots * 1 + drawY, -25.0f, 20.0f, 0.0f, tint);
				}
			}
			if (this.bulletPattern.firing) {
				SpriteUtil.drawSprite(this.effectSprites[Math.abs(GameManager.random.nextInt() % 2)], drawX - 108.0f,
						drawY - 125.0f, 0xFFFFFF00 | alpha / 2);
			}
			if (this.frame / 3 <= 0) {
				SpriteUtil.drawSprite(this.bodySprites[1][0], drawX - 50.0f, drawY - 50.0f, tint);
			} else if (this.frame / 3 < 2) {
				SpriteUtil.drawSprite(this.bodySprites[1][1], drawX - 50.0f, drawY - 50.0f, tint);
			} else if (this.frame / 3 < 3) {
				SpriteUtil.drawSprite(this.bodySprites[1][2], drawX - 50.0f, drawY - 50.0f, tint);
			} else if (this.frame / 3 < 4) {
				SpriteUtil.drawSprite(this.bodySprites[1][3], drawX - 50.0f, drawY - 50.0f, tint);
			} else {
				SpriteUtil.drawSprite(this.bodySprites[1][4], drawX - 50.0f, drawY - 50.0f, tint);
			}
			break;
		}
		case 3: {
			if (this.bulletPattern.firing) {
				SpriteUtil.drawSprite(this.effectSprites[Math.abs(GameManager.random.nextInt() % 2)], drawX - 108.0f,
						drawY - 140.0f, 0xFFFFFF00 | alpha / 2);
			}
			// This effect is scaled randomly between 0.9 and 1.1 each draw, so it pulses.
			if (PlayerPlane.extraLife == 0
					) {
				final float sc = 0.90f + 0.2f * GameManager.random.nextFloat();
				SpriteUtil.drawSpriteBlend(this.effectSprites[4], drawX, drawY - 35.0f, 61.0f, 58.0f, sc, sc, -1);
			}
			if (this.frame / 3 <= 0) {
				SpriteUtil.drawSprite(this.bodySprites[2][0], drawX - 60.0f, drawY - 65.0f, tint);
			} else if (this.frame / 3 < 2) {
				SpriteUtil.drawSprite(this.bodySprites[2][1], drawX - 60.0f, drawY - 65.0f, tint);
			} else if (this.frame / 3 < 3) {
				SpriteUtil.drawSprite(this.bodySprites[2][2], drawX - 60.0f, drawY - 65.0f, tint);
			} else if (this.frame / 3 < 4) {
				SpriteUtil.drawSprite(this.bodySprites[2][3], drawX - 60.0f, drawY - 65.0f, tint);
			} else {
				SpriteUtil.drawSprite(this.bodySprites[2][4], drawX - 60.0f, drawY - 65.0f, tint);
			}
			// The propeller is drawn after the body so it sits on top.
			SpriteUtil.drawSpriteTinted(this.propeller, drawX, drawY - 10.0f, this.propAngle, 46.0f, 46.0f, tint);
			// At 40 degrees per draw, one full turn takes nine draws before the angle wraps back
			// below 360.
			this.propAngle += 40.0f;
			if (this.propAngle > 360.0f) {
				this.propAngle -= 360.0f;
			}
			break;
		}
		case 4: {
			SpriteUtil.drawSprite(this.effectSprites[3], drawX - 30.0f, 10.0f + drawY - 10.0f * GameManager.random.nextFloat(), tint);
			if (this.bulletPattern.firing) {
				SpriteUtil.drawSprite(this.effectSprites[Math.abs(GameManager.random.nextInt() % 2)], drawX - 108.0f,
						drawY - 125.0f, 0xFFFFFF00 | alpha / 2);
			}
			if (PlayerPlane.sideShots > 0) {
				SpriteUtil.drawSprite(this.bulletSprites[3], drawX - PlayerPlane.sideShots * 10 - 20.0f, drawY - 20.0f, tint);
				SpriteUtil.drawSprite(this.bulletSprites[3], PlayerPlane.sideShots * 10 + drawX - 20.0f, drawY - 20.0f, tint);
			}
			if (this.frame / 3 <= 0) {
				SpriteUtil.drawSprite(this.bodySprites[3][0], drawX - 65.0f, drawY - 50.0f, tint);
			} else if (this.frame / 3 < 2) {
				SpriteUtil.drawSprite(this.bodySprites[3][1], drawX - 65.0f, drawY - 50.0f, tint);
			} else if (this.frame / 3 < 3) {
				SpriteUtil.drawSprite(this.bodySprites[3][2], drawX - 65.0f, drawY - 50.0f, tint);
			} else if (this.frame / 3 < 4) {
				SpriteUtil.drawSprite(this.bodySprites[3][3], drawX - 65.0f, drawY - 50.0f, tint);
			} else {
				SpriteUtil.drawSprite(this.bodySprites[3][4], drawX - 65.0f, drawY - 50.0f, tint);
			}
			break;
		}
		}
		// The shield is drawn last, over the body. invincibleTimer % 3 + 1 cycles the overlay
		// through sprites 1 to 3 as the timer counts down.
		if (this.invincibleTimer > 0) {
			SpriteUtil.drawSprite(this.invincibleSprites[0], drawX - 69.0f, drawY - 69.0f, tint);
			SpriteUtil.drawSprite(this.invincibleSprites[this.invincibleTimer % 3 + 1], drawX - 69.0f, drawY - 69.0f, tint);
		}
	}
	

	/**
	 * Advances one tick of the phase state machine, then counts down invincibility. Gameplay
	 * movement and firing happen only in phase 0.
	 */
	public final void update(final ObjectManager objectManager) {
		switch (phase) {
		case -1: {
			// From the resetState start of 1500, falling by speed 50 per tick reaches 600 in
			// exactly 18 ticks, which hands over to phase 0.
			PlayerPlane.posY -= speed;
			if (PlayerPlane.posY <= 600.0f) {
				PlayerPlane.posY = 600.0f;
				phase = 0;
			}
			break;
		}
		case 0: {
			// The plane follows the finger's movement rather than its position. lastTouch trails
			// touch, and each tick the plane moves by the gap between them, capped at speed.
			if (this.touching) {
				final float dx = this.touchX - this.lastTouchX;
				final float dy = this.touchY - this.lastTouchY;
				final float d = (float) Math.sqrt(dx * dx + dy * dy);
				// A gap shorter than speed is covered in one tick. A longer one moves speed units
				// along it: dx 60, dy 80 gives d 100 and a step of 30, 40. lastTouch advances by
				// the same step, so the rest of the gap is covered on later ticks.
				if (d < this.speed) {
					// Horizontal motion under 2 units counts as straight, so the plane levels out
					// instead of jittering between tilts.
					if (Math.abs(dx) < 2.0f) {
						this.adjustFrame(0);
					} else if (dx < 0.0f) {
						this.adjustFrame(-1);
					} else {
						this.adjustFrame(1);
					}
					PlayerPlane.posX += dx;
					PlayerPlane.posY += dy;
					this.lastTouchX = this.touchX;
					this.lastTouchY = this.touchY;
				} else {
					this.stepX = this.speed * dx / d;
					this.stepY = this.speed * dy / d;
					PlayerPlane.posX += this.stepX;
					PlayerPlane.posY += this.stepY;
					this.lastTouchX += this.stepX;
					this.lastTouchY += this.stepY;
					if (this.stepX < 0.0f) {
						this.adjustFrame(-1);
					} else {
						this.adjustFrame(1);
					}
				}
			} else {
				this.adjustFrame(0);
			}
			if (PlayerPlane.posX < 0.0f) {
				PlayerPlane.posX = 0.0f;
			} else if (PlayerPlane.posX > 480.0f) {
				PlayerPlane.posX = 480.0f;
			}
			if (PlayerPlane.posY < 0.0f) {
				PlayerPlane.posY = 0.0f;
			} else if (PlayerPlane.posY > 800.0f) {
				PlayerPlane.posY = 800.0f;
			}
			// Normally the pattern uses the earned shotLevel. While bursting it fires at level 3,
			// and the code below drains reloadProgress.
			if (!this.bursting) {
				this.bulletPattern.fire(objectManager, PlayerPlane.posX, PlayerPlane.posY, PlayerPlane.planeType,
						PlayerPlane.extraLife, PlayerPlane.shotLevel);
				break;
			}
			this.bulletPattern.fire(objectManager, PlayerPlane.posX, PlayerPlane.posY, PlayerPlane.planeType,
					PlayerPlane.extraLife, 3);
			// reloadProgress loses 8 per tick and invincibility is held at 10 until it runs out.
			// It then refills to 800 if GameSave.burstCount is positive, otherwise it stays at 0.
			this.game.reloadProgress -= 8;
			this.invincibleTimer = 10;
			if (this.game.reloadProgress <= 0) {
				if (GameSave.burstCount > 0) {
					this.game.reloadProgress = 800;
				} else {
					this.game.reloadProgress = 0;
				}
				this.invincibleTimer = 0;
				this.bursting = false;
				break;
			}
			break;
		}
		// stepX counts ticks; from the 20th tick on, each update calls titleScreen.reset while
		// phase stays 10.
		case 10: {
			this.stepX += 1.0f;
			if (this.stepX >= 20.0f) {
				this.game.host.titleScreen.reset();
			}
			break;
		}
		// After an 80-tick pause the plane starts its climb. On level 7 a dialog also opens, with
		// Player.extraBonus + 40 and 20.
		case 20: {
			this.stepX += 1.0f;
			if (this.stepX >= 80.0f) {
				PlayerPlane.phase = 21;
				this.stepY = 0.0f;
				if (Player.level == 7) {
					this.game.host.dialogScene.open(Player.extraBonus + 40, 20);
				}
			}
			break;
		}
		// The climb accelerates because stepY grows by 3 each tick. From posY 600 the plane passes
		// -100 on the 23rd tick, having moved 1.5·n·(n−1) = 759 units.
		case 21: {
			PlayerPlane.posY -= this.stepY;
			this.stepY += 3.0f;
			if (PlayerPlane.posY < -100.0f) {
				this.game.lastTick = System.currentTimeMillis() / 1000L;
				this.game.host.resultScreen.start(true);
				break;
			}
			break;
		}
		}
		// The countdown runs in every phase, so resetState's 100 ticks outlast the 18-tick entry
		// flight.
		if (this.invincibleTimer > 0) {
			--this.invincibleTimer;
		}
	}

	/**
	 * Returns whether a point such as an enemy bullet counts as hitting the plane; nothing hits in
	 * phases 20 and above.
	 */
	public final boolean checkCollision(final float x, final float y) {
		boolean result = false;
		// While invincible, anything within 75 units (5625 = 75²) is reported as a hit with no
		// other effect. For example, an offset of 60, 40 gives 5200 and is caught. That radius
		// contains the whole 30-by-30 box, so the box test below only acts when the plane is not
		// invincible.
		if (PlayerPlane.phase < 20) {
			if (this.invincibleTimer > 0 && (PlayerPlane.posX - x) * (PlayerPlane.posX - x)
					+ (
					PlayerPlane.posY - y) * (PlayerPlane.posY - y) < 5625.0f) {
				result = true;
			} else if (Math.abs(PlayerPlane.posX - x) < 15.0f && Math.abs(
					PlayerPlane.posY - y) < 15.0f) {
				// A stocked shop item absorbs the hit by using one charge and granting 120 ticks
				// of invincibility; only without one does the plane die.
				if (ShopMenu.levels[4] > 0) {
					--ShopMenu.levels[4];
					this.invincibleTimer = 120;
					this.game.itemUsed = true;
					GameManager.playEventSound(4);
				} else {
					this.game.gameOver = true;
					this.game.planeSprites.clear();
					this.game.explosions.spawnEffect(1, PlayerPlane.posX, PlayerPlane.posY, 0, 10);
					--Player.lives;
					this.bulletPattern.firing = false;
					this.frame = 6;
					this.game.bombPool.spawn(PlayerPlane.posX, PlayerPlane.posY);
					this.game.bombPool.spawn(PlayerPlane.posX, PlayerPlane.posY);
					// The death drops two bombs and twenty coins at the crash point.
					for (int i = 0; i < 20; ++i) {
						this.game.coinPool.spawn(PlayerPlane.posX, PlayerPlane.posY);
					}
					// With lives left the plane respawns. Otherwise, if GameSave.isBuy, phase 10
					// starts and shows the title screen after 20 ticks. If neither holds, lives
					// is set back to 1 and the plane respawns.
					if (Player.lives > 0) {
						this.resetState();
					} else if (GameSave.isBuy) {
						this.game.lastTick = System.currentTimeMillis() / 1000L;
						PlayerPlane.posX = 240.0f;
						PlayerPlane.posY = 1000.0f;
						this.stepX = 0.0f;
						PlayerPlane.phase = 10;
					} else {
						Player.lives = 1;
						this.resetState();
					}
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * Loading all four rows lets planeType change later without loading again; the shared sprites
	 * load only on the first call.
	 */
	public final void loadAllSprites() {
		this.loadSprites(1);
		this.loadSprites(2);
		this.loadSprites(3);
		this.loadSprites(4);
	}

	/**
	 * Setting touch and lastTouch to the same point gives update a zero gap, so pressing never
	 * makes the plane jump.
	 */
	public final void onTouchDown(final float x, final float y) {
		this.touchX = (this.lastTouchX = x);
		this.touchY = (this.lastTouchY = y);
		this.touching = true;
	}

	/**
	 * Draws the plane at its own position with full alpha 255.
	 */
	public final void draw() {
		drawAt(PlayerPlane.posX, PlayerPlane.posY, 255);
	}

	public final void onTouchMove(final float x, final float y) {
		if (this.touching) {
			this.touchX = x;
			this.touchY = y;
		}
	}

	/**
	 * Draws the type's bomb sprite centred on the plane, shifted by ScrollingBackground.minBound
	 * and maxBound. planeType must be 1..4 and its sprite loaded.
	 */
	public final void drawShadow() {
		SpriteUtil.drawSprite(this.bombSprites[PlayerPlane.planeType - 1], PlayerPlane.posX
				- this.bombSprites[PlayerPlane.planeType - 1].size.width / 2.0f + ScrollingBackground.minBound,
				PlayerPlane.posY - this.bombSprites[PlayerPlane.planeType - 1].size.height / 2.0f
						+ ScrollingBackground.maxBound,
				-120);
	}

	/**
	 * Places the plane at (240, 1500), beyond the 800 bottom clamp, in phase -1 so update flies it
	 * in. It grants 100 ticks of invincibility and clears pods and extra life. shotLevel starts at
	 * 2 if ShopMenu.levels[2] is positive or the one-time title bonus is set, and the bonus is
	 * then consumed.
	 */
	public final void resetState() {
		PlayerPlane.phase = -1;
		this.invincibleTimer = 100;
		this.animTick = 0;
		this.frame = 6;
		PlayerPlane.shotLevel = 0;
		if (ShopMenu.levels[2] > 0) {
			PlayerPlane.shotLevel = 2;
		}
		if (TitleScreen.hasBonus) {
			PlayerPlane.shotLevel = 2;
			TitleScreen.hasBonus = false;
		}
		PlayerPlane.extraLife = 0;
		PlayerPlane.sideShots = 0;
		PlayerPlane.posX = 240.0f;
		PlayerPlane.posY = 1500.0f;
		this.bursting = false;
		this.touching = false;
	}

	public final void onTouchUp() {
		this.touching = false;
	}

	/**
	 * stepX is zeroed because phase 20 uses it to count its 80-tick pause, and firing stops so
	 * drawAt no longer shows the glow.
	 */
	public final void startExplosion() {
		// The exit sequence starts only when Player.level is below 8.
		if (Player.level < 8) {
			this.stepX = 0.0f;
			PlayerPlane.phase = 20;
			this.bulletPattern.firing = false;
		}
	}

	static {
		// Defaults before any reset: plane type 1 with no shot level or extra life.
		PlayerPlane.planeType = 1;
		PlayerPlane.shotLevel = 0;
		PlayerPlane.extraLife = 0;
	}
}
