/*
 * Shows six upgrades with their cost, current level and maximum level, and lets the player buy
 * levels with Player.coins. onTouch maps rows to upgradeItem, which spends coins, raises the
 * shared levels array, saves, and starts a digit pulse that drawItems plays. Two buttons start a
 * countdown in update: one fades back and calls heroWheel.reset, and the other prepares gameScreen
 * and cross-fades into it while render draws gameScreen underneath. reset must be called to enter
 * the screen; it reloads levels[5] from GameSave and sets scene 17.
 */
package com.obmevik.sieuhang;

import com.talrivel.core.AdManager;
import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;
import com.obmevik.graphics.Renderer;

/**
 * Upgrade screen for six items. state 0 fades in, 1 takes input, 10 fades out to the options
 * scene, and 20 hands over to gameScreen.
 */
public final class ShopMenu
{
  /**
   * Static and shared, indexed like costs and maxLevels. Only levels[5] is written to and read
   * back from GameSave.burstCount.
   */
  public static int[] levels = new int[6];
  int alpha;
  ImageRegion coinIcon;
  ImageRegion coinGlow;
  int fadeStep;
  int selectedIndex;
  ImageRegion selectorImage;
  /**
   * Pressed bottom button: 0 goes back, 1 starts the game.
   */
  int choice;
  int state;
  /**
   * Row whose level digit is pulsing, for as many renders as pulseFrames holds.
   */
  int lastUpgraded;
  int pulseFrames;
  ImageRegion digitSheet;
  /**
   * Reused counter: it goes up from 0 to 10 during fade-in and down from 4 after a press. It
   * counts down from 10 by 2 in state 10 and by 1 in state 20.
   */
  int timer;
  ImageRegion slotFrame;
  
  /**
   * Parallel arrays indexed by item. upgradeItem acts only on an item whose cost is positive and
   * whose level is below its maximum.
   */
  final int[] costs = new int[] { 500, 500, 600, 200, 500, 300 };
  final int[] maxLevels = new int[] { 9, 9, 9, 6, 6, 9 };
  ImageRegion[] itemIcons = new ImageRegion[6];
  ImageRegion[] buttonIcons = new ImageRegion[4];
  /**
   * Overwritten by drawItems for each row. onTouch uses the same 110 and 165 starts as literals,
   * so a layout change must update both places.
   */
  int startY = 160;
  int rowSpacing = 66;
  GameManager game;
  ImageRegion backgroundImage;
  ImageRegion overlayImage;

  public ShopMenu(GameManager gm) {
    this.game = gm;
    this.backgroundImage = ImageLoader.loadImage("tonghop/hriafgg.png");
    this.overlayImage = ImageLoader.loadImage("tonghop/fehdrsc.png");
  }

  private void upgradeItem(int idx) {
    this.selectedIndex = idx;
    // For an item at its maximum, the call only moves the selector.
    if ((levels[idx] < this.maxLevels[idx]) && (this.costs[idx] > 0)) {
      // For example, item 3 costing 200, bought with 450 coins at level 2, ends at 250 coins and
      // level 3.
      if (Player.coins >= this.costs[idx]) {
        Player.coins -= this.costs[idx];
        levels[idx] += 1;
        this.lastUpgraded = idx;
        this.pulseFrames = 5;

	// Only the last item's level is persisted, and then the whole save is written.
	GameSave.burstCount = levels[5];
	GameSave.save();
	GameManager.playEventSound(2);
      } else if(GameSave.isBuy) {
	AdManager.resume(); 
      } 
      GameManager.playEventSound(1);
    } 
  }

  
  private void drawItems(int alphaVal) {
    int alphaFull = 0xFFFFFF00 | alphaVal;
    for (int i = 0; i < this.itemIcons.length; i++) {
      // The first three rows start at y 110 and the rest at 165, so rows sit at 110, 176, 242,
      // then 363, 429 and 495, leaving an extra 55-pixel gap between the groups.
      if (i < 3) {
        startY = 110;      
      } else {
        startY = 165;
      }
      SpriteUtil.drawSprite(this.itemIcons[i], 60.0F, (this.startY + this.rowSpacing * i), alphaFull);
      
      SpriteUtil.drawSprite(this.slotFrame, 389.0F, (this.startY + this.rowSpacing * i + 37), alphaFull);
      SpriteUtil.drawNumber(this.digitSheet, 410.0F, (this.startY + this.rowSpacing * i + 38), this.maxLevels[i], 1, alphaFull);
      
      // The last three rows print the raw level; the first three clamp it to the maximum.
      if ((i == 3) || (i == 4) || (i == 5)) {
	SpriteUtil.drawDigitsLeft(this.digitSheet, 387.0F, (this.startY + this.rowSpacing * i + 38), levels[i], alphaFull);	
      } else {
        if (levels[i] < this.maxLevels[i]) {
          SpriteUtil.drawNumber(this.digitSheet, 387.0F, (this.startY + this.rowSpacing * i + 38), levels[i], 1, alphaFull);	
        } else {
          SpriteUtil.drawNumber(this.digitSheet, 387.0F, (this.startY + this.rowSpacing * i + 38), this.maxLevels[i], 1, alphaFull);	
	} 
      } 

      if ((this.pulseFrames > 0) && (this.lastUpgraded == i)) {
        // Redraws the last digit enlarged, cut from a sheet of 10-pixel-wide digits. The scale
        // 1+0.4*pulseFrames goes from 3.0 down to 1.4, and pulseFrames drops once per render, so
        // the pulse lasts five frames.
        int digit = levels[i] % 10;
        Renderer.getInstance().drawImageScaled(this.digitSheet, (digit * 10), 0.0F, (digit * 10 + 10), 16.0F, 382.0F, (
            this.startY + this.rowSpacing * i + 38 + 8), 5.0F, 8.0F, 1.0F + 0.4F * this.pulseFrames, 
            1.0F + 0.4F * this.pulseFrames, alphaFull);
        this.pulseFrames--;
      } 
      SpriteUtil.drawNumberEnd(this.digitSheet, 185.0F, (this.startY + this.rowSpacing * i + 36), Math.abs(this.costs[i]), alphaFull);
    } 
    
    // The selector uses the same row formula, 6 pixels higher.
    if (this.selectedIndex < 3) {
      SpriteUtil.drawSprite(this.selectorImage, 54.0F, (this.selectedIndex * this.rowSpacing + 110 - 6), this.alpha * alphaVal / 255 | 0xFFFFFF00);    
    } else {
      SpriteUtil.drawSprite(this.selectorImage, 54.0F, (this.selectedIndex * this.rowSpacing + 165 - 6), this.alpha * alphaVal / 255 | 0xFFFFFF00);
    }
    SpriteUtil.drawSprite(this.coinIcon, 210.0F, 526.0F, alphaVal * 120 / 255 | 0xFFFFFF00);
    SpriteUtil.drawSprite(this.coinGlow, 210.0F, 526.0F, GameManager.alpha * alphaVal / 255 | 0xFFFFFF00);
    
    SpriteUtil.drawSprite(this.game.menuScene.comboImages[0], 321.0F, 715.0F, alphaFull);
    SpriteUtil.drawSprite(this.game.menuScene.comboImages[2], 359.0F, 722.0F, alphaFull);
    SpriteUtil.drawNumberCentered(this.digitSheet, 397.0F, 724.0F, (int)Player.coins, alphaFull);

    SpriteUtil.drawSprite(this.buttonIcons[0], 80.0F, 717.0F, alphaFull);
    // The pressed highlight fades with the countdown: (timer*60+15) gives 255 at 4 and 75 at 1.
    if (this.timer > 0 && this.choice == 0 && this.state == 1) {

      int alphaBlend = (this.timer * 60 + 15) * alphaVal / 255 | 0xFFFFFF00;
      SpriteUtil.drawSprite(this.game.menuScene.selectedButtonImage, 42.0F, 697.0F, alphaBlend);
      SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.selectedButtonImage, 120.0F, 697.0F, 78, alphaBlend);
      SpriteUtil.drawSprite(this.buttonIcons[2], 59.0F, 681.0F, alphaBlend);
    }
    else {
      SpriteUtil.drawSprite(this.game.menuScene.buttonImage, 42.0F, 697.0F, alphaFull);
      SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.buttonImage, 120.0F, 697.0F, 78, alphaFull);
    } 

    SpriteUtil.drawSprite(this.buttonIcons[1], 180.0F, 645.0F, alphaFull);
    if (this.timer > 0 && this.choice == 1 && this.state == 1) {

      int alphaBlend = (this.timer * 60 + 15) * alphaVal / 255 | 0xFFFFFF00;
      SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.selectedItemImage, 240.0F, 622.0F, 149, alphaBlend);
      SpriteUtil.drawSprite(this.buttonIcons[3], 146.0F, 610.0F, alphaBlend);
      SpriteUtil.drawSprite(this.game.menuScene.selectedItemImage, 96.0F, 622.0F, alphaBlend); 
    } else {
      SpriteUtil.drawSprite(this.game.menuScene.itemImage, 96.0F, 627.0F, alphaFull);
      SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.itemImage, 240.0F, 627.0F, 144, alphaFull);
    } 
  }
  
  public final void loadImages() {
    this.selectorImage = ImageLoader.loadImage("tonghop/dzaf9wx.png");
    this.digitSheet = ImageLoader.loadImage("mzly.png");
    this.slotFrame = ImageLoader.loadImage("tonghop/cytgug.png");
    
    this.buttonIcons[0] = ImageLoader.loadImage("tonghop/ynuqgtp.png");
    this.buttonIcons[1] = ImageLoader.loadImage("tonghop/gnxv.png");
    this.buttonIcons[2] = ImageLoader.loadImage("tonghop/2qyrln3.png");
    this.buttonIcons[3] = ImageLoader.loadImage("tonghop/oafi.png");
    
    for (int i = 0; i < this.itemIcons.length; i++) {
      this.itemIcons[i] = ImageLoader.loadImage("tonghop/zy_zi" + (i + 1) + ".png");
    }
    
    this.coinIcon = ImageLoader.loadImage("tonghop/vvssd.png");
    this.coinGlow = ImageLoader.loadImage("tonghop/hhpni.png");
  }

  
  public final void onTouch(float tx, float ty) {
    switch (this.state) {
      case 1:
        // Touches are ignored while a press countdown runs.
        if (this.timer == 0) {
          if ((ty > 600.0F) && (ty < 690.0F) && (tx > 90.0F) && (tx < 390.0F)) {
            this.choice = 1;
            this.timer = 4;
            GameManager.playEventSound(1); break;
          } if ((ty > 700.0F) && (tx < 240.0F)) {
            this.choice = 0;
            this.timer = 4;
            GameManager.playEventSound(1); break;
          } if ((tx > 240.0F) && (tx < 460.0F) && (ty > 525.0F) && (ty < 600.0F)) {
            break;
          }
          // Row index from y: for example, ty 200 gives 90/66 = 1.
          if ((tx > 60.0F) && (tx < 420.0F) && (ty > 110.0F) && (ty < (3 * this.rowSpacing + 110))) {
            upgradeItem((int)((ty - 110.0F) / this.rowSpacing));
            break;
          } 
          // The second group's index counts from 165, so ty 400 gives 235/66 = 3. Touches between
          // y 308 and 363 select nothing.
          if ((tx > 60.0F) && (tx < 420.0F) && (ty > (3 * this.rowSpacing + 165)) && (ty < (6 * this.rowSpacing + 165))) {
            upgradeItem((int)((ty - 165.0F) / this.rowSpacing));
          } 
        } 
        break;
    } 
  }
  
  public final void render() {
    switch (this.state) {
      case 0:
      case 10:
        // In states 0 and 10 only the item layer fades with timer; the menu layers stay opaque.
        this.game.menuScene.drawFaded(255);
        this.game.menuScene.drawGrid(255);
        drawItems(this.timer * 25 + 5);
        SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0F, 0.0F, -1);
        break;
      case 1:
        this.game.menuScene.drawFaded(255);
        this.game.menuScene.drawGrid(255);
        drawItems(255); 
        SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0F, 0.0F, -1);
        break;
      case 20:
        this.game.gameScreen.render();
        // In state 20 gameScreen is drawn first and the whole menu fades over it, while the top
        // image slides up from y 0 at timer 10 to y -80 at timer 0.
        this.game.menuScene.drawFaded(this.timer * 25 + 5);
        this.game.menuScene.drawGrid(this.timer * 25 + 5);
        drawItems(this.timer * 25 + 5);
        SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0F, (this.timer * 8 - 80), -1);
        break;
    } 
  }

  public final void reset() {
    this.state = 0;
    this.timer = 0;
    this.choice = 0;
    this.selectedIndex = 0;
    this.alpha = 255;
    this.fadeStep = 10;

    // Restores the only persisted level before the screen is shown.
    levels[5] = GameSave.burstCount;
    this.game.scene = 17;
  }

  public final void update() {
    this.game.menuScene.updateAnimations();
    // Selector pulse, bouncing between 50 and 255 by flipping the sign of fadeStep at each end.
    this.alpha += this.fadeStep;
    if (this.alpha >= 255) {
      this.alpha = 255;
      this.fadeStep = -Math.abs(this.fadeStep); 
    } else if (this.alpha <= 50) {
      this.alpha = 50;
      this.fadeStep = Math.abs(this.fadeStep);
    } 
    
    switch (this.state) {
      case 0:
        this.timer++;
        if (this.timer >= 10) {
          this.timer = 0;
          this.state = 1; 
        }
        break;
      case 1:
        // Runs on every update in state 1, passing this screen's scene number 17.
        if(!GameSave.isBuy && HeroWheel.heroLevels[1] > 0 ) {
	  this.game.dialogScene.open(10, 17);
	}


	// tutorialStep values 0-2 are passed straight to badge; any other value shows nothing.
	if(GameSave.tutorialStep == 0) {
	  this.game.badge.init(0, 17);  
	} else if(GameSave.tutorialStep == 1) {
	  this.game.badge.init(1, 17);      
	} else if(GameSave.tutorialStep == 2) {
	  this.game.badge.init(2, 17);      
	}

        if (this.timer > 0) {
          this.timer--;
          if (this.timer <= 0) {
            switch (this.choice) {
		case 0:
		  this.timer = 10;
		  this.state = 10;
		  break;
		case 1:
		  // gameScreen is prepared before state 20 because render in that state draws it
		  // underneath the fading menu.
		  this.game.gameScreen.loadTextures();
		  this.game.gameScreen.reset();

		  this.timer = 10;
		  this.state = 20;
		  this.game.scene = 17;	  
		  AdManager.isReady();
		  break;
            } 
          }
        }
        break;
      case 10:
        // Five updates of fade-out before going back to the hero wheel, whose reset switches the
        // scene to 16.
        this.timer -= 2;
        if (this.timer <= 0) {
          switch (this.choice) {
		case 0:
		  this.game.heroWheel.reset();
		  break;
          } 
        }
        break;

      case 20:
        // Ten updates of cross-fade, after which scene 20 takes over.
        this.timer--;
        if (this.timer <= 0) {
          switch (this.choice) {
          	case 1:
		  this.game.scene = 20;
                  break;
          } 
        }
        break;
    } 
  }
}
