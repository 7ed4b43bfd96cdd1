/*
 * Runs a menu screen with two option tiles and a back button. update advances the shared menu
 * animations, pulses alpha for the frame highlight, and steps a state machine: state 0 is a
 * ten-frame intro, state 1 waits for a press, and state 10 is the exit countdown. onTouch acts
 * only in state 1 while timer is 0; it sets selectedOption and a four-frame timer, which update
 * counts down before acting. draw reads the same timer to flash the pressed control.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageRegion;

public final class ModeSelectScene {
    int state;
    GameManager game;
    ImageRegion countImage;
    ImageRegion spareImage;
    ImageRegion headerImage;
    ImageRegion panelImage;
    ImageRegion rightImage;
    ImageRegion highlightImage;
    ImageRegion[] optionImages = new ImageRegion[3];
    ImageRegion[] buttonImages = new ImageRegion[4];
    int timer;
    int alpha;
    int alphaStep;
    ImageRegion extraImage;
    int optionType;
    ImageRegion frameImage;
    int selectedOption;

    public ModeSelectScene(GameManager _activity) {
        game = _activity;
    }

    public final void update() {
        game.menuScene.updateAnimations();
        // The pulse bounces between 50 and 255. With a step of 10, alpha 250 rises to 260, is
        // clamped to 255, and the step becomes -10; Math.abs sets the sign whatever it was before.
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
                ++timer;
                if (timer >= 10) {
                    timer = 0;
                    state = 1;
                }
                break;
            case 1:
                if (timer > 0) {
                    --timer;
                    // A selection is acted on only when the four-frame press countdown reaches
                    // zero.
                    if (timer <= 0) {
                        switch (selectedOption) {
                            case 0:
                                timer = 10;
                                state = 10;
                                break;
                            case 1:
                                if (!GameSave.isBuy) {
                                    // When not bought, both options open dialog type 30, which
                                    // switches game.scene to 11 and later to 13.
                                    game.dialogScene.open(30, 13);
                                }
                                break;
                            case 2:
                                if (!GameSave.isBuy) {
                                    game.dialogScene.open(30, 13);
                                }
                                break;
                        }
                    }
                }
                break;
            case 10:
                --timer;
                if (timer <= 0) {
                    switch (selectedOption) {
                        case 0:
                            switch (optionType) {
                                case 10:
                                    game.menuScene.reset();
                                    break;
                            }
                            break;
                    }
                }
                break;
        }
    }

    public final void onTouch(float _x, float _y) {
        switch (state) {
            case 1:
                if (timer == 0) {
                    // The back region is the bottom-left area below y 700. The two option boxes
                    // match the rightImage tiles drawn at y 190 and 390.
                    if (_y > 700f && _x < 240f) {
                        selectedOption = 0;
                        timer = 4;
                        GameManager.playEventSound(1);
                    } else if (_x > 270f && _x < 450f && _y > 190f && _y < 300f) {
                        selectedOption = 1;
                        timer = 4;
                        GameManager.playEventSound(1);
                    } else if (_x > 270f && _x < 450f && _y > 390f && _y < 500f) {
                        selectedOption = 2;
                        timer = 4;
                        GameManager.playEventSound(1);
                    } else if (_x > 70f && _x < 410f && _y > 500f && _y < 590f) {
                        // This strip changes slides at once, with no countdown or sound.
                        game.advanceSlide();
                    }
                }
                break;
        }
    }

    public final void draw(int _fade) {
        int _alpha = _fade | 0xffffff00;
        SpriteUtil.drawSprite(headerImage, 43f, 158f, _alpha);
        SpriteUtil.drawSpriteMirrorRight(headerImage, 240f, 158f, _alpha);
        SpriteUtil.drawSprite(panelImage, 89f, 171f, _alpha);
        SpriteUtil.drawSprite(panelImage, 89f, 595f, _alpha);
        for (int i = 0; i < 2; ++i) {
            // Options come from indices 1 and 2, so optionImages[0] is not drawn here.
            SpriteUtil.drawSprite(optionImages[i + 1], 60f, i * 200 + 190, _alpha);
            SpriteUtil.drawSprite(rightImage, 270f, i * 200 + 190, _alpha);
            if (state == 1 && timer > 0 && i + 1 == selectedOption) {
                // The highlight fades with the countdown: at _fade 255, timer 4 gives 255 and
                // timer 2 gives 127.
                SpriteUtil.drawSprite(highlightImage, 270f, i * 200 + 190, timer * _fade / 4 | 0xffffff00);
            }
        }
        // The frame is drawn twice: a fixed layer at 120/255 of _fade under one scaled by
        // GameManager.alpha, so it never drops below that base.
        SpriteUtil.drawSprite(frameImage, 86f, 470f, _fade * 120 / 255 | 0xffffff00);
        SpriteUtil.drawSprite(frameImage, 86f, 470f, GameManager.alpha * _fade / 255 | 0xffffff00);
        SpriteUtil.drawSprite(game.menuScene.comboImages[0], 321f, 715f, _alpha);
        SpriteUtil.drawSprite(game.menuScene.comboImages[2], 359f, 722f, _alpha);
        SpriteUtil.drawNumberCentered(countImage, 397f, 724f, (int) Player.coins, _alpha);
        SpriteUtil.drawSprite(buttonImages[0], 80f, 717f, _alpha);
        if (timer > 0 && selectedOption == 0 && state == 1) {
            // Timer 4 at full fade gives 240 + 15 = 255, and timer 1 gives 75.
            int alphaValue = (timer * 60 + 15) * _fade / 255 | 0xffffff00;
            SpriteUtil.drawSprite(game.menuScene.selectedButtonImage, 42f, 697f, alphaValue);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.selectedButtonImage, 120f, 697f, 78, alphaValue);
            SpriteUtil.drawSprite(buttonImages[2], 59f, 681f, alphaValue);
        } else {
            SpriteUtil.drawSprite(game.menuScene.buttonImage, 42f, 697f, _alpha);
            SpriteUtil.drawSpriteMirrorOffset(game.menuScene.buttonImage, 120f, 697f, 78, _alpha);
        }
        // The pulsing alpha is scaled by the screen fade, so alpha 100 at _fade 128 becomes 50.
        int alphaValue = alpha * _fade / 255 | 0xffffff00;
        SpriteUtil.drawSprite(game.menuScene.frameImage, 114f, 627f, alphaValue);
        SpriteUtil.drawSpriteMirrorOffset(game.menuScene.frameImage, 240f, 627f, 126, alphaValue);
        SpriteUtil.drawSpriteOffset(game.menuScene.frameImage, 114f, 128f, 28, alphaValue);
        SpriteUtil.drawSpriteTinted(game.menuScene.frameImage, 240f, 128f, 180f, 126f, 28f, alphaValue);
    }
}
