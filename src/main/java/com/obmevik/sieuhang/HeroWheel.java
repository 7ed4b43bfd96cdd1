/*
 * Draws and drives a hero-selection carousel of eight heroes, each with up to three selectable
 * slots, plus two buttons that lead to the hangar or the shop. update runs a state machine that
 * onTouch, setDragTarget and releaseDrag also change: 0 fades in, 1 takes input, 2 follows a
 * finger drag, 3 animates a swipe to a neighbouring hero, and 10 fades out before handing over.
 * render calls drawWheel, which uses offset to place the current hero and its neighbours through
 * drawHero. reset must run first to pick the starting hero and set the scene, and loadImages must
 * run before any render.
 */
package com.obmevik.sieuhang;

import com.talrivel.core.AdManager;
import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;

public final class HeroWheel {
  /**
   * Per-hero count of unlocked slots out of three; 0 means the hero is locked, so drawWheel shows
   * lockedImage and onTouch refuses the item button and any slot at or above this value.
   */
  public static int[] heroLevels = new int[8]; // Trang tha nhan vat
  /**
   * Pulses between 50 and 255 by alphaStep on each update; drawWheel uses it for the blinking
   * frame overlay.
   */
  int alpha;
  int alphaStep;
  ImageRegion spinBarImage;
  ImageRegion lockedImage;
  /**
   * Horizontal wheel displacement in pixels: 0 at rest and moving toward plus or minus 110 during
   * a drag or swipe. A positive value brings the previous hero to the centre.
   */
  float offset;
  /**
   * Which bottom button was pressed: 0 the lower-left button, 1 the button above it. It is read
   * when the press countdown ends.
   */
  int selectedLevel;
  ImageRegion wheelEdgeImage;
  ImageRegion shadowImage;
  int currentHero;
  int state;
  /**
   * Chosen slot 0 to 2 of the current hero, or -1 after swiping onto a locked hero, so that no
   * frame is highlighted.
   */
  int selectedLevel2;
  float dragTarget;
  float dragOrigin;
  ImageRegion lockImage;
  /**
   * Reused counter: it counts up from 0 to 10 during fade-in, down from 4 after a button press,
   * and down from 10 in steps of 2 during fade-out.
   */
  int timer;
  /**
   * Pixels added to offset on each update in state 3; plus or minus 11 covers the 110-pixel step
   * in ten updates from rest.
   */
  float swipeSpeed;
  ImageRegion frameImage;

  final int heroCount = 8;
  ImageRegion[] upgradeIcons = new ImageRegion[4];
  ImageRegion[] heroFrames = new ImageRegion[6];
  /**
   * Eight hero pictures plus, at index 8, an overlay that drawHero blends in to dim heroes away
   * from the centre.
   */
  ImageRegion[] heroImages = new ImageRegion[9];
  ImageRegion[] heroLabels = new ImageRegion[8];

  GameManager game;

  static {
    // the first hero starts unlocked
    heroLevels[0] = 1;
  }

  public HeroWheel(GameManager game) {
    this.game = game;
  }

  private void drawWheel(int alphaVal) {
    // Colours keep alpha in the low byte with white RGB above it, so ORing with 0xFFFFFF00 turns
    // an alpha of 0 to 255 into a full colour.
    int alphaFull = 0xFFFFFF00 | alphaVal;
    SpriteUtil.drawSprite(this.spinBarImage, 49.0F, 219.0F, alphaVal / 2 | 0xFFFFFF00);
    SpriteUtil.drawSpriteMirrorRight(this.spinBarImage, 240.0F, 219.0F, alphaVal / 2 | 0xFFFFFF00);

    // At rest the previous and next heroes sit at x 130 and 350 at depth 10, and the current hero
    // is drawn last at the centre so it overlaps them.
    if (this.offset == 0.0F) {
      drawHero((this.currentHero + heroCount - 1) % heroCount, 130.0F, 10, alphaVal);
      drawHero((this.currentHero + 1) % heroCount, 350.0F, 10, alphaVal);
      drawHero(this.currentHero, 240.0F, 0, alphaVal);
      if (heroLevels[this.currentHero] == 0) SpriteUtil.drawSprite(this.lockedImage, 209.0F, 293.0F, alphaFull);
    } else if (this.offset > 0.0F) {
      // progress runs from 0 to 10 as offset goes from 0 to 110. For example, offset 33 gives
      // progress 3: the previous hero is at x 163 with depth 7 and the current one at x 273 with
      // depth 3, while the hero two back fades in and the next one fades out.
      int progress = (int)(this.offset / 11.0F);
      // Before the halfway point the outgoing centre hero is drawn on top; from 55 on the incoming
      // one is, so the nearer, larger hero overlaps the other.
      if (this.offset < 55.0F) {
        drawHero((this.currentHero + heroCount - 2) % heroCount, 120 + progress, 10, alphaVal * progress / 10);
        drawHero((this.currentHero + 1) % heroCount, 350 + progress, 10, alphaVal * (10 - progress) / 10);
        drawHero((this.currentHero + heroCount - 1) % heroCount, 130.0F + this.offset, 10 - progress, alphaVal);
        drawHero(this.currentHero, this.offset + 240.0F, progress, alphaVal);
      } else {
        drawHero((this.currentHero + heroCount - 2) % heroCount, 120 + progress, 10, alphaVal * progress / 10);
        drawHero((this.currentHero + 1) % heroCount, 350 + progress, 10, alphaVal * (10 - progress) / 10);
        drawHero(this.currentHero, this.offset + 240.0F, progress, alphaVal);
        drawHero((this.currentHero + heroCount - 1) % heroCount, 130.0F + this.offset, 10 - progress, alphaVal);
      } 
    } else if (this.offset < 0.0F) {
      // Mirror of the positive case: the next hero moves in from x 350, the previous one fades
      // out, and the hero two ahead fades in from x 360.
      int progress = (int)(-this.offset / 11.0F);
      if (this.offset > -55.0F) {
        drawHero((this.currentHero + heroCount - 1) % heroCount, 130 - progress, 10, alphaVal * (10 - progress) / 10);
        drawHero((this.currentHero + 2) % heroCount, 360 - progress, 10, alphaVal * progress / 10);
        drawHero((this.currentHero + 1) % heroCount, 350.0F + this.offset, 10 - progress, alphaVal);
        drawHero(this.currentHero, this.offset + 240.0F, progress, alphaVal);
      } else {
        drawHero((this.currentHero + heroCount - 1) % heroCount, 130 - progress, 10, alphaVal * (10 - progress) / 10);
        drawHero((this.currentHero + 2) % heroCount, 360 - progress, 10, alphaVal * progress / 10);
        drawHero(this.currentHero, this.offset + 240.0F, progress, alphaVal);
        drawHero((this.currentHero + 1) % heroCount, 350.0F + this.offset, 10 - progress, alphaVal);
      } 
    } 

    SpriteUtil.drawSprite(this.wheelEdgeImage, 5.0F, 210.0F, alphaFull);
    SpriteUtil.drawSpriteMirrorRight(this.wheelEdgeImage, 240.0F, 210.0F, alphaFull);
    SpriteUtil.drawSprite(this.frameImage, 89.0F, 134.0F, alphaFull);
    SpriteUtil.drawSprite(this.frameImage, 89.0F, 561.0F, alphaFull);

    // Three slot frames sit at x 17, 147 and 277, and the highlighted variant is three entries
    // later in heroFrames. A lock covers every slot index not below the hero's unlocked count; for
    // example, a count of 2 locks only slot 2.
    for (int i = 0; i < 3; i++) {
      if (this.selectedLevel2 == i) SpriteUtil.drawSprite(this.heroFrames[i + 3], (i * 130 + 110 - 93), 119.0F, alphaFull);
      else SpriteUtil.drawSprite(this.heroFrames[i], (i * 130 + 110 - 93), 119.0F, alphaFull);
      if (heroLevels[this.currentHero] <= i)
        SpriteUtil.drawSprite(this.lockImage, (i * 130 + 110 - 93 + 120), 174.0F, alphaFull);
    }

    SpriteUtil.drawSprite(this.shadowImage, 60.0F, 460.0F, alphaFull);
    // Centred on a 480-pixel-wide screen using the label's own width.
    SpriteUtil.drawSprite(this.heroLabels[this.currentHero], (480.0F - this.heroLabels[this.currentHero].size.width) / 2.0F, 468.0F, alphaFull);

    SpriteUtil.drawSprite(this.upgradeIcons[0], 80.0F, 717.0F, alphaFull);
    // The pressed look shows while the press countdown runs; (timer*60+15) gives 255, 195, 135 and
    // 75 for timer 4 down to 1.
    if (this.timer > 0 && this.selectedLevel == 0 && this.state == 1) {
      int alphaBlend = (this.timer * 60 + 15) * alphaVal / 255 | 0xFFFFFF00;
      SpriteUtil.drawSprite(this.game.menuScene.selectedButtonImage, 42.0F, 697.0F, alphaBlend);
      SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.selectedButtonImage, 120.0F, 697.0F, 78, alphaBlend);
      SpriteUtil.drawSprite(this.upgradeIcons[2], 59.0F, 681.0F, alphaBlend); 
    } else {
      SpriteUtil.drawSprite(this.game.menuScene.buttonImage, 42.0F, 697.0F, alphaFull);
      SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.buttonImage, 120.0F, 697.0F, 78, alphaFull); 
    } 
    
    // The second button is drawn only for unlocked heroes, matching the check in onTouch.
    if (heroLevels[this.currentHero] > 0) {
      SpriteUtil.drawSprite(this.upgradeIcons[1], 180.0F, 630.0F, alphaFull); 
      if (this.timer > 0 && this.selectedLevel == 1 && this.state == 1) {
        int alphaBlend = (this.timer * 60 + 15) * alphaVal / 255 | 0xFFFFFF00;
        SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.selectedItemImage, 240.0F, 607.0F, 149, alphaBlend);
        SpriteUtil.drawSprite(this.upgradeIcons[3], 146.0F, 595.0F, alphaBlend);
        SpriteUtil.drawSprite(this.game.menuScene.selectedItemImage, 96.0F, 607.0F, alphaBlend); 
      } else {
        SpriteUtil.drawSprite(this.game.menuScene.itemImage, 96.0F, 612.0F, alphaFull);
        SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.itemImage, 240.0F, 612.0F, 144, alphaFull); 
      } 
    } 
    
    int alphaBlend2 = this.alpha * alphaVal / 255 | 0xFFFFFF00;
    SpriteUtil.drawSprite(this.game.menuScene.frameImage, 114.0F, 575.0F, alphaBlend2);
    SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.frameImage, 240.0F, 575.0F, 126, alphaBlend2);
    SpriteUtil.drawSpriteOffset(this.game.menuScene.frameImage, 114.0F, 98.0F, 28, alphaBlend2);
    SpriteUtil.drawSpriteTinted(this.game.menuScene.frameImage, 240.0F, 98.0F, 180.0F, 126.0F, 28.0F, alphaBlend2);
  }


  private void drawHero(int heroIndex, float cx, int depth, int alphaVal) {
    // Depth 0 gives scale 5 and the full 250 by 218 size; depth 10 gives scale 3, which is 150 by
    // 130.8. The sprite is always centred on cx and y 329.
    float scale = 5.0F - depth * 0.2F;
    float w = 250.0F * scale / 5.0F;
    float h = 218.0F * scale / 5.0F;
    SpriteUtil.drawSpriteSized(this.heroImages[heroIndex], cx - w / 2.0F, 329.0F - h / 2.0F, w, h, alphaVal | 0xFFFFFF00);
    // The dimming overlay's alpha grows with depth: invisible at the centre and full at depth 10.
    SpriteUtil.drawSpriteSized(this.heroImages[8], cx - w / 2.0F, 329.0F - h / 2.0F, w, h, alphaVal * depth / 10 | 0xFFFFFF00);
  }
  
  public final void loadImages() {
    this.wheelEdgeImage = ImageLoader.loadImage("tonghop/xmglupjz.png");
    this.spinBarImage = ImageLoader.loadImage("tonghop/gbopzbgzi.png");
    this.frameImage = ImageLoader.loadImage("tonghop/uigvmn3h.png");
    this.lockImage = ImageLoader.loadImage("tonghop/ci4.png");
    this.shadowImage = ImageLoader.loadImage("tonghop/aqgmb.png"); 
    this.lockedImage = ImageLoader.loadImage("jwm4g.png");

    this.upgradeIcons[0] = ImageLoader.loadImage("tonghop/ynuqgtp.png");
    this.upgradeIcons[1] = ImageLoader.loadImage("tonghop/urgl.png");
    this.upgradeIcons[2] = ImageLoader.loadImage("tonghop/2qyrln3.png");
    this.upgradeIcons[3] = ImageLoader.loadImage("tonghop/yhnq.png");
    
    this.heroFrames[0] = ImageLoader.loadImage("tonghop/xwszyop.png");
    this.heroFrames[1] = ImageLoader.loadImage("tonghop/mkaomwl.png");
    this.heroFrames[2] = ImageLoader.loadImage("tonghop/qcp7eb1.png");
    this.heroFrames[3] = ImageLoader.loadImage("tonghop/ero4oju.png");
    this.heroFrames[4] = ImageLoader.loadImage("tonghop/y2ducoh.png");
    this.heroFrames[5] = ImageLoader.loadImage("tonghop/ngsgezs.png");
    
    for (int i = 0; i < heroCount; i++) {
      this.heroImages[i] = ImageLoader.loadImage("tonghop/sl_tu" + (i + 1) + "1.png");
      this.heroLabels[i] = ImageLoader.loadImage("tonghop/sl_g" + (i + 1) + ".png");
    } 
    this.heroImages[8] = ImageLoader.loadImage("tonghop/sl_tu12.png");
  }

  public final void setDragTarget(float tx) {
    // Only a drag in progress follows the finger; other states ignore moves.
    if (this.state == 2) {
      this.dragTarget = tx;
    }
  }

  public final void onTouch(float tx, float ty) {
    switch (this.state) {
      case 1:
        // While a press countdown runs, every touch is ignored, so the choice cannot change before
        // the hand-over.
        if (this.timer != 0) {
          break;
        } else {
          // This band takes the touch even for a locked hero, so the touch never falls through to
          // the regions checked below.
          if ((ty > 600.0F) && (ty < 690.0F)) {
            if (heroLevels[this.currentHero] > 0) {
              this.selectedLevel = 1;
              this.timer = 4;
              GameManager.playEventSound(1);
            } 
            break;
          }

	  if ((ty > 700.0F) && (tx < 240.0F)) {
            this.selectedLevel = 0;
            this.timer = 4;
            GameManager.playEventSound(1); 
            break;
          } 

	  if ((tx > 45.0F) && (tx < 435.0F) && (ty > 140.0F) && (ty < 210.0F)) {
            // Slot columns are 130 pixels wide from x 45; for example, tx 300 gives 255/130 = 1.
            // Locked slots are refused.
            int heroIndex = (int)((tx - 45.0F) / 130.0F);
            if (heroIndex < heroLevels[this.currentHero]) {
              this.selectedLevel2 = heroIndex;
              GameManager.playEventSound(1); 
            }
            break; 
          } 

          // The arrow zones lie inside the drag area, so they must be tested before it. A positive
          // speed brings the previous hero in.
          if ((ty > 280.0F) && (ty < 370.0F) && (tx < 55.0F)) {
            this.swipeSpeed = 11.0F;
            this.state = 3;
            GameManager.playEventSound(1); 
            break;
          } else if ((ty > 280.0F) && (ty < 370.0F) && (tx > 425.0F)) {
            this.swipeSpeed = -11.0F;
            this.state = 3;
	    GameManager.playEventSound(1);
            break;
          } else if ((ty > 210.0F) && (ty < 450.0F)) {
            // Origin and target start equal, so offset stays 0 until setDragTarget moves the
            // finger.
            this.dragOrigin = tx;
            this.dragTarget = tx;
            this.state = 2;
          } 
        } 
        break;
    } 
  }
  
  public final void render() {
    // Menu layers are drawn beneath the wheel, and MainMenu.backgroundImage is drawn last, on top,
    // with colour -1 (all bits set, fully opaque).
    this.game.menuScene.drawFaded(255);
    this.game.menuScene.drawGrid(255);
    switch (this.state) {
      case 0:
      case 10:
        // Fade alpha: timer values 0 to 10 map to 5 to 255.
        drawWheel((this.timer * 25 + 5));
        break;
      case 1:
      case 2:
      case 3:
        drawWheel(255);
        break;
    } 
    SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0F, 0.0F, -1);
  }

  public final void reset() {
    this.state = 0;
    this.timer = 0;
    this.selectedLevel = 0;
    this.selectedLevel2 = 0;
    this.alpha = 255;
    this.alphaStep = 10;
    // Starts on the highest-numbered unlocked hero; if no hero has a positive level, currentHero
    // keeps its previous value.
    for (int i = heroLevels.length - 1; i >= 0; i--) {
      if (heroLevels[i] > 0) {
        this.currentHero = i;
        break; 
      } 
    } 

    // 16 is also the scene number this screen passes to the dialog in update.
    this.game.scene = 16;
	AdManager.refresh();
  }

  public final void releaseDrag() {
    // A drag released before it passed 20 pixels snaps back; past that point, update has already
    // switched to state 3.
    if (this.state == 2) {
      this.state = 1;
      this.offset = 0.0F;
    } 
  }
  
  public final void update() {
    this.game.menuScene.updateAnimations();
    this.alpha += this.alphaStep;
    if (this.alpha >= 255) {
      this.alpha = 255;
      this.alphaStep = -Math.abs(this.alphaStep); 
    } else if (this.alpha <= 50) {
      this.alpha = 50;
      this.alphaStep = Math.abs(this.alphaStep);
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
        // Checked on every update in state 1, so the dialog is opened again each frame while the
        // condition holds.
        if(!GameSave.isBuy && heroLevels[1] > 0 ) {
	  this.game.dialogScene.open(10, 16);
	}

        if (this.timer > 0) {
          this.timer--;
          if (this.timer <= 0) {
            // Passes the chosen slot and the 1-based hero number to Player before the fade
            // out.
            Player.extraBonus = this.selectedLevel2;
            Player.level = this.currentHero + 1;
            // Fade-out runs down from 10 in steps of 2, so it takes five updates before the
            // hand-over.
            this.timer = 10;
            this.state = 10;
          } 
        } 
        break;
      case 10:
        this.timer -= 2;
        if (this.timer <= 0) {
          // selectedLevel picks the destination: 0 the hangar, 1 the shop, whose reset switches
          // the scene to 17.
          switch (this.selectedLevel) {
            case 0:
              this.game.hangarScreen.enter();
              break;
	    case 1:
              Player.level = this.currentHero + 1;
              this.game.shopMenu.reset();
              break;
          } 
        } 
        break;
      case 2:
        // The drag turns into a swipe once the finger has moved more than 20 pixels, and the swipe
        // continues from that offset; for example, 25 reaches 110 in eight steps of 11.
        this.offset = this.dragTarget - this.dragOrigin;
        if (this.offset > 20.0F) {
          this.swipeSpeed = 11.0F;
          this.state = 3;
        } else if (this.offset < -20.0F) {
          this.swipeSpeed = -11.0F;
          this.state = 3;
        } 
        break;
      case 3:
        this.offset += this.swipeSpeed;
        if (this.swipeSpeed > 0.0F) {
          if (this.offset >= 110.0F) {
            this.offset = 0.0F;
            // Adding heroCount-1 instead of subtracting 1 keeps the index non-negative, so hero 0
            // wraps to 7. The new hero gets slot 0 if it is unlocked, else -1.
            this.currentHero = (this.currentHero + heroCount - 1) % heroCount;
            if (heroLevels[this.currentHero] > 0) this.selectedLevel2 = 0;
            else this.selectedLevel2 = -1;
            this.timer = 0;
            this.state = 1;
          } 
        } else if (this.swipeSpeed < 0.0F && this.offset <= -110.0F) {
          this.offset = 0.0F;
          this.currentHero = (this.currentHero + 1) % heroCount;
          if (heroLevels[this.currentHero] > 0) this.selectedLevel2 = 0;
          else this.selectedLevel2 = -1;
          this.timer = 0;
          this.state = 1;
        } 
        break;
    } 
  }
}
