/*
 * Runs the main menu screen: update advances all backdrop animations and a small state machine,
 * draw paints the backdrop, side tiles and button list, and onTouch records which entry was
 * picked. State 0 fades the list in over 10 ticks, state 1 waits for a touch and then flashes the
 * pick for 4 ticks, and state 10 fades out before handing control on through game.scene or another
 * screen. drawDimmed serves both drawFaded and drawPanel; given a nonzero box it darkens only
 * around that box and leaves out backdrop pieces overlapping it. Cloud2 and Particle2 objects read
 * cloudImage and sparkImage from this menu when drawn.
 */
package com.obmevik.sieuhang;

import com.talrivel.core.AdManager;
import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;
import com.obmevik.graphics.Renderer;

public final class MainMenu
{

    /**
     * Number of list rows; drawMenu spaces them 80 apart from menuTop and onTouch uses it to bound
     * the touch area.
     */
    int menuCount;
    /**
     * Each entry is 0, 1 or 2 and indexes tileImages; shuffleTiles rerolls them every few ticks.
     */
    byte tileTypes[];
    public static ImageRegion backgroundImage;
    ImageRegion tileImages[];
    ImageRegion tileImage;
    ImageRegion edgeImage;
    ImageRegion bannerImage;
    ImageRegion groundImage;
    ImageRegion cornerImage;
    ImageRegion panelImage;
    ImageRegion frameImage;
    ImageRegion cloudImage;
    ImageRegion sparkImage;
    ImageRegion itemImage;
    ImageRegion selectedItemImage;
    ImageRegion buttonImage;
    ImageRegion selectedButtonImage;
    ImageRegion titleImage;
    ImageRegion comboImages[];
    ImageRegion buttonImages[];
    Particle2 particles[];
    /**
     * Alpha for drawGrid, bouncing between 100 and 255 by shineStep.
     */
    int shineAlpha;
    int shineStep;
    /**
     * Banner y, bouncing between -100 and 900 at a speed rerolled at each end.
     */
    float scrollY;
    float scrollSpeed;
    int groundOffset;
    int shuffleTimer;
    Cloud2 leftCloud;
    Cloud2 rightCloud;
    /**
     * Count of 12-pixel panel rows already revealed; at 9 the whole panel shows and holdTimer
     * counts its fade-out.
     */
    int step;
    int stepOffset;
    int holdTimer;
    int menuTop;
    /**
     * Picked entry: 0 to 4 are list rows, 5 and 6 the bottom buttons, -1 after reset.
     */
    int selected;
    /**
     * 0 fades in, 1 waits for a touch, 10 fades out; stateTimer drives each.
     */
    int state;
    int stateTimer;
    int animState;
    int animCounter;
    int animX;
    int animY;
    int fadeAlpha;
    int fadeStep;
    int pulseAlpha;
    int pulseStep;
    GameManager game;

    /**
     * init runs before any image loads; it only sets animation values and builds the clouds and
     * particles, which fetch their images from this menu later at draw time.
     */
    public MainMenu(GameManager game)
    {
        menuCount = 5;
        tileTypes = new byte[10];
        tileImages = new ImageRegion[3];
        buttonImages = new ImageRegion[14];
        comboImages = new ImageRegion[3];
        particles = new Particle2[3];
        menuTop = 300;
        this.game = game;
        init();
        backgroundImage = ImageLoader.loadImage("ldzpfcr.png");
        tileImage = ImageLoader.loadImage("aflgrydd1gu.png");
        edgeImage = ImageLoader.loadImage("ft38umov0e0.png");
        bannerImage = ImageLoader.loadImage("wfoxhlg.png");
        groundImage = ImageLoader.loadImage("coj7bpk.png");
        cloudImage = ImageLoader.loadImage("cidbws59w.png");
        titleImage = ImageLoader.loadImage("sscwruokps.png");
        panelImage = ImageLoader.loadImage("ai9d8kyuzj.png");
        sparkImage = ImageLoader.loadImage("s1neye1.png");
        tileImages[0] = ImageLoader.loadImage("clqjosuj.png");
        tileImages[1] = ImageLoader.loadImage("swvfpswl.png");
        tileImages[2] = ImageLoader.loadImage("betzzhwf.png");
        comboImages[0] = ImageLoader.loadImage("tonghop/5hqmxylu.png");
        comboImages[1] = ImageLoader.loadImage("tonghop/q5ov5q.png");
        comboImages[2] = ImageLoader.loadImage("tonghop/hl9ngasux.png");
        frameImage = ImageLoader.loadImage("ukkp7syr.png");
        itemImage = ImageLoader.loadImage("zu9zsxhpk.png");
        selectedItemImage = ImageLoader.loadImage("msnwmczrr.png");
        buttonImage = ImageLoader.loadImage("e2otukymc.png");
        selectedButtonImage = ImageLoader.loadImage("qygavfp2n.png");
    }

    /**
     * Draws the backdrop, darkening the whole screen when all four coordinates are 0, or else only
     * the area outside the box given by the two corners.
     */
    private void drawDimmed(float x1, float y1, float x2, float y2, int alpha)
    {
        int color = 0xffffff00 | alpha;
        if (x1 == 0.0F && x2 == 0.0F && y1 == 0.0F && y2 == 0.0F)
        {
            Renderer.getInstance().drawRect(0.0F, 0.0F, 480F, 800F, 0x4212900 | alpha);
        } else
        {
            // Corners may come in either order; sorting them lets the overlap tests below assume
            // x1 <= x2 and y1 <= y2.
            if (x1 > x2)
            {
                float temp = x1;
                x1 = x2;
                x2 = temp;
            }
            if (y1 > y2)
            {
                float temp = y1;
                y1 = y2;
                y2 = temp;
            }
            // Four rectangles (above, below, left, right) frame the box and leave it undarkened.
            Renderer.getInstance().drawRect(0.0F, 0.0F, 480F, y1, 0x4212900 | alpha);
            Renderer.getInstance().drawRect(0.0F, y2, 480F, 800F - y2, 0x4212900 | alpha);
            Renderer.getInstance().drawRect(0.0F, 0.0F, x1, 800F, 0x4212900 | alpha);
            Renderer.getInstance().drawRect(x2, 0.0F, 480F, 800F, 0x4212900 | alpha);
        }
        for (int iterator = 0; iterator < 10; iterator++)
        {
            // Ten tile strips stacked 7 pixels apart from y 560, each showing one of the three
            // images picked by shuffleTiles.
            SpriteUtil.drawSprite(tileImages[tileTypes[iterator]], 60F, iterator * 7 + 560, color);
        }

        for (int iterator1 = 0; iterator1 < 23; iterator1++)
        {
            // groundOffset stays between -22 and -1, so 23 tiles of width 22 always span the
            // 480-wide screen while appearing to scroll.
            SpriteUtil.drawSprite(groundImage, iterator1 * 22 + groundOffset, 680F, color);
        }

        leftCloud.draw(alpha);
        rightCloud.draw(alpha);
        // The panel covers 295 to 460 by 375 to 483 and is drawn only when the box lies wholly
        // outside it; drawPanel's box 30,105 to 450,470 overlaps it, so the panel is skipped
        // there.
        if ((x1 >= 460F || x2 <= 295F || y1 >= 483F || y2 <= 375F))
        {
            if (step >= 9)
            {
                // holdTimer starts at 50, giving 5 + 50 * 5 = 255, so the fully shown panel fades
                // out over 50 ticks.
                int panelColor = 0xffffff00 | (5 + holdTimer * 5) * alpha / 255;
                SpriteUtil.drawSprite(panelImage, 295F, 375F, panelColor);
            } else
            {
                // Rows above the current one are drawn in full; the current row is drawn only up
                // to stepOffset, so it widens by 20 pixels per tick.
                if (step > 0)
                {
                    SpriteUtil.drawSpriteScaled(panelImage, 295F, 375F, 0.0F, 0.0F, 165F, step * 12, color);
                }
                SpriteUtil.drawSpriteScaled(panelImage, 295F, 375 + step * 12, 0.0F, step * 12, stepOffset, step * 12 + 12, color);
            }
        }
        // The sliding sprite is skipped when the box reaches into its area, using the same kind of
        // overlap test as the panel.
        if (x1 >= 145F || y1 >= 385F || y2 <= 330F)
        {
            switch (animState)
            {
            case 0:
            case 1:
                SpriteUtil.drawSpriteSized(panelImage, animX, 300F, 85F, 55F, color);
                break;

            case 2:
                int spriteColor = color;
                if (animCounter < 10)
                {
                    // The sprite fades over the last ten ticks of its drop: animCounter 9 gives
                    // alpha 230, 0 gives 5.
                    spriteColor = 0xffffff00 | (5 + animCounter * 25) * alpha / 255;
                }
                SpriteUtil.drawSpriteSized(panelImage, animX, animY, 85F, 55F, spriteColor);
                break;
            }
        }
        // The title area is 70 to 294 by 210 to 258; its alpha follows fadeAlpha, scaled by the
        // caller's alpha.
        if (x1 >= 294F || x2 <= 70F || y1 >= 258F || y2 <= 210F)
        {
            int titleColor = 0xffffff00 | fadeAlpha * alpha / 255;
            SpriteUtil.drawSprite(titleImage, 70F, 210F, titleColor);
        }
        // Thin border lines framing the play area from 15,90 to 465,785.
        Renderer.getInstance().drawRect(15F, 90F, 3F, 695F, 0x1a1d400 | alpha);
        Renderer.getInstance().drawRect(462F, 90F, 3F, 695F, 0x1a1d400 | alpha);
        Renderer.getInstance().drawRect(15F, 90F, 450F, 3F, 0x1a1d400 | alpha);
        Renderer.getInstance().drawRect(15F, 782F, 450F, 3F, 0x1a1d400 | alpha);
        for (int i = 0; i < particles.length; i++)
        {
            // With a box given, a streak whose leading spark has passed x1 and whose y falls
            // within the box's vertical span (padded by 17) is sent back to the left.
            if ((x1 != 0.0F || x2 != 0.0F || y1 != 0.0F || y2 != 0.0F)
                    && 16F + particles[i].posX > x1 && particles[i].posY > y1 - 17F && particles[i].posY < 17F + y2)
            {
                particles[i].reset();
            }
            Particle2 particle = particles[i];
            // The trailing bar reaches barWidth to the left of the spark at 153/255 of the alpha,
            // about 60 percent.
            Renderer.getInstance().drawRect(particle.posX - particle.barWidth, particle.posY, particle.barWidth, 2.0F, 0x1a1d400 | (alpha * 153) / 255);
            // Each spark flickers with a fresh alpha from 100 to 254 per frame, since the absolute
            // remainder runs 0 to 154.
            int spark1 = 0xffffff00 | (100 + Math.abs(GameManager.random.nextInt() % 155)) * alpha / 255;
            SpriteUtil.drawSprite(particle.owner.sparkImage, particle.posX - 16F, particle.posY - 17F, spark1);
            int spark2 = 0xffffff00 | (100 + Math.abs(GameManager.random.nextInt() % 155)) * alpha / 255;
            SpriteUtil.drawSprite(particle.owner.sparkImage, (particle.posX - 16F) - particle.gap, particle.posY - 17F, spark2);
        }

        // The banner is 93 pixels tall; with a box given it is cut around it, drawing the parts
        // left of x1 and right of x2, plus the middle slice above y1 or below y2 when the banner
        // sticks out of the box.
        if (x1 == 0.0F && x2 == 0.0F && y1 == 0.0F && y2 == 0.0F)
        {
            SpriteUtil.drawSprite(bannerImage, 21F, scrollY, color);
        } else if (scrollY >= y1 && scrollY <= y2 - 93F)
        {
            // The last four numbers pick a sub-rectangle of the image, read the same way as for
            // the panel rows: left, top, right, bottom.
            SpriteUtil.drawSpriteScaled(bannerImage, 21F, scrollY, 0.0F, 0.0F, x1 - 21F, 93F, color);
            SpriteUtil.drawSpriteScaled(bannerImage, x2, scrollY, x2 - 21F, 0.0F, 438F, 93F, color);
        } else if (scrollY > y1 - 93F && scrollY < y1)
        {
            SpriteUtil.drawSpriteScaled(bannerImage, 21F, scrollY, 0.0F, 0.0F, x1 - 21F, 93F, color);
            SpriteUtil.drawSpriteScaled(bannerImage, x2, scrollY, x2 - 21F, 0.0F, 438F, 93F, color);
            SpriteUtil.drawSpriteScaled(bannerImage, x1, scrollY, x1 - 21F, 0.0F, x2 - 21F, y1 - scrollY, color);
        } else if (scrollY > y2 - 93F && scrollY < y2)
        {
            SpriteUtil.drawSpriteScaled(bannerImage, 21F, scrollY, 0.0F, 0.0F, x1 - 21F, 93F, color);
            SpriteUtil.drawSpriteScaled(bannerImage, x2, scrollY, x2 - 21F, 0.0F, 438F, 93F, color);
            SpriteUtil.drawSpriteScaled(bannerImage, x1, y2, x1 - 21F, y2 - scrollY, x2 - 21F, 93F, color);
        } else
        {
            SpriteUtil.drawSprite(bannerImage, 21F, scrollY, color);
        }
    }

    /**
     * Draws the button list and the two bottom buttons; any picked entry is drawn highlighted
     * while state is 1 and stateTimer runs, with alpha 15 + stateTimer * 60, 255 at 4 down to 75
     * at 1.
     */
    private void drawMenu(int alpha)
    {
        int baseColor = 0xffffff00 | alpha;
        SpriteUtil.drawSprite(cornerImage, 3F, 80F, baseColor);
        for (int iterator = 0; iterator < menuCount; iterator++)
        {
            SpriteUtil.drawSprite(buttonImages[iterator], 180F, menuTop - 15 + iterator * 80, baseColor);
            if (stateTimer > 0 && selected == iterator && state == 1)
            {
                int selectedColor = 0xffffff00 | (15 + stateTimer * 60) * alpha / 255;
                SpriteUtil.drawSpriteMirrorOffset(selectedItemImage, 240F, menuTop - 38 + iterator * 80, 149, selectedColor);
                // The highlighted label for row i is at buttonImages[i + 7], and for the bottom
                // buttons at 12 and 13.
                SpriteUtil.drawSprite(buttonImages[iterator + 7], 146F, menuTop - 50 + iterator * 80, selectedColor);
                SpriteUtil.drawSprite(selectedItemImage, 96F, menuTop - 38 + iterator * 80, selectedColor);
            } else
            {
                SpriteUtil.drawSprite(itemImage, 96F, menuTop - 33 + iterator * 80, baseColor);
                SpriteUtil.drawSpriteMirrorOffset(itemImage, 240F, menuTop - 33 + iterator * 80, 144, baseColor);
            }
        }

        SpriteUtil.drawSprite(buttonImages[5], 80F, 717F, baseColor);
        if (stateTimer > 0 && selected == 5 && state == 1)
        {
            int leftColor = 0xffffff00 | (15 + stateTimer * 60) * alpha / 255;
            SpriteUtil.drawSprite(selectedButtonImage, 42F, 697F, leftColor);
            SpriteUtil.drawSpriteMirrorOffset(selectedButtonImage, 120F, 697F, 78, leftColor);
            SpriteUtil.drawSprite(buttonImages[12], 59F, 681F, leftColor);
        } else
        {
            SpriteUtil.drawSprite(buttonImage, 42F, 697F, baseColor);
            SpriteUtil.drawSpriteMirrorOffset(buttonImage, 120F, 697F, 78, baseColor);
        }
        SpriteUtil.drawSprite(buttonImages[6], 320F, 717F, baseColor);
        if (stateTimer > 0 && selected == 6 && state == 1)
        {
            int rightColor = 0xffffff00 | (15 + stateTimer * 60) * alpha / 255;
            SpriteUtil.drawSprite(selectedButtonImage, 282F, 697F, rightColor);
            SpriteUtil.drawSpriteMirrorOffset(selectedButtonImage, 360F, 697F, 78, rightColor);
            SpriteUtil.drawSprite(buttonImages[13], 299F, 681F, rightColor);
        } else
        {
            SpriteUtil.drawSprite(buttonImage, 282F, 697F, baseColor);
            SpriteUtil.drawSpriteMirrorOffset(buttonImage, 360F, 697F, 78, baseColor);
        }
        // Frame pieces above and below the list pulse with pulseAlpha, which update bounces
        // between 50 and 255.
        int pulseColor = 0xffffff00 | pulseAlpha * alpha / 255;
        SpriteUtil.drawSprite(frameImage, 114F, menuTop + menuCount * 80 - 40, pulseColor);
        SpriteUtil.drawSpriteMirrorOffset(frameImage, 240F, menuTop + menuCount * 80 - 40, 126, pulseColor);
        SpriteUtil.drawSpriteOffset(frameImage, 114F, menuTop - 40 - 28, 28, pulseColor);
        SpriteUtil.drawSpriteTinted(frameImage, 240F, menuTop - 40 - 28, 180F, 126F, 28F, pulseColor);
    }

    /**
     * Sets every backdrop animation to its starting point; the menu state itself is set by reset.
     */
    private void init()
    {
        shineAlpha = 255;
        shineStep = 8;
        // scrollSpeed 0 makes the first updateAnimations tick hit the lower bound and roll a
        // downward speed.
        scrollY = -100F;
        scrollSpeed = 0.0F;
        groundOffset = 0;
        shuffleTimer = 0;
        shuffleTiles();
        leftCloud = new Cloud2(this, 675F, 1);
        rightCloud = new Cloud2(this, 710F, 2);
        step = 0;
        stepOffset = 0;
        holdTimer = 0;
        animX = -100;
        animY = 300;
        animState = 0;
        animCounter = 0;
        fadeAlpha = 255;
        fadeStep = 20;
        for (int i = 0; i < particles.length; i++)
        {
            // Streaks start spread from -200 to 800 instead of all at the left edge.
            particles[i] = new Particle2(this, 1000F * GameManager.random.nextFloat() - 200F);
        }

    }

    private void shuffleTiles()
    {
        for (int i = 0; i < tileTypes.length; i++)
        {
            // The absolute remainder keeps each value 0 to 2, a valid index into tileImages.
            tileTypes[i] = (byte) Math.abs(GameManager.random.nextInt() % 3);
        }

    }

    /**
     * Order matters: backdrop first, then the full-screen background and side tiles, then the
     * list; states 0 and 10 draw the list at 5 + stateTimer * 25, so it fades as stateTimer moves
     * between 0 and 10.
     */
    public final void draw()
    {
        drawFaded(255);
        SpriteUtil.drawSprite(backgroundImage, 0.0F, 0.0F, 0xffffffff);
        drawGrid(255);
        switch (state)
        {
        case 0:
        case 10:
            drawMenu(5 + stateTimer * 25);
            break;

        case 1:
            drawMenu(255);
            break;
        }
    }

    /**
     * Touches count only in state 1 while no pick is flashing, so a second tap during the 4-tick
     * flash is ignored.
     */
    public final void onTouch(float x, float y)
    {
        switch (state)
        {
        case 1:
            if (stateTimer != 0)
            {
                break;
            }
            if (x > 60F && x < 420F && y > menuTop - 40 && y < menuTop - 40 + menuCount * 80)
            {
                // Each 80-pixel row is centred on menuTop + 80 * index; with menuTop 300, y 420
                // gives (40 + 120) / 80 = 2.
                selected = (int) ((40F + (y - menuTop)) / 80F);
                stateTimer = 4;
                GameManager.playEventSound(1);
                break;
            }
            // Bottom strip: the left half picks 5 and the right half 6; x exactly 240 picks
            // nothing.
            if (y > 680F && x < 240F)
            {
                selected = 5;
                stateTimer = 4;
                GameManager.playEventSound(1);
                break;
            }
            if (y > 680F && x > 240F)
            {
                selected = 6;
                stateTimer = 4;
                GameManager.playEventSound(1);
            }
            break;
        }
    }

    public final void drawFaded(int alpha)
    {
        drawDimmed(0.0F, 0.0F, 0.0F, 0.0F, alpha);
    }

    public final void drawPanel()
    {
        drawDimmed(30F, 105F, 450F, 470F, 0xff);
    }

    /**
     * Side tile columns at x 422 and mirrored at x 0, six rows 128 apart, plus top and bottom edge
     * strips, all at shineAlpha.
     */
    public final void drawGrid(int alpha)
    {
        int color = 0xffffff00 | shineAlpha * alpha / 255;
        for (int i = 0; i < 6; i++)
        {
            SpriteUtil.drawSprite(tileImage, 422F, i * 128 + 75, color);
            SpriteUtil.drawSpriteMirrorOffset(tileImage, 0.0F, i * 128 + 75, 58, color);
        }

        for (int i = 0; i < 4; i++)
        {
            SpriteUtil.drawSprite(edgeImage, i * 128, 742F, color);
            SpriteUtil.drawSpriteOffset(edgeImage, i * 128, 75F, 58, color);
        }

    }

    /**
     * Sends the menu back to fade-in with nothing picked and sets game.scene to 10.
     */
    public final void reset()
    {
        state = 0;
        stateTimer = 0;
        selected = -1;
        pulseAlpha = 255;
        pulseStep = 10;
        game.scene = 10;
        AdManager.refresh();
    }

    /**
     * Backdrop animations run every tick in all states; the switch then moves the menu's own
     * state.
     */
    public final void update()
    {
        updateAnimations();
        pulseAlpha += pulseStep;
        if (pulseAlpha >= 255)
        {
            pulseAlpha = 255;
            pulseStep = -Math.abs(pulseStep);
        } else if (pulseAlpha <= 50)
        {
            pulseAlpha = 50;
            pulseStep = Math.abs(pulseStep);
        }
        switch (state)
        {
        case 0:
            // Fade-in lasts 10 ticks, after which touches are accepted.
            stateTimer++;
            if (stateTimer >= 10)
            {
                stateTimer = 0;
                state = 1;
            }
            break;

        case 1:
            // A nonzero stateTimer here is the 4-tick flash started by onTouch; the pick is acted
            // on when it reaches 0.
            if (stateTimer > 0)
            {
                stateTimer--;
                if (stateTimer <= 0)
                {
                    switch (selected)
                    {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                        state = 10;
                        stateTimer = 10;
                        break;

                    // Entry 4 calls AdManager.show and stays in state 1 with stateTimer 0, so the
                    // menu takes touches again at once.
                    case 4:
                        AdManager.show();
                        break;

                    case 5:
                        AdManager.stop();
                        game.scene = 9;
                        break;
                    }
                }
            }
            break;

        case 10:
            // Counting down by 2 from 10 makes the fade-out last 5 ticks before the pick is
            // handled.
            stateTimer -= 2;
            if (stateTimer <= 0)
            {
                switch (selected)
                {
                case 0:
                    game.gameScreen.resetCounters();
                    game.hangarScreen.enter();
                    break;

                case 6:
                    game.titleScene.reset(10);
                    break;

                case 1:
                    reset();
                    AdManager.destroy();
                    break;

                case 3:
                    reset();
                    AdManager.hide();
                    break;

                // Prepares menuView the same way reset() prepares this menu, except with
                // selected 0 and scene 12.
                case 2:
                    game.menuView.state = 0;
                    game.menuView.stateTimer = 0;
                    game.menuView.mode = 0;
                    game.menuView.alpha = 255;
                    game.menuView.alphaStep = 10;
                    game.scene = 12;
                    break;
                }
            }
            break;
        }
    }

    /**
     * Advances each backdrop animation one tick; each bounces or wraps independently, so none
     * needs a call order beyond once per frame.
     */
    public final void updateAnimations()
    {
        shineAlpha += shineStep;
        if (shineAlpha > 255)
        {
            shineAlpha = 255;
            shineStep = -Math.abs(shineStep);
        } else if (shineAlpha < 100)
        {
            shineAlpha = 100;
            shineStep = Math.abs(shineStep);
        }
        scrollY += scrollSpeed;
        if (scrollY <= -100F)
        {
            scrollY = -100F;
            scrollSpeed = 15F + GameManager.random.nextFloat() * 10F;
        } else if (scrollY >= 900F)
        {
            scrollY = 900F;
            scrollSpeed = (-15F - GameManager.random.nextFloat() * 10F);
        }
        // Tiles are rerolled every 3 to 5 ticks.
        shuffleTimer--;
        if (shuffleTimer <= 0)
        {
            shuffleTiles();
            shuffleTimer = 3 + Math.abs(GameManager.random.nextInt() % 3);
        }
        // Starting from 0: 3 becomes -19, then climbs by 3 until passing -1, keeping the offset
        // within one tile width.
        groundOffset += 3;
        if (groundOffset >= 0)
        {
            groundOffset -= 22;
        }
        leftCloud.update();
        rightCloud.update();
        // Each row takes 9 ticks (stepOffset 0 to 160, then 180 wraps), so the panel reveals in 81
        // ticks, holds 50 ticks, and restarts.
        if (step < 9)
        {
            stepOffset += 20;
            if (stepOffset >= 165)
            {
                stepOffset = 0;
                step++;
                if (step >= 9)
                {
                    holdTimer = 50;
                }
            }
        } else
        {
            holdTimer--;
            if (holdTimer <= 0)
            {
                step = 0;
                stepOffset = 0;
            }
        }
        // The sprite slides in from -100 to 60 in 8 ticks, rests 20 ticks, drops 30 pixels over 15
        // ticks while fading, then restarts.
        switch (animState)
        {
        case 0:
            animX += 20;
            if (animX >= 60)
            {
                animX = 60;
                animY = 300;
                animState = 1;
                animCounter = 0;
            }
            break;

        case 1:
            animCounter++;
            if (animCounter >= 20)
            {
                animCounter = 15;
                animState = 2;
            }
            break;

        case 2:
            animY += 2;
            animCounter--;
            if (animCounter <= 0)
            {
                animCounter = 0;
                animState = 3;
            }
            break;

        case 3:
            animCounter++;
            // animX is still 60 on entering state 3, so the reset to state 0 happens on the first
            // tick there.
            if (animX >= 10)
            {
                animX = -100;
                animY = 300;
                animCounter = 0;
                animState = 0;
            }
            break;
        }
        // Title alpha bounces between 0 and 255 with a step rolled at each end, 10 to 29 in size.
        fadeAlpha += fadeStep;
        if (fadeAlpha >= 255)
        {
            fadeAlpha = 255;
            fadeStep = (int) (-10F - GameManager.random.nextFloat() * 20F);
        } else if (fadeAlpha <= 0)
        {
            fadeAlpha = 0;
            fadeStep = (int) (10F + GameManager.random.nextFloat() * 20F);
        }
        for (int i = 0; i < particles.length; i++)
        {
            Particle2 particle = particles[i];
            particle.posX += particle.speedX;
            // Streaks move 30 to 100 pixels per tick and are recycled to the left once past x
            // 1000.
            if (particle.posX > 1000F)
            {
                particle.reset();
            }
        }

    }
}
