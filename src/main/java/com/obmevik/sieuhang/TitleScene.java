/*
 * Drives the title screen, which has a side toggle, sound on and off, a back button and a button
 * that opens a full-screen image. reset sets mode, clears the counters and sets game.scene to 14.
 * update advances the shared menu animations, pulses alpha and steps a state machine whose counter
 * also sets the fade levels that draw uses. State 0 fades in, and state 1 waits for a press from
 * onTouch. States 2, 3 and 4 fade the image in, show it and fade it out, and state 10 fades out
 * before leaving according to mode.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;

public final class TitleScene {
    /**
     * Static, so the chosen side is shared by every instance and survives reset.
     */
    public static boolean buttonsOnRight = false;
    int alpha;
    ImageRegion playButton;
    ImageRegion musicButton;
    int alphaStep;
    ImageRegion loadedBackground;
    int selectedMode;
    ImageRegion titleImage;
    ImageRegion subtitleImage;
    ImageRegion frameImage;
    int state;
    GameManager game;
    int counter;
    int mode;
    ImageRegion[] buttonImages = new ImageRegion[4];

    public TitleScene(GameManager _activity) {
        game = _activity;
    }

    private void drawScene(int _fade) {
        int _alpha = _fade | 0xFFFFFF00;
        SpriteUtil.drawSprite(titleImage, 88f, 140f, _alpha);
        SpriteUtil.drawSprite(subtitleImage, 83f, 430f, _alpha);
        if (buttonsOnRight) {
            SpriteUtil.drawSprite(frameImage, 289f, 150f, _alpha);
            SpriteUtil.drawSprite(playButton, 240f, 362f, _alpha);
        } else {
            SpriteUtil.drawSprite(frameImage, 135f, 150f, _alpha);
            SpriteUtil.drawSprite(playButton, 179f, 362f, _alpha);
        }
        // The music button's position shows the sound setting: x 182 when sound is on, 301 when it
        // is off.
        if (GameManager.soundEnabled) {
            SpriteUtil.drawSprite(musicButton, 182f, 487f, _alpha);
        } else {
            SpriteUtil.drawSprite(musicButton, 301f, 487f, _alpha);
        }
        SpriteUtil.drawSprite(buttonImages[0], 80f, 717f, _alpha);
        // The pressed back button is drawn only during the press countdown in state 1; counter 4
        // gives (240 + 15) * _fade / 255.
        if (counter > 0 && selectedMode == 0 && state == 1) {
            int alphaValue = (counter * 60 + 15) * _fade / 255 | 0xffffff00;
            SpriteUtil.drawSprite(game.menuScene.selectedButtonImage, 42f, 697f, alphaValue);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.selectedButtonImage, 120f, 697f, 78, alphaValue);
            SpriteUtil.drawSprite(buttonImages[2], 59f, 681f, alphaValue);
        } else {
            SpriteUtil.drawSprite(game.menuScene.buttonImage, 42f, 697f, _alpha);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.buttonImage, 120f, 697f, 78, _alpha);
        }
        SpriteUtil.drawSprite(buttonImages[1], 180f, 581f, _alpha);
        if (counter > 0 && selectedMode == 1 && state == 1) {
            int alphaValue = (counter * 60 + 15) * _fade / 255 | 0xffffff00;
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.selectedItemImage, 240f, 558f, 149, alphaValue);
            SpriteUtil.drawSprite(buttonImages[3], 146f, 546f, alphaValue);
            SpriteUtil.drawSprite(game.menuScene.selectedItemImage, 96f, 558f, alphaValue);
        } else {
            SpriteUtil.drawSprite(game.menuScene.itemImage, 96f, 563f, _alpha);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.itemImage, 240f, 563f, 144, _alpha);
        }
        // The pulsing alpha is scaled by the fade: alpha 100 stays 100 at _fade 255 and becomes 50
        // at _fade 128.
        int alphaValue = alpha * _fade / 255 | 0xffffff00;
        SpriteUtil.drawSprite(game.menuScene.frameImage, 114f, 650f, alphaValue);
        SpriteUtil.drawSpriteMirrorOffset(game.menuScene.frameImage, 240f, 650f, 126, alphaValue);
        SpriteUtil.drawSpriteOffset(game.menuScene.frameImage, 114f, 98f, 28, alphaValue);
        SpriteUtil.drawSpriteTinted(game.menuScene.frameImage, 240f, 98f, 180f, 126f, 28f, alphaValue);
    }

    /**
     * draw reads every image set here, and loadedBackground is loaded separately when the image
     * view opens.
     */
    public final void loadImages() {
        titleImage = ImageLoader.loadImage("tonghop/rfqvx8w.png");
        subtitleImage = ImageLoader.loadImage("tonghop/wgyruqb.png");
        frameImage = ImageLoader.loadImage("tonghop/xvrt1wx.png");
        playButton = ImageLoader.loadImage("tonghop/bqdjhjg.png");
        musicButton = ImageLoader.loadImage("tonghop/uhlpdrz.png");
        buttonImages[0] = ImageLoader.loadImage("tonghop/ynuqgtp.png");
        buttonImages[1] = ImageLoader.loadImage("tonghop/lfgx.png");
        buttonImages[2] = ImageLoader.loadImage("tonghop/2qyrln3.png");
        buttonImages[3] = ImageLoader.loadImage("tonghop/0p9x.png");
    }

    public final void onTouch(float _x, float _y) {
        switch (state) {
            case 1:
                // Touches are ignored while a press countdown is running.
                if (counter == 0) {
                    // The band from y 550 to 640 is tested first, so it takes any touch inside it
                    // before the other regions are checked.
                    if (_y > 550f && _y < 640f) {
                        selectedMode = 1;
                        counter = 4;
                        GameManager.playEventSound(1);
                    } else if (_y > 700f && _x < 240f) {
                        selectedMode = 0;
                        counter = 4;
                        GameManager.playEventSound(1);
                    } else if (_x > 150f && _y > 350f && _x < 330f && _y < 410f) {
                        // The side toggle flips at once, with no countdown.
                        buttonsOnRight = !buttonsOnRight;
                        GameManager.playEventSound(1);
                    } else if (_x > 140f && _y > 470f && _x < 240f && _y < 540f && !GameManager.soundEnabled) {
                        // Sound comes back by restarting the track picked by musicStarted; any
                        // other value restarts no music but still turns sound on.
                        switch (GameManager.musicStarted) {
                            case 1:
                                GameManager.menuMusic.start();
                                break;
                            case 2:
                                GameManager.gameMusic.start();
                                break;
                            case 3:
                                GameManager.bossMusic.start();
                                break;
                        }
                        GameManager.soundEnabled = true;
                        GameManager.playEventSound(1);
                    } else if (_x > 240f && _y > 470f && _x < 340f && _y < 540f && GameManager.soundEnabled) {
                        // Each track is paused only if it is playing, and then sound is marked
                        // off.
                        if (GameManager.menuMusic.isPlaying()) {
                            GameManager.menuMusic.pause();
                        }
                        if (GameManager.gameMusic.isPlaying()) {
                            GameManager.gameMusic.pause();
                        }
                        if (GameManager.bossMusic.isPlaying()) {
                            GameManager.bossMusic.pause();
                        }
                        GameManager.soundEnabled = false;
                    }
                }
                break;
            case 3:
                // In state 3 only a bottom-left touch responds, and it starts a five-frame
                // fade-out of the image.
                if (_x < 180f && _y > 720f) {
                    state = 4;
                    counter = 5;
                    GameManager.playEventSound(1);
                }
                break;
        }
    }

    public final void reset(int _mode) {
        mode = _mode;
        state = 0;
        counter = 0;
        selectedMode = 0;
        alpha = 255;
        alphaStep = 10;
        game.scene = 14;
    }

    public final void draw() {
        // The menu layers are drawn first, then the scene, with MainMenu.backgroundImage drawn
        // over it at -1, which has every bit set.
        game.menuScene.drawFaded(255);
        game.menuScene.drawGrid(255);
        switch (state) {
            case 0:
            case 10:
                // In state 0, counter runs from 0 to 9, giving fades from 5 to 230. In state 10 it
                // falls from 10, so the fade starts at 255.
                drawScene(counter * 25 + 5);
                SpriteUtil.drawSprite(MainMenu.backgroundImage, 0f, 0f, -1);
                break;
            case 1:
                drawScene(255);
                SpriteUtil.drawSprite(MainMenu.backgroundImage, 0f, 0f, -1);
                break;
            case 2:
            case 4:
                drawScene(255);
                SpriteUtil.drawSprite(MainMenu.backgroundImage, 0f, 0f, -1);
                // The image fades in as counter rises in state 2 (0 gives 5, 4 gives 205) and
                // fades out as counter falls from 5 in state 4 (255 first).
                SpriteUtil.drawSprite(loadedBackground, 0f, 0f, counter * 50 + 5 | 0xffffff00);
                break;
            case 3:
                SpriteUtil.drawSprite(loadedBackground, 0f, 0f, -1);
                break;
        }
    }

    public final void update() {
        game.menuScene.updateAnimations();
        alpha += alphaStep;
        if (alpha >= 255) {
            alpha = 255;
            alphaStep = -Math.abs(alphaStep);
        } else if (alpha <= 50) {
            alpha = 50;
            alphaStep = Math.abs(alphaStep);
        }
        switch (state) {
            case 0:
                ++counter;
                // The intro takes ten updates before touches are accepted in state 1.
                if (counter >= 10) {
                    counter = 0;
                    state = 1;
                }
                break;
            case 1:
                if (counter > 0) {
                    --counter;
                    if (counter <= 0) {
                        switch (selectedMode) {
                            case 0:
                                state = 10;
                                counter = 10;
                                break;
                            case 1:
                                // The image loads only when the press on mode 1 completes, and
                                // state 4 unloads it, so each viewing loads it again.
                                loadedBackground = ImageLoader.loadImage("tonghop/0mpu.jpg");
                                state = 2;
                                counter = 0;
                                break;
                        }
                    }
                }
                break;
            case 2:
                ++counter;
                if (counter >= 5) {
                    counter = 0;
                    state = 3;
                }
                break;
            case 4:
                --counter;
                if (counter <= 0) {
                    ImageLoader.unloadImage(loadedBackground);
                    loadedBackground = null;
                    counter = 0;
                    state = 1;
                }
                break;
            case 10:
                // Counting down by 2 from 10 makes the exit last five updates.
                counter -= 2;
                if (counter <= 0) {
                    switch (selectedMode) {
                        case 0:
                            // Mode 10 returns to the menu. Mode 25 sets up the menu screen and
                            // switches game.scene to 25.
                            if (mode == 10) {
                                game.menuScene.reset();
                            } else if (mode == 25) {
                                game.menuScreen.state = 30;
                                game.menuScreen.stateTimer = 10;
                                game.menuScreen.selected = 0;
                                game.menuScreen.fadeAlpha = 255;
                                game.menuScreen.fadeStep = 10;
                                game.scene = 25;
                            }
                            break;
                    }
                }
                break;
        }
    }
}
