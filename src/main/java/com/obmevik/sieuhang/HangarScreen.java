/*
 * Runs the hangar screen, where the player browses four planes in a sliding carousel, unlocks
 * planes with coins and picks one to fly. enter() resets the screen and sets game.scene. After
 * that, update() advances a state machine each tick: fade in (0), fade out (1), idle (2), dragging
 * (3) and scrolling (4). draw() renders the current state and loads images on its first call. The
 * touch handlers only move between idle, dragging and scrolling. The screen shares state with
 * other code through the static PlayerPlane fields, the static unlock tables and game.gameScreen's
 * sprite and effect layers, which it clears whenever the previewed plane changes.
 */
package com.obmevik.sieuhang;

import com.talrivel.core.AdManager;
import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;
import com.obmevik.graphics.Renderer;

public final class HangarScreen {
    // Unlockable planes: all unlocked by default
    public static boolean[] planeUnlocked = {true, true, true};

    // Unlock costs (in coins)
    public static int[] unlockCosts = {5000, 15000, 30000};
    // Parent game reference
    GameManager game;

    // Screen state: 0/1 = opening transition, 2 = idle, 3 = dragging, 4 = scrolling
    int state;
    // Transition timer, also used for the button press flash
    int transitionTimer;
    // Swipe drag X
    float dragX;

    // Carousel: selected plane index (0-3)
    int selectedIndex;
    // Slide offset for scrolling
    float slideOffset;
    // Slide speed
    float slideSpeed;
    // Fade-in of the unlock prompt (0-5)
    int unlockProgress;

    // Animation counters
    int animFrame;
    /**
     * Counts ticks; every 70 ticks it rolls over and advances animFrame.
     */
    int frameTick;
    /**
     * Grows by 5 each tick and moves the propeller frame around a circle in draw().
     */
    int angle;
    // Pulsing alpha
    int alpha;
    /**
     * Always ±10; update() flips its sign so that alpha bounces between 50 and 255.
     */
    int alphaStep;

    // Pressed bottom button: 0=left, 1=right, -1=none
    int selectedSide;
    /**
     * Position where the drag began; in state 3, slideOffset is dragX minus this value.
     */
    float dragStartX;

    // Images
    ImageRegion titleImage;
    ImageRegion background;
    ImageRegion plateImage;
    ImageRegion unlockIcon;
    ImageRegion arrowImage;
    ImageRegion costIcon;
    // Button labels: 0/1 = left/right, 2/3 = left/right while pressed
    ImageRegion[] buttonImages = new ImageRegion[4];
    // Two images per plane, cross-faded by depth
    ImageRegion[] planeFrames = new ImageRegion[8];
    // 6 plane images
    ImageRegion[] planeImages = new ImageRegion[6];
    // 12 propeller frames (3 per plane)
    ImageRegion[] propellerFrames = new ImageRegion[12];

    /**
     * Only keeps the game; images are loaded later, on the first draw() call.
     */
    public HangarScreen(GameManager game) {
        this.game = game;
    }

    /**
     * point is an opacity from 0 to 255, and OR-ing it with 0xFFFFFF00 puts it in the low byte
     * with all other bits set. For example, point 255 gives -1, the same value drawn elsewhere at
     * full strength.
     */
    private void drawOverlay(int point) {
        int effectOpacity = point | 0xFFFFFF00;

        // Title
        SpriteUtil.drawSprite(titleImage, 25, 98, effectOpacity);
        // Center plane platform
        SpriteUtil.drawSprite(plateImage, 194, 502, (alpha * point / 255) | 0xFFFFFF00);

        // Render 3 visible planes in carousel based on scroll state
        if (slideOffset == 0.0f) {
            // Static display: prev plane (left), next plane (right), selected plane (center)
            drawPlane((selectedIndex + 3) % 4, 120, 10, point);  // left side plane
            // Neighbours wrap modulo 4; for example, selectedIndex 0 shows plane 3 on the left and
            // plane 1 on the right.
            drawPlane((selectedIndex + 1) % 4, 380, 10, point);  // right side plane
            // Drawn last, at depth 0 (full size), so the centre plane sits on top of the side
            // planes.
            drawPlane(selectedIndex, 250, 0, point);              // center plane
        } else if (slideOffset > 0) {
            // Swiping right: the left plane moves to the center
            float swipeRatio = slideOffset / 13.0f;
            // swipeRatio runs from 0 to 10 as slideOffset goes from 0 to 130. At slideOffset 65
            // (ratio 5), the hidden plane fades in at half opacity at x 100, the right plane fades
            // to half at x 390, the left plane reaches x 185 at depth 5, and the centre plane
            // moves to x 315.
            drawPlane((selectedIndex + 2) % 4, 90 + swipeRatio * 2, 10, (int) (point * swipeRatio / 10.0f));
            drawPlane((selectedIndex + 1) % 4, 380 + swipeRatio * 2, 10, (int) (point * (10.0f - swipeRatio) / 10.0f));
            // At slideOffset 130 the left plane arrives at x 250 with depth 0, which is exactly
            // where the static layout puts the new selection once update() changes selectedIndex.
            drawPlane((selectedIndex + 3) % 4, slideOffset + 120, 10 - swipeRatio, point);
            drawPlane(selectedIndex, 250 + slideOffset, swipeRatio, point);
        } else if (slideOffset < 0) {
            // Swiping left: the right plane moves to the center
            float swipeRatio = -slideOffset / 13.0f;
            // Mirror of the rightward case: the right neighbour slides to x 250 while the left
            // neighbour fades out.
            drawPlane((selectedIndex + 2) % 4, 400 - swipeRatio * 2, 10, (int) (point * swipeRatio / 10.0f));
            drawPlane((selectedIndex + 3) % 4, 120 - swipeRatio * 2, 10, (int) (point * (10.0f - swipeRatio) / 10.0f));
            drawPlane((selectedIndex + 1) % 4, 380 + slideOffset, 10 - swipeRatio, point);
            drawPlane(selectedIndex, 250 + slideOffset, swipeRatio, point);
        }

        // Unlock UI when progress > 0
        if (unlockProgress > 0) {
            // unlockProgress rises from 1 to 5, so the prompt fades in over five ticks.
            SpriteUtil.drawSprite(unlockIcon, 152, 645, (unlockProgress * point / 5) | 0xFFFFFF00);
            SpriteUtil.drawSprite(costIcon, 264, 567, (unlockProgress * point / 5) | 0xFFFFFF00);
            // unlockProgress only rises while selectedIndex is above 0, so selectedIndex - 1 stays
            // within the three entries of unlockCosts.
            SpriteUtil.drawDigitsLeft(
                    game.shopMenu.digitSheet, 317, 660,
                    unlockCosts[selectedIndex - 1],
                    (unlockProgress * point / 5) | 0xFFFFFF00
            );
        }

        // Navigation arrows
        SpriteUtil.drawSprite(arrowImage, 40, 527, effectOpacity);
        SpriteUtil.drawSpriteMirrorRight(arrowImage, 416, 527, effectOpacity);

        // Bottom left button label
        SpriteUtil.drawSprite(buttonImages[0], 80, 717, effectOpacity);

        // Pressed left button flashes until the timer runs out
        if (transitionTimer > 0 && selectedSide == 0) {
            // Flash opacity follows the timer: at 4 it is 255, at 1 it is 75, and it is then
            // scaled by point.
            int flashEff = (transitionTimer * 60 + 15) * point / 255 | 0xFFFFFF00;
            SpriteUtil.drawSprite(game.menuScene.selectedButtonImage, 42, 697, flashEff);
            // Draws the second half of the button shape with the mirrored variant, beside the
            // first half.
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.selectedButtonImage, 120, 697, 78, flashEff);
            SpriteUtil.drawSprite(buttonImages[2], 59, 681, flashEff);
        } else {
            // Bottom left button
            SpriteUtil.drawSprite(game.menuScene.buttonImage, 42, 697, effectOpacity);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.buttonImage, 120, 697, 78, effectOpacity);
        }

        // Shows the right button only for plane 0 or an unlocked plane, the same rule onTouchDown
        // uses to accept that press.
        if (selectedIndex <= 0 || planeUnlocked[selectedIndex - 1]) {
            // Bottom right button label
            SpriteUtil.drawSprite(buttonImages[1], 320, 717, effectOpacity);

            // Bottom right flash
            if (transitionTimer > 0 && selectedSide == 1) {
                int flashEff = (transitionTimer * 60 + 15) * point / 255 | 0xFFFFFF00;
                SpriteUtil.drawSprite(game.menuScene.selectedButtonImage, 282, 697, flashEff);
                SpriteUtil.drawSpriteMirrorOffset(game.menuScene.selectedButtonImage, 360, 697, 78, flashEff);
                SpriteUtil.drawSprite(buttonImages[3], 299, 681, flashEff);
            } else {
                // Bottom right button
                SpriteUtil.drawSprite(game.menuScene.buttonImage, 282, 697, effectOpacity);
                SpriteUtil.drawSpriteMirrorOffset(game.menuScene.buttonImage, 360, 697, 78, effectOpacity);
            }
        }
    }

    // Draws a plane centered at x; depth 0 is full size, larger values shrink it
    private void drawPlane(int index, float x, float depth, int opacity) {
        // Size shrinks linearly with depth: depth 0 gives 143×106 and depth 10 gives 114.4×84.8,
        // always centred on (x, 550).
        float width = 143.0f * (50.0f - depth) / 50.0f;
        float height = 106.0f * (50.0f - depth) / 50.0f;

        // Cross-fades the plane's two frames. The first frame's opacity grows with depth and the
        // second's with 10 - depth, so side planes at depth 10 show only the first frame and the
        // centre plane shows only the second.
        SpriteUtil.drawSpriteSized(this.planeFrames[index * 2], x - width / 2.0f, (float) 550 - height / 2.0f, width, height, ((int) (opacity * depth / 10.0f)) | 0xFFFFFF00);
        SpriteUtil.drawSpriteSized(this.planeFrames[(index * 2) + 1], x - (width / 2.0f), ((float) 550) - (height / 2.0f), width, height, ((int) (opacity * (10.0f - depth) / 10.0f)) | 0xFFFFFF00);
    }

    // Reset animation counters
    private void resetAnimation() {
        // Called whenever the previewed plane changes, so its propeller cycle and circular motion
        // start from zero.
        animFrame = 0;
        frameTick = 0;
        angle = 0;
    }

    // Advance the plane preview animation
    private void tickAnimation() {
        // Fires the current plane's bullet pattern from the player position into the shared sprite
        // layer, then advances those sprites and effects, so the preview shows the plane shooting.
        game.gameScreen.player.bulletPattern.fire(game.gameScreen.planeSprites, PlayerPlane.posX, PlayerPlane.posY, PlayerPlane.planeType, animFrame, 2);
        game.gameScreen.planeSprites.updateObjects(null);
        game.gameScreen.effects.update();
        frameTick++;
        angle += 5;
        // animFrame cycles through 0, 1 and 2, choosing one of the current plane's three propeller
        // frames in draw().
        if (frameTick >= 70) {
            animFrame++;
            frameTick = 0;
            if (animFrame > 2) {
                animFrame = 0;
            }
        }
    }

    // Load hangar assets
    public final void loadHangar() {
        // titleImage is loaded first and serves as the flag draw() checks to decide whether
        // loading is needed.
        titleImage = ImageLoader.loadImage("tonghop/0gkus.png");
        background = ImageLoader.loadImage("mts/bg01_1.jpg");
        plateImage = ImageLoader.loadImage("tonghop/pdq43rfe.png");
        unlockIcon = ImageLoader.loadImage("tonghop/0xmftkv.png");
        arrowImage = ImageLoader.loadImage("tonghop/jcutqu4rja.png");
        costIcon = ImageLoader.loadImage("tonghop/ci4.png");
        buttonImages[0] = ImageLoader.loadImage("tonghop/ynuqgtp.png");
        buttonImages[1] = ImageLoader.loadImage("tonghop/pnhqjwf.png");
        buttonImages[2] = ImageLoader.loadImage("tonghop/2qyrln3.png");
        buttonImages[3] = ImageLoader.loadImage("tonghop/7bsclrr.png");
        planeImages[0] = ImageLoader.loadImage("maybay/kzvmycp7z.png");
        planeImages[1] = ImageLoader.loadImage("maybay/fjik9pmdm.png");
        planeImages[2] = ImageLoader.loadImage("maybay/mqpafw4qd.png");
        planeImages[3] = ImageLoader.loadImage("maybay/aj9r7yoos.png");
        planeImages[4] = ImageLoader.loadImage("maybay/jxzmianx.png");

        // For each of the four planes, files are numbered from 1 and stored at index 2i and 2i+1
        // in planeFrames and at 3i to 3i+2 in propellerFrames.
        for (int i = 0; i < 4; i++) {
            planeFrames[i * 2] = ImageLoader.loadImage("tonghop/sp_p" + (i + 1) + "1.png");
            planeFrames[(i * 2) + 1] = ImageLoader.loadImage("tonghop/sp_p" + (i + 1) + "2.png");
            propellerFrames[(i * 3) + 0] = ImageLoader.loadImage("maybay/dj" + (i + 1) + "1.png");
            propellerFrames[(i * 3) + 1] = ImageLoader.loadImage("maybay/dj" + (i + 1) + "2.png");
            propellerFrames[(i * 3) + 2] = ImageLoader.loadImage("maybay/dj" + (i + 1) + "3.png");
        }
    }

    // Handle drag in slide state
    public final void onDrag(float x) {
        // Drag positions only count while in the dragging state; during scrolling they are
        // ignored.
        if (this.state == 3) {
            this.dragX = x;
        }
    }

    // Handle tap input
    public final void onTouchDown(float x, float y) {
        // Only the idle state accepts taps; taps during transitions and scrolling are dropped.
        switch (this.state) {
            default:
                return;
            case 2:
                // While a button flash is counting down, further taps are ignored, so one press
                // cannot be queued twice before update() acts on it.
                if (this.transitionTimer != 0) {
                    return;
                }

                // Bottom left button
                if (y > 690 && x < 200) {
                    // Arms a four-tick flash; update() calls menuScene.reset() when the flash
                    // ends.
                    selectedSide = 0;
                    transitionTimer = 4;
                    GameManager.playEventSound(1);
                    return;
                }

                // Bottom right button: only for unlocked planes
                if (y > 690 && x > 280) {
                    // Plane 0 is always selectable; in both branches planeType becomes
                    // selectedIndex + 1.
                    if (selectedIndex <= 0) {
                        PlayerPlane.planeType = 1;
                        selectedSide = 1;
                        transitionTimer = 4;
                        GameManager.playEventSound(1);
                    } else if (planeUnlocked[selectedIndex - 1]) {
                        PlayerPlane.planeType = 1 + selectedIndex;
                        selectedSide = 1;
                        transitionTimer = 4;
                        GameManager.playEventSound(1);
                    }
                    return;
                }

                // Unlock Button Click
                if (x > 140 && x < 340 && y > 640 && y < 690) {
                    // A tap only acts on a locked plane. With enough coins, the cost is deducted,
                    // the plane is marked unlocked, the prompt is hidden and the game is saved;
                    // without enough coins, AdManager.resume() is called instead.
                    if (selectedIndex > 0 && !planeUnlocked[selectedIndex - 1]) {
                        if (Player.coins >= unlockCosts[selectedIndex - 1]) {
                            Player.coins -= unlockCosts[selectedIndex - 1];
                            planeUnlocked[selectedIndex - 1] = true;
                            unlockProgress = 0;
                            GameSave.save();
                        } else {
                            // Not enough coins
                            AdManager.resume();
                        }
                        GameManager.playEventSound(1);
                    }
                    return;
                }

                // Navigate Left Arrow Click
                if (x > 20 && y > 500 && x < 80 && y < 580) {
                    // A speed of +13 gives the same scroll as a rightward swipe: the left
                    // neighbour reaches the centre after ten ticks.
                    this.slideSpeed = 13.0f;
                    this.state = 4;
                    GameManager.playEventSound(1);
                    return;
                }

                // Navigate Right Arrow Click
                if (x > 400 && y > 500 && x < 460 && y < 580) {
                    this.slideSpeed = -13.0f;
                    this.state = 4;
                    GameManager.playEventSound(1);
                    return;
                }

                // Swipe hangar area to trigger draggable scrolling
                if (x > 30 && y > 490 && x < 450 && y < 640) {
                    // Both positions start equal, so slideOffset begins at 0. The arrow regions
                    // are checked first, so taps there never start a drag.
                    this.dragX = x;
                    this.dragStartX = x;
                    this.state = 3;
                }
        }
    }

    public final void draw() {
        // Loads the images on first use.
        if (this.titleImage == null) {
            loadHangar();
        }

        switch (this.state) {
            case 0:
                // State 0 draws the menu underneath and fades the hangar in with opacity
                // transitionTimer*25+5: 5 at timer 0 and 255 at timer 10.
                game.menuScene.drawFaded(255);
                SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0f, 0.0f, -1);
                game.menuScene.drawGrid(255);
                Renderer.getInstance().drawRect(30, 105, 420, 365, transitionTimer * 25 + 5 | 0xFFFFFF00);
                drawOverlay(transitionTimer * 25 + 5);
                break;
            case 1:
            case 10:
                // State 1 draws the hangar scene under the panel at full overlay opacity, while
                // the rectangle fades as the timer drops back to 0.
                SpriteUtil.drawSprite(this.background, 0.0f, 0.0f, -1);
                game.gameScreen.player.draw();
                game.menuScene.drawPanel();
                SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0f, 0.0f, -1);
                game.menuScene.drawGrid(255);
                Renderer.getInstance().drawRect(30, 105, 420, 365, transitionTimer * 25 + 5 | 0xFFFFFF00);
                drawOverlay(255);
                break;
            case 2:
            case 3:
            case 4:
                SpriteUtil.drawSprite(this.background, 0.0f, 0.0f, -1);
                // The firing preview is drawn only while the carousel is at rest.
                if (slideOffset == 0) {
                    game.gameScreen.effects.draw();
                    game.gameScreen.planeSprites.updateAll();
                    game.gameScreen.player.draw();
                    // The frame index is planeType*3 - 3 + animFrame; for example, planeType 2
                    // with animFrame 1 gives 4. This relies on planeType staying between 1 and 4,
                    // which enter() and the scroll code keep. The sprite circles (333, 333) with
                    // radius 20, converting angle from degrees.
                    SpriteUtil.drawSprite(
                            propellerFrames[(PlayerPlane.planeType * 3) - 3 + animFrame],
                            (float) (333.0d + (Math.sin((angle * 3.1415d) / 180.0d) * 20.0d)),
                            (float) (333.0d + (Math.cos((angle * 3.1415d) / 180.0d) * 20.0d)),
                            -1
                    );
                }
                game.menuScene.drawPanel();
                SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0f, 0.0f, -1);
                game.menuScene.drawGrid(255);
                drawOverlay(255);
        }
    }

    // Enter hangar screen
    public final void enter() {
        // Starts the fade-in with plane 0 selected and planeType 1, and clears the shared bullet
        // and effect layers left by earlier play.
        state = 0;
        transitionTimer = 0;
        selectedSide = -1;
        game.gameScreen.player.resetState();
        PlayerPlane.planeType = 1;
        PlayerPlane.posX = 240.0f;
        PlayerPlane.posY = 380.0f;
        PlayerPlane.shotLevel = 2;
        selectedIndex = 0;
        slideOffset = 0.0f;
        alpha = 255;
        alphaStep = 10;
        unlockProgress = 0;
        game.gameScreen.planeSprites.clear();
        game.gameScreen.effects.clear();
        resetAnimation();
        game.scene = 15;
        AdManager.refresh();
    }

    // Drag released before scrolling started: snap back
    public final void onTouchUp() {
        // Releasing before the 25-pixel threshold snaps back to idle. Once state 4 has started,
        // releasing does not stop the scroll.
        if (this.state == 3) {
            this.slideOffset = 0.0f;
            this.state = 2;
            this.transitionTimer = 0;
        }
    }

    // Tick
    public final void update() {
        game.menuScene.updateAnimations();
        // Starting at 255 with a step of 10, alpha overshoots to 265, is clamped to 255 and turns
        // downward; at the bottom it is clamped to 50 and turns upward.
        alpha += alphaStep;
        if (alpha >= 255) {
            alpha = 255;
            alphaStep = -Math.abs(alphaStep);
        } else if (alpha <= 50) {
            alpha = 50;
            alphaStep = Math.abs(alphaStep);
        }
        switch (this.state) {
            case 0:
                // The timer climbs 0, 2, …, 10 over five ticks, then state 1 counts it back down
                // to 0 before idle begins.
                this.transitionTimer += 2;
                if (this.transitionTimer >= 10) {
                    this.transitionTimer = 10;
                    this.state = 1;
                    return;
                }
                return;
            case 1:
                this.transitionTimer -= 2;
                if (this.transitionTimer <= 0) {
                    this.transitionTimer = 0;
                    this.state = 2;
                    return;
                }
                return;
            case 2:
                // Opens dialog 10 whenever the save shows no purchase and heroLevels[1] is
                // positive.
                if (!GameSave.isBuy && HeroWheel.heroLevels[1] > 0) {
                    game.dialogScene.open(10, 15);
                }
                tickAnimation();
                // Counts the button flash down; at zero, the side that was pressed decides the
                // next screen: the menu for the left button, the hero wheel for the right.
                if (this.transitionTimer > 0) {
                    this.transitionTimer--;
                    if (this.transitionTimer <= 0) {
                        switch (this.selectedSide) {
                            case 0:
                                game.menuScene.reset();
                                break;
                            case 1:
                                game.heroWheel.reset();
                                break;
                        }
                    }
                }
                // Fades in the unlock prompt by one step per tick, up to 5, while a locked plane
                // is centred.
                if (selectedIndex > 0 && !planeUnlocked[selectedIndex - 1] && unlockProgress < 5) {
                    unlockProgress++;
                    return;
                }
                return;
            case 3:
                tickAnimation();
                // A drag of more than 25 pixels in either direction starts an automatic scroll in
                // that direction.
                slideOffset = dragX - dragStartX;
                unlockProgress = 0;
                if (slideOffset > 25.0f) {
                    this.slideSpeed = 13.0f;
                    this.state = 4;
                    return;
                } else if (slideOffset < -25.0f) {
                    this.slideSpeed = -13.0f;
                    this.state = 4;
                    return;
                } else {
                    return;
                }
            case 4:
                // Moving 13 per tick, the offset reaches ±130 in ten ticks. For a positive speed,
                // the left neighbour (selectedIndex + 3) % 4 becomes the selection, matching what
                // drawOverlay slid into the centre.
                slideOffset += this.slideSpeed;
                if (this.slideSpeed > 0.0f) {
                    if (slideOffset >= 130.0f) {
                        unlockProgress = 0;
                        selectedIndex = (selectedIndex + 3) % 4;
                        slideOffset = 0.0f;
                        transitionTimer = 0;
                        state = 2;
                        // Keeps the flown plane in step with the carousel and clears the preview
                        // so the new plane starts from an empty scene.
                        PlayerPlane.planeType = selectedIndex + 1;
                        game.gameScreen.planeSprites.clear();
                        game.gameScreen.effects.clear();
                        resetAnimation();
                        return;
                    }
                    return;
                } else if (this.slideSpeed < 0.0f && this.slideOffset <= -130.0f) {
                    this.unlockProgress = 0;
                    this.selectedIndex = (this.selectedIndex + 1) % 4;
                    this.slideOffset = 0.0f;
                    this.transitionTimer = 0;
                    this.state = 2;
                    PlayerPlane.planeType = this.selectedIndex + 1;
                    this.game.gameScreen.planeSprites.clear();
                    this.game.gameScreen.effects.clear();
                    resetAnimation();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
