/*
 * Shows a short timed panel chosen by dialogType, then hands control to the scene number kept in
 * resultCode. open records both codes, clears the counters and sets game.scene to 11. On its first
 * frame in state 0, update loads that type's images and moves to state 1 after five frames. When
 * state is 10, update counts timer down, releases every image and sets the next scene. draw picks
 * a fixed layout per type from those same images, so it depends on update having loaded them.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;

public final class DialogScene {
    ImageRegion overlayImage;
    int elapsed;
    ImageRegion backgroundImage;
    int state;
    int timer;
    int dialogType;
    int resultCode;
    /**
     * Row 0 holds an image for types 20 to 23 and row 1 holds images for type 1; releaseImages
     * clears both rows.
     */
    ImageRegion[][] animFrames = new ImageRegion[2][2];
    ImageRegion[] sideImages = new ImageRegion[2];
    GameManager game;

    public DialogScene(GameManager _activity) {
        game = _activity;
    }

    /**
     * Unloads and nulls every image slot, so the next open reloads them through the null check in
     * update. The loop bound is sideImages.length, two, and the same index also walks animFrames,
     * which has two rows as well.
     */
    private void releaseImages() {
        ImageLoader.unloadImage(backgroundImage);
        backgroundImage = null;
        ImageLoader.unloadImage(overlayImage);
        overlayImage = null;
        for (int i = 0; i < sideImages.length; ++i) {
            ImageLoader.unloadImage(sideImages[i]);
            sideImages[i] = null;
            ImageLoader.unloadImage(animFrames[i][0]);
            animFrames[i][0] = null;
            ImageLoader.unloadImage(animFrames[i][1]);
            animFrames[i][1] = null;
        }
    }

    public final void update() {
        switch (state) {
            case 0:
                // Loading is guarded by backgroundImage being null, so a type's images load once,
                // on the first update after open or after releaseImages.
                if (backgroundImage == null) {
                    switch (dialogType) {
                        case 0:
                            backgroundImage = ImageLoader.loadImage("tonghop/demwc.png");
                            break;
                        case 1:
                            backgroundImage = ImageLoader.loadImage("tonghop/jrmd2.png");
                            animFrames[1][0] = ImageLoader.loadImage("tonghop/fl6jceh.png");
                            animFrames[1][1] = ImageLoader.loadImage("tonghop/uelnhiw.png");
                            sideImages[1] = ImageLoader.loadImage("tonghop/va6zgw.png");
                            overlayImage = ImageLoader.loadImage("tonghop/zbgaoms.png");
                            break;
                        case 10:
                            backgroundImage = ImageLoader.loadImage("tonghop/mdxkyy.jpg");
                            break;
                        case 20:
                            backgroundImage = ImageLoader.loadImage("tonghop/foxeeu.png");
                            sideImages[0] = ImageLoader.loadImage("tonghop/awgxw06.png");
                            sideImages[1] = ImageLoader.loadImage("tonghop/meoj7hxcb.png");
                            animFrames[0][0] = ImageLoader.loadImage("tonghop/ibjzytxxn.png");
                            overlayImage = ImageLoader.loadImage("tonghop/zbgaoms.png");
                            break;
                        case 21:
                            backgroundImage = ImageLoader.loadImage("tonghop/foxeeu.png");
                            sideImages[0] = ImageLoader.loadImage("tonghop/jzu6zzv.png");
                            sideImages[1] = ImageLoader.loadImage("tonghop/sesdjhtmd.png");
                            animFrames[0][0] = ImageLoader.loadImage("tonghop/ibjzytxxn.png");
                            overlayImage = ImageLoader.loadImage("tonghop/zbgaoms.png");
                            break;
                        case 22:
                            backgroundImage = ImageLoader.loadImage("tonghop/foxeeu.png");
                            sideImages[0] = ImageLoader.loadImage("tonghop/vbhgkvt.png");
                            sideImages[1] = ImageLoader.loadImage("tonghop/nkzlfcxv6.png");
                            animFrames[0][0] = ImageLoader.loadImage("tonghop/ibjzytxxn.png");
                            overlayImage = ImageLoader.loadImage("tonghop/zbgaoms.png");
                            break;
                        case 23:
                            backgroundImage = ImageLoader.loadImage("tonghop/foxeeu.png");
                            sideImages[0] = ImageLoader.loadImage("tonghop/3p6q0iw.png");
                            sideImages[1] = ImageLoader.loadImage("tonghop/5mycjyspv.png");
                            animFrames[0][0] = ImageLoader.loadImage("tonghop/ibjzytxxn.png");
                            overlayImage = ImageLoader.loadImage("tonghop/zbgaoms.png");
                            break;
                        case 30:
                            backgroundImage = ImageLoader.loadImage("vnxcke.png");
                            break;
                        case 40:
                        case 41:
                        case 42:
                            // Types 40 to 42 build the file name from the offset, so type 41 loads
                            // "tonghop/ts_tg1.png".
                            backgroundImage = ImageLoader.loadImage("tonghop/ts_tg" + (dialogType - 40) + ".png");
                    }
                }
                // The intro lasts five updates: timer goes 1 to 5, and on the fifth it returns to
                // 0 and state becomes 1.
                ++timer;
                if (timer >= 5) {
                    timer = 0;
                    state = 1;
                }
                break;
            case 1:
                if (timer > 0) {
                    --timer;
                }
                break;
            case 10:
                // timer is decremented before the test, so a timer of 0 or 1 on entry closes the
                // panel on that same frame.
                --timer;
                if (timer <= 0) {
                    // Images are released before the scene switch, which leaves backgroundImage
                    // null so the next open loads its own set.
                    releaseImages();
                    switch (dialogType) {
                        case 0:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 30:
                        case 40:
                        case 41:
                        case 42:
                            // The byte cast keeps only the low 8 bits of resultCode.
                            game.scene = (byte) resultCode;
                            break;
                        case 10:
                            // For type 10, the scene in resultCode is used only when
                            // GameSave.isBuy is set; otherwise the main menu is reset instead.
                            if (!GameSave.isBuy) {
                                game.menuScene.reset();
                            } else {
                                game.scene = (byte) resultCode;
                            }
                            break;
                    }
                }
                break;
        }
    }

    public final void draw(int _alpha) {
        // Only the low byte of the argument survives as the fade level and every higher bit is
        // set, so 128 becomes 0xFFFFFF80.
        _alpha |= 0xffffff00;
        switch (dialogType) {
            case 0:
                SpriteUtil.drawSprite(backgroundImage, 85f, 200f, _alpha);
                break;
            case 10:
                SpriteUtil.drawSprite(backgroundImage, 0f, 0f, _alpha);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
                SpriteUtil.drawSprite(backgroundImage, 86f, 200f, _alpha);
                // Centers the first side image on x 240: a width of 200 places it at 140.
                SpriteUtil.drawSprite(sideImages[0], 240f - sideImages[0].size.width / 2f, 330f, _alpha);
                SpriteUtil.drawSprite(sideImages[1], 135f, 510f, _alpha);
                SpriteUtil.drawSprite(animFrames[0][0], 146f, 520f, _alpha);
                SpriteUtil.drawSprite(overlayImage, 347f, 200f, _alpha);
                break;
            case 30:
                SpriteUtil.drawSprite(backgroundImage, 130f, 300f, _alpha);
                break;
            case 40:
            case 41:
            case 42:
                SpriteUtil.drawSprite(backgroundImage, 85f, 300f, _alpha);
                break;
        }
    }

    public final void open(int _dialogType, int _resultCode) {
        dialogType = _dialogType;
        resultCode = _resultCode;
        state = 0;
        timer = 0;
        elapsed = 0;
        // Types 20 and 21 become 23 when the plane at index dialogType - 20 is unlocked, so
        // open(21, r) with planeUnlocked[1] true shows the type 23 images; type 22 is never
        // redirected.
        if (dialogType >= 20 && dialogType < 22 && HangarScreen.planeUnlocked[dialogType - 20]) {
            dialogType = 23;
        }
        // The fields are reset before the scene switch, so the first update sees state 0 with
        // timer 0.
        game.scene = 11;
    }
}
