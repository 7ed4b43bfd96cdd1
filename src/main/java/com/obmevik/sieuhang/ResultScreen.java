/*
 * Runs the post-game result scene. start() gathers the run's figures into values, works out the
 * star count on a win, switches music, spends shop counters and sets scene 31. update() then
 * advances a per-tick state machine: a win goes through celebration, star reveal and summary
 * before idling, while a loss waits ten ticks in the start delay. While idle, handleTouch() arms
 * one of two bottom buttons, and update() counts that press down, releases the game screen and,
 * after the exit countdown, hands off to the next screen. render() draws the panel, values and
 * buttons from the same state, timer and subState.
 */
package com.obmevik.sieuhang;

import com.talrivel.core.AdManager;
import com.obmevik.graphics.ImageRegion;
import com.obmevik.graphics.boss.GameConfig;

/**
 * Result screen (scene 31) shown after a win or a loss.
 * Shows score breakdown, star rating for wins, and rank placement.
 */
public final class ResultScreen {
   GameManager game;
   ImageRegion emptyStarSprite;
   ImageRegion titleSprite;
   ImageRegion starSprite;
   ImageRegion zeroSprite;
   ImageRegion digitSprite;
   ImageRegion panelSprite;
   ImageRegion spareSprite;
   ImageRegion[] buttonSprites = new ImageRegion[6];
   /**
    * Ticks within the current state; while idle it is the press countdown that render() also uses
    * for the button highlight.
    */
   int timer;
   /**
    * Which button was pressed while idle; during the star reveal it counts revealed steps instead.
    */
   int subState;
   boolean isWin;
   public static final int STATE_START_DELAY = 0;
   public static final int STATE_IDLE = 1;
   public static final int STATE_EXIT = 10;
   public static final int STATE_WIN_CELEBRATION = 20;
   public static final int STATE_STAR_REVEAL = 21;
   public static final int STATE_STAR_SUMMARY = 22;
   public static final int SUB_CONTINUE = 0;
   public static final int SUB_RETRY_OR_HOME = 1;
   int state;
   int starCount;
   /**
    * Pulses between 50 and 255 in steps of alphaStep, for the frame overlay.
    */
   int alpha;
   int alphaStep;
   final float[] starX = { 240.0F, 120.0F, 360.0F };
   final float[] starY = { 180.0F, 210.0F, 210.0F };
   final float[] starScale = { 1.0F, 0.7F, 0.7F };
   /**
    * Panel rows: scroll offset, bonus score, elapsed seconds, reward coins, score and rank.
    */
   int[] values = new int[6];

   public ResultScreen(GameManager game) {
      this.game = game;
   }

   public final void update() {
      game.menuScene.updateAnimations();

      // Bounces the pulse: with step 10 it falls 255, 245 ... 55, clamps at 50, then climbs back.
      alpha += alphaStep;
      if (alpha >= 255) {
         alpha = 255;
         alphaStep = -Math.abs(alphaStep);
      } else if (alpha <= 50) {
         alpha = 50;
         alphaStep = Math.abs(alphaStep);
      }

      switch (state) {
      case STATE_START_DELAY:
         if (++timer >= 10) {
            timer = 0;
            state = STATE_IDLE;
         }
         break;

      case STATE_IDLE:
         // Only a press sets timer above zero here; four ticks later the game screen is released
         // and the exit countdown begins.
         if (timer > 0 && --timer <= 0) {
            game.gameScreen.release();
            timer = 10;
            state = STATE_EXIT;
         }
         break;

      case STATE_EXIT:
         // Ten minus 2 per tick reaches zero after five ticks, and then the chosen button decides
         // the next screen.
         if ((timer -= 2) <= 0) {
            switch (subState) {
            // Left button: both outcomes open the high score screen, a win via startWithScore and
            // a loss via start with 15.
            case SUB_CONTINUE:
               if (isWin) {
                  game.highScoreScreen.startWithScore(Player.score);
                  if (GameManager.soundEnabled) {
                     GameManager.menuMusic.start();
                  }
               } else {
                  game.highScoreScreen.start(Player.score, 15);
                  if (GameManager.soundEnabled) {
                     GameManager.menuMusic.start();
                  }
               }
               break;

            // Right button: a win moves on to the next level in the hangar, while a loss clears
            // player counters, resets the shop and calls AdManager.load().
            case SUB_RETRY_OR_HOME:
               if (isWin) {
                  Player.level++;
                  game.hangarScreen.enter();
                  if (GameManager.soundEnabled) {
                     GameManager.menuMusic.start();
                  }
               } else {
                  Player.resetCounters();
                  game.shopMenu.reset();
                  AdManager.load();
                  if (GameManager.soundEnabled) {
                     GameManager.menuMusic.start();
                  }
               }
               break;
            }
         }
         break;

      case STATE_WIN_CELEBRATION:
         if (++timer >= 10) {
            subState = 0;
            timer = 0;
            state = STATE_STAR_REVEAL;
         }
         break;

      case STATE_STAR_REVEAL:
         ++timer;
         // The reward is re-rolled each tick between 10 and 50*starCount+50, so two stars give
         // 10..150. The value showing when the summary ends is the one paid.
         values[3] = SpriteUtil.randomInt(10, 50 * starCount + 50 + 1);
         if (timer >= 10) {
            // Every 10 ticks one step is revealed. The sound plays only for steps below starCount,
            // and after three steps (30 ticks) the summary starts.
            if (subState < starCount) {
               GameManager.playEventSound(6);
            }
            timer = 0;
            subState++;
            if (subState > 2) {
               timer = 0;
               subState = 0;
               state = STATE_STAR_SUMMARY;
            }
         }
         break;

      case STATE_STAR_SUMMARY:
         ++timer;
         values[3] = SpriteUtil.randomInt(10, 50 * starCount + 50 + 1);
         if (timer >= 5) {
            timer = 0;
            subState = 0;
            state = STATE_IDLE;
            // Pays the last rolled reward into Player.coins once, as the state leaves the summary.
            Player.coins += (float)values[3];
         }
         break;
      }
   }

   public final void handleTouch(float x, float y) {
      switch (state) {
      case STATE_IDLE:
         // Presses are only taken while no countdown is running. Taps below y 680 are split at x
         // 240, and x exactly 240 is ignored.
         if (timer == 0) {
            if (y > 680.0F && x < 240.0F) {
               subState = SUB_CONTINUE;
               timer = 4;
               GameManager.playEventSound(1);
            } else if (y > 680.0F && x > 240.0F) {
               subState = SUB_RETRY_OR_HOME;
               timer = 4;
               GameManager.playEventSound(1);
            }
         }
         break;
      }
   }

   public final void render(int transparency) {
      // Sets every bit above the low byte, which keeps transparency in the low byte when it is
      // 0..255.
      int argb = transparency | 0xFFFFFF00;

      // Panel background
      SpriteUtil.drawSprite(panelSprite, 42.0F, 129.0F, argb);

      // Render menu values (score categories)
      for (int i = 0; i < values.length; i++) {
         // Row i sits near y = i*55+300. Time is shown as two zero-padded pairs, the reward starts
         // at x 300 via drawNumberEnd, and the other rows end at x 390.
         if (i == 2) {
            // Time display (MM:SS)
            int minutes = values[2] / 60;
            // For example, 125 seconds gives minutes 2 and seconds 5, drawn as 02 and 05.
            int seconds = values[2] % 60;
            SpriteUtil.drawNumber(digitSprite, 385.0F, (float)(i * 55 + 300), seconds, 2, argb);
            SpriteUtil.drawNumber(digitSprite, 345.0F, (float)(i * 55 + 300), minutes, 2, argb);
         } else if (i == 3) {
            // Reward amount
            SpriteUtil.drawNumberEnd(digitSprite, 300.0F, (float)(i * 55 + 297), values[3], argb);
         } else if (i == 5 && values[5] == 0) {
            // No rank data
            SpriteUtil.drawSprite(zeroSprite, 300.0F, (float)(i * 55 + 296), argb);
         } else {
            // Other values
            SpriteUtil.drawDigitsLeft(digitSprite, 390.0F, (float)(i * 55 + 298), values[i], argb);
         }
      }

      // A win uses button sprites 0 to 3. The loss branch also draws three empty stars and the
      // title, and uses button sprites 0, 1, 4 and 5.
      if (isWin) {
         // Win mode: two-button layout
         SpriteUtil.drawSprite(buttonSprites[0], 80.0F, 717.0F, argb);

         if (timer > 0 && subState == 0 && state == STATE_IDLE) {
            // The highlight fades with the press countdown: with transparency 255, timer 4 gives
            // 255 and timer 1 gives 75.
            int highlight = (timer * 60 + 15) * transparency / 255 | 0xFFFFFF00;
            SpriteUtil.drawSprite(game.menuScene.selectedButtonImage, 42.0F, 697.0F, highlight);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.selectedButtonImage, 120.0F, 697.0F, 78, highlight);
            SpriteUtil.drawSprite(buttonSprites[1], 59.0F, 681.0F, highlight);
         } else {
            SpriteUtil.drawSprite(game.menuScene.buttonImage, 42.0F, 697.0F, argb);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.buttonImage, 120.0F, 697.0F, 78, argb);
         }

         SpriteUtil.drawSprite(buttonSprites[2], 306.0F, 717.0F, argb);

         if (timer > 0 && subState == 1 && state == STATE_IDLE) {
            int highlight = (timer * 60 + 15) * transparency / 255 | 0xFFFFFF00;
            SpriteUtil.drawSprite(game.menuScene.selectedButtonImage, 282.0F, 697.0F, highlight);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.selectedButtonImage, 360.0F, 697.0F, 78, highlight);
            SpriteUtil.drawSprite(buttonSprites[3], 272.0F, 681.0F, highlight);
         } else {
            SpriteUtil.drawSprite(game.menuScene.buttonImage, 282.0F, 697.0F, argb);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.buttonImage, 360.0F, 697.0F, 78, argb);
         }
      } else {
         // Lose mode: three empty stars + two buttons
         SpriteUtil.drawSprite(emptyStarSprite, 176.0F, 150.0F, argb);
         SpriteUtil.drawSpriteBlend(emptyStarSprite, 120.0F, 240.0F, 64.0F, 64.0F, 0.7F, 0.7F, argb);
         SpriteUtil.drawSpriteBlend(emptyStarSprite, 360.0F, 240.0F, 64.0F, 64.0F, 0.7F, 0.7F, argb);
         SpriteUtil.drawSprite(titleSprite, 161.0F, 130.0F, argb);
         SpriteUtil.drawSprite(buttonSprites[0], 80.0F, 717.0F, argb);

         if (timer > 0 && subState == 0 && state == STATE_IDLE) {
            int highlight = (timer * 60 + 15) * transparency / 255 | 0xFFFFFF00;
            SpriteUtil.drawSprite(game.menuScene.selectedButtonImage, 42.0F, 697.0F, highlight);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.selectedButtonImage, 120.0F, 697.0F, 78, highlight);
            SpriteUtil.drawSprite(buttonSprites[1], 59.0F, 681.0F, highlight);
         } else {
            SpriteUtil.drawSprite(game.menuScene.buttonImage, 42.0F, 697.0F, argb);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.buttonImage, 120.0F, 697.0F, 78, argb);
         }

         SpriteUtil.drawSprite(buttonSprites[4], 306.0F, 717.0F, argb);

         if (timer > 0 && subState == 1 && state == STATE_IDLE) {
            int highlight = (timer * 60 + 15) * transparency / 255 | 0xFFFFFF00;
            SpriteUtil.drawSprite(game.menuScene.selectedButtonImage, 282.0F, 697.0F, highlight);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.selectedButtonImage, 360.0F, 697.0F, 78, highlight);
            SpriteUtil.drawSprite(buttonSprites[5], 272.0F, 681.0F, highlight);
         } else {
            SpriteUtil.drawSprite(game.menuScene.buttonImage, 282.0F, 697.0F, argb);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.buttonImage, 360.0F, 697.0F, 78, argb);
         }
      }

      // Pulsing frame overlay
      int frameAlpha = alpha * transparency / 255 | 0xFFFFFF00;
      // Scales the pulse by the scene transparency; for example, alpha 150 at transparency 128
      // gives 75.
      SpriteUtil.drawSprite(game.menuScene.frameImage, 114.0F, 657.0F, frameAlpha);
      SpriteUtil.drawSpriteMirrorOffset(game.menuScene.frameImage, 240.0F, 657.0F, 126, frameAlpha);
      SpriteUtil.drawSpriteOffset(game.menuScene.frameImage, 114.0F, 98.0F, 28, frameAlpha);
      SpriteUtil.drawSpriteTinted(game.menuScene.frameImage, 240.0F, 98.0F, 180.0F, 126.0F, 28.0F, frameAlpha);
   }

   public final void start(boolean isWin) {
      this.isWin = isWin;
      // Each call restarts at the start delay, and a win replaces it below with the celebration
      // state.
      state = 0;
      timer = 0;
      subState = 0;

      for (int i = 0; i < values.length; i++) {
         values[i] = 0;
      }

      // Populate score breakdown values
      values[0] = (int)game.gameScreen.scrollOffset;
      values[1] = (int)game.gameScreen.bonusScore;
      // Elapsed time in whole seconds, shown by render() as minutes and seconds.
      values[2] = (int)(game.gameScreen.lastTick - game.gameScreen.startTimeSec);
      values[3] = 0;
      values[4] = Player.score;
      // Adding one turns findRank's zero-based place into a 1-based rank, and turns -1 into the 0
      // that render() shows with its own sprite.
      values[5] = ResultScreen2.findRank(Player.score) + 1;

      // On a win at level 7, slot 0 of the hero levels rises while it is at most extraBonus+1.
      // Below level 8, the slot for the current level rises only while it is under extraBonus+1,
      // so with extraBonus 1 heroLevels[3] stops at 2.
      if (isWin) {
         // Update progress levels
         if (Player.level == 7 && HeroWheel.heroLevels[0] <= Player.extraBonus + 1) {
            HeroWheel.heroLevels[0]++;
         }
         if (Player.level < 8 && HeroWheel.heroLevels[Player.level] < Player.extraBonus + 1) {
            HeroWheel.heroLevels[Player.level]++;
         }

         // Shown first; the star reveal overwrites it with a rolled value.
         values[3] = 100;

         // Calculate star rating
         starCount = 0;
         // One star each for reaching the scroll threshold, finishing without gameOver and having
         // used an item, giving 0 to 3.
         if (game.gameScreen.scrollOffset >= GameConfig.starThreshold) {
            starCount++;
         }
         if (!game.gameScreen.gameOver) {
            starCount++;
         }
         if (game.gameScreen.itemUsed) {
            starCount++;
         }

         state = STATE_WIN_CELEBRATION;

         // Music is switched only with sound on, but musicStarted is set either way; only the win
         // branch saves the game.
         if (GameManager.soundEnabled) {
            if (GameManager.gameMusic.isPlaying()) GameManager.gameMusic.pause();
            if (GameManager.bossMusic.isPlaying()) GameManager.bossMusic.pause();
            GameManager.winMusic.start();
         }
         GameManager.musicStarted = 1;
         GameSave.save();
         AdManager.incrementCount(Player.score);
         AdManager.refresh();
      } else {
         if (GameManager.soundEnabled) {
            if (GameManager.gameMusic.isPlaying()) GameManager.gameMusic.pause();
            if (GameManager.bossMusic.isPlaying()) GameManager.bossMusic.pause();
            GameManager.lostMusic.start();
         }
         GameManager.musicStarted = 1;
         AdManager.incrementCount(Player.score);
         AdManager.refresh();
      }

      alpha = 255;
      alphaStep = 10;

      // Decrement shop item counters
      if (ShopMenu.levels[0] > 0) ShopMenu.levels[0]--;
      // Counters 0, 1, 2 and 5 each drop by one per finished run and stop at zero.
      if (ShopMenu.levels[1] > 0) ShopMenu.levels[1]--;
      if (ShopMenu.levels[2] > 0) ShopMenu.levels[2]--;
      if (ShopMenu.levels[5] > 0) ShopMenu.levels[5]--;

      game.scene = 31;
   }
}
