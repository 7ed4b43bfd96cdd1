/*
 * Runs one gameplay session. The constructor builds the scrolling background, NPC manager, bullet,
 * effect, spark and power-up pools, player plane, particle system and bonus effect. The two load
 * methods fill their image slots, and release unloads them and sets them to null. Each frame,
 * update moves everything and resolves pickups and bullet hits against the plane, and render draws
 * the layers and the HUD. Touches go through onTouch, which tests fixed button rectangles before
 * passing the point to the plane. Score, coins, lives, boss counters, GameSave.burstCount and
 * ShopMenu.levels are static state shared with other classes.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;
import com.obmevik.a.effects.ParticleSystem;

public final class Player {
   /**
    * Assigned in the constructor, so it points at the most recently built session; building
    * another one replaces it.
    */
   public static Player instance;
   GameManager host;
   ScrollingBackground background;
   public NpcManager stage;
   public EffectSpawner explosions;
   public BulletManager enemyPool;
   public ObjectManager planeSprites;
   public PlayerPlane player;
   public ParticleSystem effects;
   public SparkPool coinPool;
   public PowerUpPool bombPool;
   public BonusEffect skillSystem;
   /**
    * Static and loaded in the constructor rather than in loadTextures, and release does not unload
    * it, so it stays valid across release and reload cycles.
    */
   public static ImageRegion ringTexture;
   ImageRegion topTexture;
   ImageRegion pauseTexture;
   ImageRegion smallTexture1;
   ImageRegion smallTexture2;
   ImageRegion smallTexture3;
   ImageRegion barTexture1;
   ImageRegion barTexture2;
   ImageRegion bossTexture1;
   ImageRegion bossTexture2;
   ImageRegion iconTexture1;
   ImageRegion iconTexture2;
   ImageRegion iconTexture3;
   ImageRegion fontTexture;
   /**
    * Indexed in render by PlayerPlane.planeType - 1, so planeType must be in 1..4 while lives are
    * drawn.
    */
   ImageRegion[] slotIcons = new ImageRegion[4];
   /**
    * Rotation in degrees for the cooldown rings, advanced by 3 on each render call and wrapped
    * once it passes 360.
    */
   int angle = 0;
   /**
    * Cycles through 0..5, advanced once per render call.
    */
   int frameCounter = 0;
   /**
    * Moves by pulseStep on every update and bounces between 50 and 255. render ORs it into the low
    * byte of the colour passed for the ready glow.
    */
   int pulseAlpha;
   int pulseStep;
   public static int level = 1;
   public static int extraBonus = 0;
   public long lastTick;
   /**
    * Gains 1, or 1.5 when ShopMenu.levels[0] is owned, for each spark collected in update, in step
    * with coins.
    */
   public float bonusScore;
   public float scrollOffset;
   /**
    * Wall-clock seconds taken in reset. render subtracts it in milliseconds to show the run time.
    */
   public long startTimeSec;
   public boolean gameOver;
   public boolean itemUsed;
   boolean touched;
   /**
    * Cooldown for the middle item button, counted up in update to 800. onTouch treats 800 or more
    * as ready, and render draws it as a ring of up to 72 segments.
    */
   int reloadProgress;
   public static int lives = 3;
   public static int score = 165487;
   public static float coins = 1586.0F;
   /**
    * While bossHpMax is above zero, update treats the game as being in a boss phase. render scales
    * the boss bar by bossHp / bossHpMax and skips the bar when the maximum is zero, so there is no
    * division by zero.
    */
   public static int bossHp;
   public static int bossHpMax;
   /**
    * Slide-in counter kept in 0..10 by update: it rises while a boss is present and falls
    * otherwise. render turns it into the boss bar's x offset.
    */
   public static int bossCount;

   /**
    * Sets instance first, then creates every subsystem. The plane, bullet manager and bonus effect
    * receive this object, and the NPC manager receives the host. Only ringTexture is loaded here;
    * every other image waits for loadTextures or loadPlaneTextures.
    */
   public Player(GameManager host) {
      instance = this;
      this.host = host;
      this.background = new ScrollingBackground();
      this.skillSystem = new BonusEffect(this);
      this.player = new PlayerPlane(this);
      this.planeSprites = new ObjectManager();
      this.stage = new NpcManager(this.host);
      this.enemyPool = new BulletManager(this);
      this.explosions = new EffectSpawner();
      this.effects = new ParticleSystem();
      this.coinPool = new SparkPool();
      this.bombPool = new PowerUpPool();
      ringTexture = ImageLoader.loadImage("mts/game_quan.png");
   }

   /**
    * Resets only score and lives. Coins, boss counters and shop levels keep their values.
    */
   public static void resetCounters() {
      score = 0;
      lives = 3;
   }

   /**
    * Reverses loadTextures for the background, NPCs, bullet, effect, spark and power-up pools,
    * bonus frames and HUD images. Each slot is unloaded and then set to null. Images loaded by
    * loadPlaneTextures are not unloaded here.
    */
   public final void release() {
      this.background.release();
      this.stage.releaseSprites();
      BulletManager bullets = this.enemyPool;

      int i;
      for(i = 0; i < bullets.bulletSprites.length; ++i) {
         ImageLoader.unloadImage(bullets.bulletSprites[i]);
         bullets.bulletSprites[i] = null;
      }

      // Outer slots may be null, so each inner array is checked before its images are unloaded.
      // The outer slot is set to null either way.
      for(i = 0; i < bullets.bulletSpriteSets.length; ++i) {
         if (bullets.bulletSpriteSets[i] != null) {
            for(int k = 0; k < bullets.bulletSpriteSets[i].length; ++k) {
               ImageLoader.unloadImage(bullets.bulletSpriteSets[i][k]);
               bullets.bulletSpriteSets[i][k] = null;
            }
         }

         bullets.bulletSpriteSets[i] = null;
      }

      EffectSpawner spawner = this.explosions;

      int j;
      // loadTextures leaves spawner.frames[2] empty, so the null check on each inner array is
      // needed here as well.
      for(i = 0; i < spawner.frames.length; ++i) {
         if (spawner.frames[i] != null) {
            for(j = 0; j < spawner.frames[i].length; ++j) {
               ImageLoader.unloadImage(spawner.frames[i][j]);
               spawner.frames[i][j] = null;
            }
         }

         spawner.frames[i] = null;
      }

      SparkPool sparkPool = this.coinPool;

      for(i = 0; i < sparkPool.images.length; ++i) {
         if (sparkPool.images[i] != null) {
            for(j = 0; j < sparkPool.images[i].length; ++j) {
               ImageLoader.unloadImage(sparkPool.images[i][j]);
               sparkPool.images[i][j] = null;
            }
         }

         sparkPool.images[i] = null;
      }

      PowerUpPool powerUps = this.bombPool;

      for(i = 0; i < powerUps.planeFrames.length; ++i) {
         ImageLoader.unloadImage(powerUps.planeFrames[i]);
         powerUps.planeFrames[i] = null;
      }

      this.skillSystem.releaseFrames();
      ImageLoader.unloadImage(topTexture);
      ImageLoader.unloadImage(pauseTexture);
      this.topTexture = null;
      this.pauseTexture = null;
      ImageLoader.unloadImage(barTexture1);
      ImageLoader.unloadImage(barTexture2);
      this.barTexture1 = null;
      this.barTexture2 = null;
      ImageLoader.unloadImage(bossTexture1);
      ImageLoader.unloadImage(bossTexture2);
      this.bossTexture1 = null;
      this.bossTexture2 = null;
      ImageLoader.unloadImage(smallTexture1);
      ImageLoader.unloadImage(smallTexture2);
      ImageLoader.unloadImage(smallTexture3);
      this.smallTexture1 = null;
      this.smallTexture2 = null;
      this.smallTexture3 = null;
      ImageLoader.unloadImage(iconTexture1);
      ImageLoader.unloadImage(iconTexture2);
      ImageLoader.unloadImage(iconTexture3);
      this.iconTexture1 = null;
      this.iconTexture2 = null;
      this.iconTexture3 = null;
      ImageLoader.unloadImage(fontTexture);
      this.fontTexture = null;

      // All four slot icons are unloaded, matching the four loads at the end of loadTextures.
      for(i = 0; i < this.slotIcons.length; ++i) {
         ImageLoader.unloadImage(this.slotIcons[i]);
         this.slotIcons[i] = null;
      }

   }

   /**
    * The branches are tested in order and only the first match runs. Rectangles that overlap
    * therefore resolve to the earlier one: with buttons on the right, a touch at x 400, y 612
    * triggers the y 605-715 button, not the y 510-620 one. Whatever the branch, the point is then
    * handed to the plane.
    */
   public final void onTouch(float x, float y) {
      this.touched = false;
      // The item buttons sit on the right or the left edge depending on the layout setting.
      if (x > 400.0F && y > 60.0F && y < 130.0F) {
         // Pause area in the top-right corner. It opens the menu screen and stops screen shaking.
         this.host.menuScreen.enter();
         GameManager.playEventSound(1);
         GameManager.shaking = false;
      } else if (TitleScene.buttonsOnRight && x > 360.0F && y > 605.0F && y < 715.0F || !TitleScene.buttonsOnRight && x < 120.0F && y > 605.0F && y < 715.0F) {
         // Needs ShopMenu.levels[3] above zero and no bonus effect already running. The change is
         // saved right away with GameSave.save.
         if (ShopMenu.levels[3] > 0 && !BonusEffect.active) {
            this.skillSystem.activate();
            this.itemUsed = true;
            GameSave.save();
            GameManager.playEventSound(5);
         }
      } else if (TitleScene.buttonsOnRight && x > 360.0F && y > 510.0F && y < 620.0F || !TitleScene.buttonsOnRight && x < 120.0F && y > 510.0F && y < 620.0F) {
         // Usable when reloadProgress is full or a stored burstCount exists, and only while the
         // plane is not already bursting. The clamp keeps burstCount at zero when the action was
         // allowed by reloadProgress alone.
         if ((this.reloadProgress >= 800 || GameSave.burstCount > 0) && !this.player.bursting) {
            this.player.bursting = true;
            --GameSave.burstCount;
            if (GameSave.burstCount < 0) {
               GameSave.burstCount = 0;
            }

            GameSave.save();
            GameManager.playEventSound(4);
         }
      } else if ((TitleScene.buttonsOnRight && x > 360.0F && y > 415.0F && y < 525.0F || !TitleScene.buttonsOnRight && x < 120.0F && y > 415.0F && y < 525.0F) && ShopMenu.levels[4] > 0) {
         // Spends one ShopMenu.levels[4] charge, sets the plane's invincibleTimer to 120 and
         // saves. The charge test sits in the branch condition, so with no charges the touch
         // matches no button.
         --ShopMenu.levels[4];
         this.player.invincibleTimer = 120;
         this.itemUsed = true;
         GameSave.save();
         GameManager.playEventSound(4);
      }

      // Runs after any button branch too, so a button press also reaches the plane as a
      // touch-down.
      this.player.onTouchDown(x, y);
   }

   public final void onDrag(float x, float y) {
      this.player.onTouchMove(x, y);
   }

   public final void loadTextures() {
      this.background.loadTheme(level);
      this.stage.loadAllSprites();
      BulletManager bullets = this.enemyPool;
      bullets.bulletSprites[0] = ImageLoader.loadImage("mts/msau.png");
      bullets.bulletSprites[1] = ImageLoader.loadImage("mts/pped.png");
      bullets.bulletSprites[2] = ImageLoader.loadImage("mts/itzg.png");
      bullets.bulletSpriteSets[0] = new ImageRegion[2];
      bullets.bulletSpriteSets[0][0] = ImageLoader.loadImage("mts/4n2qy.png");
      bullets.bulletSpriteSets[0][1] = ImageLoader.loadImage("mts/gwfkn.png");
      bullets.bulletSpriteSets[1] = new ImageRegion[2];
      bullets.bulletSpriteSets[1][0] = ImageLoader.loadImage("mts/feaoo.png");
      bullets.bulletSpriteSets[1][1] = ImageLoader.loadImage("mts/5pe2v.png");
      EffectSpawner spawner = this.explosions;
      spawner.frames[0] = new ImageRegion[9];

      int i;
      for(i = 0; i < spawner.frames[0].length; ++i) {
         spawner.frames[0][i] = ImageLoader.loadImage("tx1_" + (i + 1) + ".png");
      }

      spawner.frames[1] = new ImageRegion[4];

      for(i = 0; i < spawner.frames[1].length; ++i) {
         spawner.frames[1][i] = ImageLoader.loadImage("tx12_" + (i + 1) + ".png");
      }

      spawner.frames[3] = new ImageRegion[1];
      spawner.frames[3][0] = ImageLoader.loadImage("mts/tx6_1.png");
      spawner.frames[4] = new ImageRegion[5];

      for(i = 0; i < spawner.frames[4].length; ++i) {
         spawner.frames[4][i] = ImageLoader.loadImage("mts/tx4_" + (i + 1) + ".png");
      }

      spawner.frames[5] = new ImageRegion[10];

      for(i = 0; i < spawner.frames[5].length; ++i) {
         spawner.frames[5][i] = ImageLoader.loadImage("mts/tx5_" + (i + 1) + ".png");
      }

      spawner.frames[6] = new ImageRegion[9];

      for(i = 0; i < spawner.frames[6].length; ++i) {
         spawner.frames[6][i] = ImageLoader.loadImage("mts/tx3_" + (i + 1) + ".png");
      }

      spawner.frames[7] = new ImageRegion[6];

      for(i = 0; i < spawner.frames[7].length; ++i) {
         spawner.frames[7][i] = ImageLoader.loadImage("mts/tx7_" + (i + 1) + ".png");
      }

      spawner.frames[8] = new ImageRegion[7];

      for(i = 0; i < spawner.frames[8].length; ++i) {
         spawner.frames[8][i] = ImageLoader.loadImage("mts/tx8_" + (i + 1) + ".png");
      }

      this.coinPool.loadImages();
      this.bombPool.loadPlaneFrames();
      this.skillSystem.loadFrames();
      this.topTexture = ImageLoader.loadImage("mts/ui_top.png");
      this.pauseTexture = ImageLoader.loadImage("mts/ui_zt.png");
      this.barTexture1 = ImageLoader.loadImage("mts/ui_bs.png");
      this.barTexture2 = ImageLoader.loadImage("mts/ui_bs2.png");
      this.bossTexture1 = ImageLoader.loadImage("mts/ui_boss1.png");
      this.bossTexture2 = ImageLoader.loadImage("mts/ui_boss2.png");
      this.smallTexture1 = ImageLoader.loadImage("mts/ui_s1.png");
      this.smallTexture2 = ImageLoader.loadImage("mts/ui_s2.png");
      this.smallTexture3 = ImageLoader.loadImage("mts/ui_s3.png");
      this.iconTexture1 = ImageLoader.loadImage("mts/xkff.png");
      this.iconTexture2 = ImageLoader.loadImage("mts/fatn.png");
      this.iconTexture3 = ImageLoader.loadImage("mts/djwy.png");
      this.fontTexture = ImageLoader.loadImage("txb4.png");
      this.slotIcons[0] = ImageLoader.loadImage("mts/ui_sm1.png");
      this.slotIcons[1] = ImageLoader.loadImage("mts/ui_sm1.png");
      this.slotIcons[2] = ImageLoader.loadImage("mts/ui_sm1.png");
      this.slotIcons[3] = ImageLoader.loadImage("mts/ui_sm1.png");
   }

   public final void loadPlaneTextures() {
      this.player.loadAllSprites();
      ObjectManager objects = this.planeSprites;
      objects.spriteSets[0] = new ImageRegion[8];
      objects.spriteSets[0][0] = ImageLoader.loadImage("maybay/jygbi.png");
      objects.spriteSets[0][1] = ImageLoader.loadImage("maybay/pmkie.png");
      objects.spriteSets[0][2] = ImageLoader.loadImage("maybay/iwbnu.png");
      objects.spriteSets[0][3] = ImageLoader.loadImage("maybay/puwvp.png");
      objects.spriteSets[0][4] = ImageLoader.loadImage("maybay/y9li6.png");
      objects.spriteSets[0][5] = ImageLoader.loadImage("maybay/rwead.png");
      objects.spriteSets[0][6] = ImageLoader.loadImage("maybay/klzbz.png");
      objects.spriteSets[0][7] = ImageLoader.loadImage("maybay/dkvbm.png");
      objects.spriteSets[1] = new ImageRegion[3];
      objects.spriteSets[1][0] = ImageLoader.loadImage("maybay/frzeg.png");
      objects.spriteSets[1][1] = ImageLoader.loadImage("maybay/eedaj.png");
      objects.spriteSets[1][2] = ImageLoader.loadImage("maybay/hujcx.png");
      objects.spriteSets[2] = new ImageRegion[4];
      objects.spriteSets[2][2] = ImageLoader.loadImage("dkvbm.png");
      objects.spriteSets[2][3] = ImageLoader.loadImage("tyjqd.png");
      objects.spriteSets[3] = new ImageRegion[5];

      int i;
      for(i = 0; i < objects.spriteSets[3].length; ++i) {
         objects.spriteSets[3][i] = ImageLoader.loadImage("maybay/huo" + (i + 1) + ".png");
      }

      objects.spriteSets[4] = new ImageRegion[3];

      for(i = 0; i < objects.spriteSets[4].length; ++i) {
         objects.spriteSets[4][i] = ImageLoader.loadImage("maybay/hq" + (i + 1) + ".png");
      }

      objects.spriteSets[5] = new ImageRegion[2];
      objects.spriteSets[5][0] = ImageLoader.loadImage("maybay/qcmxj.png");
      objects.spriteSets[5][1] = ImageLoader.loadImage("maybay/wjrql.png");
      objects.spriteSets[6] = new ImageRegion[2];
      objects.spriteSets[6][0] = ImageLoader.loadImage("maybay/xooktjr.png");
      objects.spriteSets[6][1] = ImageLoader.loadImage("maybay/9ms6ht0.png");
      this.effects.loadImages();
   }

   public final void render() {
      // Draws back to front: background, plane shadow, NPCs, clouds, bonus overlay, then
      // particles, objects, plane, sparks, power-ups, bullets, explosions and the bonus effect.
      // The HUD comes last so it stays on top.
      this.background.drawBackground();
      this.player.drawShadow();
      this.stage.drawNpcs();
      this.background.drawClouds();
      if (BonusEffect.active) {
         this.skillSystem.drawOverlay();
      }

      this.stage.animateNpcs();
      this.effects.draw();
      this.planeSprites.updateAll();
      this.player.draw();
      SparkPool sparkPool = this.coinPool;

      int i;
      Spark spark;
      for(i = 0; i < sparkPool.count; ++i) {
         spark = sparkPool.sparks[i];
         switch(spark.mode) {
         case 1:
            // frame runs from 0 to size - 1 in update, so frame * 6 / size picks one of six
            // images. For example, size 12 and frame 7 give 42 / 12 = 3.
            SpriteUtil.drawSprite(spark.frames[spark.frame * 6 / spark.size], spark.x - 20.0F, spark.y - 20.0F, -1);
            break;
         default:
            break;
         }
      }

      PowerUpPool powerUps = this.bombPool;

      for(i = 0; i < powerUps.count; ++i) {
         Particle item = powerUps.particles[i];
         // Each plane type has three power-up images. The index is planeType * 3 - 3 + variant, so
         // planeType 2 with variant 1 gives 4. The sprite is drawn 27 px up and left of the item's
         // position.
         SpriteUtil.drawSprite(item.owner.planeFrames[PlayerPlane.planeType * 3 - 3 + item.variant], item.x - 27.0F, item.y - 27.0F, -1);
      }

      BulletManager bullets = this.enemyPool;

      // Only the first bulletCount slots are live; update compacts the array so no gaps fall
      // inside that range.
      for(i = 0; i < bullets.bulletCount; ++i) {
         bullets.bullets[i].render();
      }

      EffectSpawner spawner = this.explosions;

      for(i = 0; i < spawner.count; ++i) {
         spawner.effects[i].draw();
      }

      if (BonusEffect.active) {
         this.skillSystem.draw();
      }

      ++this.frameCounter;
      if (this.frameCounter >= 6) {
         this.frameCounter = 0;
      }

      SpriteUtil.drawSprite(this.topTexture, 0.0F, 0.0F, -1);
      SpriteUtil.drawNumberCentered(this.fontTexture, 240.0F, 30.0F, score, -1);
      SpriteUtil.drawNumberEnd(this.fontTexture, 45.0F, 15.0F, (int)coins, -1);
      // Elapsed play time in hundredths of a second, shown as minutes:seconds:hundredths.
      int centis = (int)(System.currentTimeMillis() - 1000L * this.startTimeSec) / 10;
      // For example, centis 12345 shows 45 here, then 123 seconds, which gives 03 on screen and a
      // minute value of 2.
      SpriteUtil.drawNumber(this.fontTexture, 470.0F, 15.0F, centis % 100, 2, -1);
      int seconds = centis / 100;
      SpriteUtil.drawNumber(this.fontTexture, 422.0F, 15.0F, seconds % 60, 2, -1);
      int minutes = seconds / 60;
      SpriteUtil.drawNumber(this.fontTexture, 376.0F, 15.0F, minutes % 100, 2, -1);

      // One plane icon per life, spaced 40 px apart starting at x 0.
      for(i = 0; i < lives; ++i) {
         SpriteUtil.drawSprite(this.slotIcons[PlayerPlane.planeType - 1], (float)(i * 40), 80.0F, -1);
      }

      SpriteUtil.drawSprite(this.pauseTexture, 424.0F, 67.0F, -1);
      if (ShopMenu.levels[1] > 0) {
         SpriteUtil.drawSprite(this.iconTexture1, 419.0F, 130.0F, -1);
         SpriteUtil.drawNumber(this.fontTexture, 465.0F, 140.0F, ShopMenu.levels[1], 1, -1);
      }

      if (ShopMenu.levels[0] > 0) {
         SpriteUtil.drawSprite(this.iconTexture3, 419.0F, 170.0F, -1);
         SpriteUtil.drawNumber(this.fontTexture, 465.0F, 185.0F, ShopMenu.levels[0], 1, -1);
      }

      // The bar's x is bossCount * 37 - 370, so it slides from -333 at count 1 to 0 at count 10,
      // one step per update.
      if (bossCount > 0) {
         SpriteUtil.drawSprite(this.bossTexture1, (float)(bossCount * 37 - 370), 100.0F, -1);
         if (bossHpMax > 0) {
            // filled is the remaining share of 356. For example, hp 50 of 200 gives 89, and 356 -
            // 89 = 267 is passed on, so that value grows from 0 to 356 as the boss loses hp.
            int filled = bossHp * 356 / bossHpMax;
            SpriteUtil.drawSpriteScaled(this.bossTexture2, (float)(bossCount * 37 - 370 + 13), 120.0F, 356 - filled, 0.0F, 356.0F, 28.0F, -1);
         }
      }

      // Advanced here rather than in update, so the ring spins at render rate.
      angle += 3;
      if (angle > 360) {
         angle -= 360;
      }

      // Same layout switch as in onTouch: when buttonsOnRight is true the buttons sit at x 360+,
      // otherwise at x < 120.
      if (TitleScene.buttonsOnRight) {
         SpriteUtil.drawSprite(this.iconTexture2, 373.0F, 424.0F, -1);
         SpriteUtil.drawNumberCentered(this.fontTexture, 461.0F, 498.0F, ShopMenu.levels[4], -1);
         if (ShopMenu.levels[4] <= 0) {
            SpriteUtil.drawSpriteTinted(ringTexture, 418.0F, 469.0F, (float)angle, 106.0F, 105.0F, -1);
         }

         SpriteUtil.drawSprite(this.smallTexture1, 318.0F, 465.0F, -1);

         // Each segment is rotated 5 degrees further, so a full 800 gives 72 segments, which is
         // 360 degrees. At 400 it draws 36 segments, half the ring.
         for(i = 0; i < this.reloadProgress * 72 / 800; ++i) {
            SpriteUtil.drawSpriteTinted(this.smallTexture3, 418.0F, 565.0F, (float)(i * 5), 3.0F, 45.0F, -1);
         }

         // The ring overlay uses the same readiness test as onTouch, except the bursting flag;
         // when ready, the glow pulses with pulseAlpha instead.
         if (this.reloadProgress < 800 && GameSave.burstCount <= 0) {
            SpriteUtil.drawSpriteTinted(ringTexture, 418.0F, 565.0F, (float)angle, 106.0F, 105.0F, -1);
         } else {
            SpriteUtil.drawSprite(this.smallTexture2, 318.0F, 465.0F, this.pulseAlpha | 0xffffff00);
         }

         SpriteUtil.drawNumberCentered(this.fontTexture, 461.0F, 594.0F, GameSave.burstCount, -1);
         if (ShopMenu.levels[3] > 0) {
            SpriteUtil.drawSprite(this.barTexture1, 367.0F, 610.0F, -1);
         } else {
            SpriteUtil.drawSprite(this.barTexture2, 367.0F, 610.0F, -1);
            SpriteUtil.drawSpriteTinted(ringTexture, 418.0F, 661.0F, (float)angle, 106.0F, 105.0F, -1);
         }

         SpriteUtil.drawNumberCentered(this.fontTexture, 461.0F, 690.0F, ShopMenu.levels[3], -1);
      } else {
         SpriteUtil.drawSprite(this.iconTexture2, 17.0F, 424.0F, -1);
         SpriteUtil.drawNumberCentered(this.fontTexture, 105.0F, 498.0F, ShopMenu.levels[4], -1);
         if (ShopMenu.levels[4] <= 0) {
            SpriteUtil.drawSpriteTinted(ringTexture, 62.0F, 469.0F, (float)angle, 106.0F, 105.0F, -1);
         }

         SpriteUtil.drawSprite(this.smallTexture1, -38.0F, 465.0F, -1);

         for(i = 0; i < this.reloadProgress * 72 / 800; ++i) {
            SpriteUtil.drawSpriteTinted(this.smallTexture3, 62.0F, 565.0F, (float)(i * 5), 3.0F, 45.0F, -1);
         }

         if (this.reloadProgress < 800 && GameSave.burstCount <= 0) {
            SpriteUtil.drawSpriteTinted(ringTexture, 62.0F, 565.0F, (float)angle, 106.0F, 105.0F, -1);
         } else {
            SpriteUtil.drawSprite(this.smallTexture2, -38.0F, 465.0F, this.pulseAlpha | 0xffffff00);
         }

         SpriteUtil.drawNumberCentered(this.fontTexture, 105.0F, 594.0F, GameSave.burstCount, -1);
         if (ShopMenu.levels[3] > 0) {
            SpriteUtil.drawSprite(this.barTexture1, 11.0F, 610.0F, -1);
         } else {
            SpriteUtil.drawSprite(this.barTexture2, 11.0F, 610.0F, -1);
            SpriteUtil.drawSpriteTinted(ringTexture, 62.0F, 661.0F, (float)angle, 106.0F, 105.0F, -1);
         }

         SpriteUtil.drawNumberCentered(this.fontTexture, 111.0F, 690.0F, ShopMenu.levels[3], -1);
      }
   }

   /**
    * Starts a new run. It clears every pool, nulling entries so no old object lingers past count,
    * and resets the timer, boss state and flags. It switches from menu music to game music from
    * the start and sets host.scene to 20.
    */
   public final void reset() {
      this.background.reset();
      this.player.resetState();
      this.planeSprites.clear();
      this.stage.reset();
      this.enemyPool.clearBullets();
      EffectSpawner spawner = this.explosions;

      int i;
      // Every slot is set to null, not just the first count slots, before count is zeroed.
      for(i = 0; i < spawner.effects.length; ++i) {
         spawner.effects[i] = null;
      }

      spawner.count = 0;
      this.effects.clear();
      SparkPool sparkPool = this.coinPool;

      for(i = 0; i < sparkPool.sparks.length; ++i) {
         sparkPool.sparks[i] = null;
      }

      sparkPool.count = 0;
      PowerUpPool powerUps = this.bombPool;

      for(i = 0; i < powerUps.particles.length; ++i) {
         powerUps.particles[i] = null;
      }

      powerUps.count = 0;
      // Called through the class, so the bonus state that render and update check through
      // BonusEffect.active is reset here as well.
      BonusEffect.reset();
      this.pulseAlpha = 255;
      this.pulseStep = 15;
      this.bonusScore = 0.0F;
      this.scrollOffset = 0.0F;
      this.gameOver = false;
      this.itemUsed = false;
      // Stored in whole seconds, so the timer in render can start up to 999 ms into a second.
      this.startTimeSec = System.currentTimeMillis() / 1000L;
      bossCount = 0;
      // Zeroing bossHpMax puts the next update in the non-boss branch. With bossCount also zero,
      // the boss bar is hidden at once.
      bossHpMax = 0;
      // Music is touched only when sound is enabled, but musicStarted is set either way.
      if (GameManager.soundEnabled) {
         if (GameManager.menuMusic.isPlaying()) {
            GameManager.menuMusic.pause();
         }

         GameManager.gameMusic.seekTo(0);
         GameManager.gameMusic.start();
      }

      GameManager.musicStarted = 2;
      // Begins with a full reload, and burstCount is raised to at least one, so the button at y
      // 510-620 is ready from the start.
      this.reloadProgress = 800;
      if (GameSave.burstCount <= 0) {
         GameSave.burstCount = 1;
      }

      this.touched = false;
      this.host.scene = 20;
   }

   public final void onTouchUp() {
      this.player.onTouchUp();
   }

   /**
    * Advances everything by one tick: pulse, reload, background, objects, NPCs, bullets,
    * explosions, particles, sparks, power-ups, plane, bonus effect, and finally boss music and the
    * boss bar counter.
    */
   public final void update() {
      // With step 15 from 255, alpha falls 240, 225 and so on down to 60. The next step gives 45,
      // which is clamped to 50 and flips the step positive.
      this.pulseAlpha += this.pulseStep;
      if (this.pulseAlpha >= 255) {
         this.pulseAlpha = 255;
         this.pulseStep = -Math.abs(this.pulseStep);
      } else if (this.pulseAlpha <= 50) {
         this.pulseAlpha = 50;
         this.pulseStep = Math.abs(this.pulseStep);
      }

      // Refills by 1 per tick, or by 2 when levels[5] is owned: 800 or 400 ticks from empty. A
      // step of 2 may pass 800, so the >= test is used. burstCount gains one when the refill
      // completes.
      if (this.reloadProgress < 800) {
         ++this.reloadProgress;
         if (ShopMenu.levels[5] > 0) {
            ++this.reloadProgress;
         }

         if (this.reloadProgress >= 800) {
            ++GameSave.burstCount;
         }
      }

      this.background.update();
      this.planeSprites.updateObjects(this);
      this.stage.updateNpcs(this);
      BulletManager bullets = this.enemyPool;

      int i;
      // Dead entries are removed by moving the last live entry into slot i and shrinking the
      // count. The --i makes the moved entry get processed in this same pass. Order in the array
      // is not preserved.
      for(i = 0; i < bullets.bulletCount; ++i) {
         bullets.bullets[i].update(this);
         // A bullet that touches the plane is marked dead here and removed below in the same
         // iteration.
         if (this.player.checkCollision(bullets.bullets[i].x, bullets.bullets[i].y)) {
            bullets.bullets[i].alive = false;
         }

         if (bullets.bullets[i] != null && !bullets.bullets[i].alive) {
            bullets.bullets[i] = bullets.bullets[bullets.bulletCount - 1];
            bullets.bullets[bullets.bulletCount - 1] = null;
            --bullets.bulletCount;
            --i;
         }
      }

      EffectSpawner spawner = this.explosions;

      // Same swap-with-last removal as the bullets: an effect is dropped once nextFrame leaves it
      // not alive.
      for(i = 0; i < spawner.count; ++i) {
         spawner.effects[i].nextFrame();
         if (!spawner.effects[i].alive) {
            spawner.effects[i] = spawner.effects[spawner.count - 1];
            spawner.effects[spawner.count - 1] = null;
            --spawner.count;
            --i;
         }
      }

      this.effects.update();
      SparkPool sparkPool = this.coinPool;

      for(i = 0; i < sparkPool.count; ++i) {
         Spark spark = sparkPool.sparks[i];
         // Only mode 1 sparks move. Other modes are skipped here but are still removed below if
         // they are not alive.
         switch(spark.mode) {
         case 1:
            ++spark.frame;
            if (spark.frame >= spark.size) {
               spark.frame = 0;
            }

            // age works as a phase. Phase 0 flies on its velocity until lifespan runs out. Phase 1
            // waits 0 to 9 ticks. Then the spark either homes in (3, when ShopMenu.levels[1] is
            // owned) or falls (2).
            switch(spark.age) {
            case 0:
               --spark.lifespan;
               spark.x = spark.x + spark.velocityX;
               spark.y = spark.y + spark.velocityY;
               if (spark.lifespan <= 0) {
                  // nextFloat() * 10 truncates to 0..9. A zero still ends the wait on the next
                  // tick, because the decrement takes lifespan to -1.
                  spark.lifespan = (int)(GameManager.random.nextFloat() * 10.0F);
                  spark.age = 1;
               }
               break;
            case 1:
               --spark.lifespan;
               if (spark.lifespan <= 0) {
                  if (ShopMenu.levels[1] > 0) {
                     spark.lifespan = 0;
                     spark.age = 3;
                  } else {
                     // Falling starts from rest and gains 1 per tick up to 25. Once y passes 820
                     // the spark is dropped without being collected.
                     spark.velocityY = 0.0F;
                     spark.age = 2;
                  }
               }
               break;
            case 2:
               spark.y = spark.y + spark.velocityY;
               spark.velocityY++;
               if (spark.velocityY > 25.0F) {
                  spark.velocityY = 25.0F;
               }

               if (spark.y > 820.0F) {
                  spark.alive = false;
               }
               break;
            case 3:
               // Homing towards the player; the lifespan counter doubles as the speed here.
               float dx = PlayerPlane.posX - spark.x;
               float dy = PlayerPlane.posY - spark.y;
               float dist = (float)Math.sqrt(dx * dx + dy * dy);
               // lifespan starts at 0 in phase 3, so the first tick does not move the spark. After
               // that it moves 2, 4, 6 and so on per tick, capped at 40.
               spark.velocityX = dx * spark.lifespan / dist;
               spark.velocityY = spark.lifespan * dy / dist;
               spark.x += spark.velocityX;
               spark.y += spark.velocityY;
               spark.lifespan += 2;
               if (spark.lifespan > 40) {
                  spark.lifespan = 40;
               }
            }

            // Pickup uses an 80 px box around the plane in each axis, not a circle, and is checked
            // after every phase including the pause.
            if (Math.abs(spark.x - PlayerPlane.posX) < 80.0F && Math.abs(spark.y - PlayerPlane.posY) < 80.0F) {
               coins += 1.0F;
               if (ShopMenu.levels[0] > 0) {
                  coins += 0.5F;
               }

               this.bonusScore += 1.0F;
               if (ShopMenu.levels[0] > 0) {
                  this.bonusScore += 0.5F;
               }

               spark.alive = false;
               GameManager.playEventSound(3);
            }
            break;
         default:
            break;
         }

         // Same swap-with-last removal as the bullets, applied to any spark that is not alive,
         // whatever its mode.
         if (!sparkPool.sparks[i].alive) {
            sparkPool.sparks[i] = sparkPool.sparks[sparkPool.count - 1];
            sparkPool.sparks[sparkPool.count - 1] = null;
            --sparkPool.count;
            --i;
         }
      }

      PowerUpPool powerUps = this.bombPool;

      for(i = 0; i < powerUps.count; ++i) {
         Particle item = powerUps.particles[i];
         // variant cycles 0, 1, 2 every 80 ticks, and render uses it to pick the sprite.
         item.frame++;
         if (item.frame >= 80) {
            item.variant++;
            item.frame = 0;
            if (item.variant > 2) {
               item.variant = 0;
            }
         }

         switch(item.age) {
         case 0:
            // In phase 0 an item bounces off the 0-480 by 0-800 edges while lifeTicks is positive.
            // After that it drifts straight and is dropped once it is 100 px beyond any edge.
            --item.lifeTicks;
            item.x += item.velocityX;
            item.y += item.velocityY;
            if (item.lifeTicks > 0) {
               if (item.x < 0.0F) {
                  item.velocityX = Math.abs(item.velocityX);
               } else if (item.x > 480.0F) {
                  item.velocityX = -Math.abs(item.velocityX);
               }

               if (item.y < 0.0F) {
                  item.velocityY = Math.abs(item.velocityY);
               } else if (item.y > 800.0F) {
                  item.velocityY = -Math.abs(item.velocityY);
               }
            }

            if (item.x < -100.0F || item.x > 600.0F || item.y < -100.0F || item.y > 900.0F) {
               item.alive = false;
            }
            break;
         case 10:
            // atan2(dx, y - plane y), with velocity (sin, -cos) times speed, points the step at
            // the plane. For example, with the plane straight above, the angle is 0 and velocityY
            // is -speed.
            item.angle = (float)Math.atan2(PlayerPlane.posX - item.x, item.y - PlayerPlane.posY);
            item.velocityX = (float)(item.speed * Math.sin(item.angle));
            item.velocityY = (float)((-item.speed) * Math.cos(item.angle));
            item.x += item.velocityX;
            item.y += item.velocityY;
         }

         // Squared distances are compared: under 400 (20 px) counts as a pickup, and under 6400
         // (80 px) switches to chasing. Both tests run in any phase.
         if ((item.x - PlayerPlane.posX) * (item.x - PlayerPlane.posX) + (item.y - PlayerPlane.posY) * (item.y - PlayerPlane.posY) < 400.0F) {
            // Picking up the variant that matches extraLife raises shotLevel by one, capped at 2.
            // Any other variant just replaces extraLife.
            if (item.variant == PlayerPlane.extraLife) {
               ++PlayerPlane.shotLevel;
               if (PlayerPlane.shotLevel > 2) {
                  PlayerPlane.shotLevel = 2;
               }
            } else {
               PlayerPlane.extraLife = item.variant;
            }

            item.alive = false;
            GameManager.playEventSound(2);
         } else if ((item.x - PlayerPlane.posX) * (item.x - PlayerPlane.posX) + (item.y - PlayerPlane.posY) * (item.y - PlayerPlane.posY) < 6400.0F) {
            // Close enough: start flying towards the player.
            item.age = 10;
            item.speed = 25.0F;
         }

         // Same swap-with-last removal for power-ups.
         if (!powerUps.particles[i].alive) {
            powerUps.particles[i] = powerUps.particles[powerUps.count - 1];
            powerUps.particles[powerUps.count - 1] = null;
            --powerUps.count;
            --i;
         }
      }

      // The plane updates after the pools, so it sees this tick's pickups and bullet hits.
      this.player.update(this.planeSprites);
      if (BonusEffect.active) {
         this.skillSystem.update();
      }

      // The music switch fires only while game music is still playing, so it happens once per boss
      // phase. bossCount then climbs by one per tick to 10, which drives the bar's slide-in.
      if (bossHpMax > 0) {
         if (GameManager.soundEnabled && GameManager.gameMusic.isPlaying()) {
            GameManager.gameMusic.pause();
            GameManager.bossMusic.seekTo(0);
            GameManager.bossMusic.start();
         }

         GameManager.musicStarted = 3;
         if (bossCount < 10) {
            ++bossCount;
         }
      } else {
         // Leaving the boss phase restarts game music without seeking, so it resumes from where it
         // was paused. bossCount counts back down to 0, sliding the bar out.
         if (GameManager.soundEnabled && GameManager.bossMusic.isPlaying()) {
            GameManager.bossMusic.pause();
            GameManager.gameMusic.start();
         }

         GameManager.musicStarted = 2;
         if (bossCount > 0) {
            --bossCount;
         }
      }

   }
}
