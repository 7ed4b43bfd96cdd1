/*
 * Runs a timed screen-clearing attack as a four-phase state machine. update() advances it once per
 * tick, and draw() and drawOverlay() read the same phase and timer to render it. activate() spends
 * one charge from ShopMenu.levels[3] and restarts the sequence. The static active flag marks the
 * effect as running and is cleared by update() at the end of the fade or by reset(). loadFrames()
 * must have run before draw(), since every phase indexes the seven frames; screen shake in
 * GameManager is on during zoom and damage and off in the fade.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;
import com.obmevik.graphics.Renderer;
import com.obmevik.boss.Enemy;

/**
 * Screen-wide bonus effect that damages all enemies on screen.
 */
public final class BonusEffect {
   Player owner;
   ImageRegion[] frames = new ImageRegion[7];
   /**
    * Counts up in phases 0 to 2 (to 5, 10 and 30 ticks) and counts down from 5 in phase 3.
    */
   int timer;
   /**
    * Cycles 0 to 6 and is advanced by update() in every phase after the scatter.
    */
   int frameIndex;
   int phase; // 0=scatter, 1=zoom-in, 2=spin and damage, 3=fade-out
   /**
    * Rotation passed to the renderer; it rises by 2 per tick and drops by 360 once it passes 360.
    */
   int angle;
   /**
    * Static, so one flag covers every instance; reset() clears it together with the screen shake.
    */
   public static boolean active = false;

   public BonusEffect(Player owner) {
      this.owner = owner;
   }

   public static void reset() {
      active = false;
      GameManager.shaking = false;
   }

   public final void activate() {
      // Spends one charge with no check for zero here, before the state is reset.
      ShopMenu.levels[3]--;
      timer = 0;
      phase = 0;
      frameIndex = 0;
      angle = 0;
      active = true;
   }

   public final void releaseFrames() {
      for (int i = 0; i < frames.length; i++) {
         ImageLoader.unloadImage(frames[i]);
         frames[i] = null;
      }
   }

   public final void loadFrames() {
      for (int i = 0; i < frames.length; i++) {
         frames[i] = ImageLoader.loadImage("mts/bs_" + (i + 1) + ".png");
      }
   }

   public final void draw() {
      switch (phase) {
      case 0: // Scatter frames from the screen edges toward the center
         // Each of the eight sprites moves 80 px (straight) or 56 px (diagonal) per tick along a
         // line that reaches the center (240, 400) at timer 5. For example, the first starts at x
         // = -160 and is at x = 160 at timer 4, the last value drawn before update() moves to
         // phase 1. A random frame from 0 to 6 is picked per sprite on every draw.
         SpriteUtil.drawSpriteBlend(frames[SpriteUtil.randomInt(0, 7)], timer * 80 - 160, 400.0F, 200.0F, 200.0F, 0.1F, 0.1F, -1);
         SpriteUtil.drawSpriteBlend(frames[SpriteUtil.randomInt(0, 7)], 240.0F, 800 - timer * 80, 200.0F, 200.0F, 0.1F, 0.1F, -1);
         SpriteUtil.drawSpriteBlend(frames[SpriteUtil.randomInt(0, 7)], 640 - timer * 80, 400.0F, 200.0F, 200.0F, 0.1F, 0.1F, -1);
         SpriteUtil.drawSpriteBlend(frames[SpriteUtil.randomInt(0, 7)], 240.0F, timer * 80 + 0, 200.0F, 200.0F, 0.1F, 0.1F, -1);
         SpriteUtil.drawSpriteBlend(frames[SpriteUtil.randomInt(0, 7)], timer * 56 - 40, timer * 56 + 120, 200.0F, 200.0F, 0.1F, 0.1F, -1);
         SpriteUtil.drawSpriteBlend(frames[SpriteUtil.randomInt(0, 7)], 520 - timer * 56, timer * 56 + 120, 200.0F, 200.0F, 0.1F, 0.1F, -1);
         SpriteUtil.drawSpriteBlend(frames[SpriteUtil.randomInt(0, 7)], timer * 56 - 40, 680 - timer * 56, 200.0F, 200.0F, 0.1F, 0.1F, -1);
         SpriteUtil.drawSpriteBlend(frames[SpriteUtil.randomInt(0, 7)], 520 - timer * 56, 680 - timer * 56, 200.0F, 200.0F, 0.1F, 0.1F, -1);
         break;

      case 1: // Zoom-in: single frame expanding
         // Scale grows 0.1 per tick: 0.2 at timer 1, up to 1.0 at timer 9.
         SpriteUtil.drawSpriteBlend(frames[frameIndex], 240.0F, 400.0F, 200.0F, 200.0F, 0.1F + 0.1F * timer, 0.1F + 0.1F * timer, -1);
         break;

      case 2: // Rotating frame
         SpriteUtil.drawSpriteTinted(frames[frameIndex], 240.0F, 400.0F, angle, 200.0F, 200.0F, -1);
         break;

      case 3: // Rotating frame growing while the timer counts down
         // The timer counts down from 5, so the scale goes 1.0, 1.2, ... 1.8 as it nears zero.
         SpriteUtil.drawSpriteEx(frames[frameIndex], 240.0F, 400.0F, angle, 200.0F, 200.0F, 2.0F - 0.2F * timer, 2.0F - 0.2F * timer, -1);
         break;
      }
   }

   public final void drawOverlay() {
      switch (phase) {
      case 0:
      case 3: {
         // Darkness follows the timer: 0 to 120 while scattering, then 150 down to 30 in the fade,
         // so the fade starts at the 150 held during phases 1 and 2.
         int darkness = timer * 30;
         Renderer.getInstance().drawRect(0.0F, 0.0F, 480.0F, 800.0F, darkness);
         break;
      }
      case 1:
      case 2:
         Renderer.getInstance().drawRect(0.0F, 0.0F, 480.0F, 800.0F, 150);
         break;
      }
   }

   public final void update() {
      if (phase > 0) {
         // frameIndex and angle only advance after the scatter, which picks random frames instead.
         if (++frameIndex >= 7) frameIndex = 0;
         angle += 2;
         if (angle > 360) angle -= 360;
      }

      switch (phase) {
      case 0: // Scatter phase
         if (++timer >= 5) {
            timer = 0;
            phase = 1;
            // Enemy bullets are cleared once, on the tick the scatter finishes.
            owner.enemyPool.clearBullets();
            GameManager.shaking = true;
         }
         break;

      case 1: // Zoom-in phase
         GameManager.shaking = true;
         if (++timer >= 10) {
            timer = 0;
            phase = 2;
         }
         break;

      case 2: { // Damage phase
         GameManager.shaking = true;
         timer++;

         // Damage all enemies on screen
         NpcManager stage = owner.stage;
         // Each damage tick takes 10 HP from every living enemy strictly inside the 480 x 800
         // screen. Over the 30 ticks of this phase that totals 300 HP, and enemies exactly on an
         // edge are skipped.
         for (int i = 0; i < NpcManager.npcCount; i++) {
            if (!stage.npcs[i].alive) continue;
            Enemy enemy = stage.npcs[i];
            if (enemy.x > 0.0F && enemy.x < 480.0F && enemy.y > 0.0F && enemy.y < 800.0F) {
               enemy.hp -= 10.0F;
               if (enemy.hp <= 0.0F) {
                  enemy.onDeath(owner);
               }
            }
         }

         // Spawn random explosions
         for (int i = 0; i < 3; i++) {
            // Three effects per tick at random points with x 50..429 and y 100..699; each picks
            // one of two spawnEffect argument sets with even odds.
            float ex = (float)SpriteUtil.randomInt(50, 430);
            float ey = (float)SpriteUtil.randomInt(100, 700);
            if (SpriteUtil.randomInt(0, 100) < 50) {
               owner.explosions.spawnEffect(50, ex, ey, SpriteUtil.randomInt(-3, 1), SpriteUtil.randomInt(50, 100));
            } else {
               owner.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), ex, ey, SpriteUtil.randomInt(-3, 1), SpriteUtil.randomInt(6, 15));
            }
         }
         if (GameManager.random.nextFloat() < 0.5) {
            GameManager.playEventSound(0);
         }

         if (timer >= 30) {
            // Restarting at 5 makes the fade last five ticks.
            timer = 5;
            phase = 3;
         }
         break;
      }

      case 3: // Fade-out phase
         GameManager.shaking = false;
         if (--timer <= 0) {
            timer = 0;
            active = false;
         }
         break;
      }
   }
}
