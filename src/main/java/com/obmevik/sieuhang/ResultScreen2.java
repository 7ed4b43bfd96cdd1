/*
 * Shows the high-score table after a run. start inserts the score, saves and switches the scene,
 * then update drives a state machine that render follows. State 0 fades the panel in, state 1
 * opens each row's frame in turn until the last is full, state 2 waits for a touch on the
 * lower-left button, and state 10 fades out and resets the menu scene. A separate alpha value
 * swings between 50 and 255 on every tick and tints the frame images.
 */
package com.obmevik.sieuhang;

import android.util.Log;

import java.lang.reflect.Array;

import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;

public final class ResultScreen2 {

	GameManager game;
	ImageRegion backgroundSprite;
	ImageRegion[] buttonSprites = new ImageRegion[2];
	ImageRegion medalSprite;
	ImageRegion footerSprite;
	ImageRegion rankFrameSprite;
	ImageRegion[] rankSprites = new ImageRegion[4];
	int counter;
	/**
	 * These are the current frame heights of the eight rows; each grows by 5 per step until it
	 * reaches at least 45, and drawPanel clamps it to 44.
	 */
	byte[] rowOffsets = new byte[8];
	int state;
	/**
	 * Static and shared: eight rows of {rankSprites index, score}, kept sorted from high to low by
	 * start.
	 */
	public static int[][] highScores;
	int selectedIndex;
	int alpha;
	int alphaStep;
	final int baseY = 235;
	final int rowHeight = 52;
	int mode;
	
	static {		
		// Builds an 8-by-2 int array, the same as new int[8][2], with every entry zero.
		ResultScreen2.highScores = (int[][])Array.newInstance(Integer.TYPE, new int[]{8, 2});
	}
	
	public ResultScreen2(GameManager game)
	{
		super();
		this.game = game;
	}
	
	/**
	 * Returns the first row whose score is at or below the given one, which is where start would
	 * insert it. It returns -1 for a score of 0 or less, or for one below all eight rows. Ties
	 * rank above the existing entry: with rows 500 and 300, a score of 300 gives 1.
	 */
	public static int findRank(int score)
	{
		if(score > 0) {
			int i =0;
			while (i < ResultScreen2.highScores.length) {
				if(score >= ResultScreen2.highScores[i][1]) {
					return i;
				}i++;
			}
		}

		return -1;
	}
	
	private void drawPanel(int alphaValue)
	{
		// The OR keeps alphaValue, expected in 0 to 255, in the low byte and sets every higher
		// bit.
		int color = alphaValue | 0xffffff00;
		SpriteUtil.drawSprite(this.backgroundSprite, 78f, 138f, color);
		SpriteUtil.drawSprite(this.footerSprite, 89f, 637f, color);
		int i = 0;
		while(i < ResultScreen2.highScores.length) {
			float height = (float)(this.rowOffsets[i]);
			if(height <= 0.0f) {
				++i;
				continue;
			}

			float maxHeight = 44f;
			if(height > 44f) {
				height = maxHeight;
			}

			// The frame is centred on the row line i * 52 + 235, so it grows both up and down. For
			// example, row 2 at height 20 spans y 329 to 349.
			SpriteUtil.drawSpriteSized(this.rankFrameSprite, 85f, (i * rowHeight + baseY)-height/2f, 310f, height, color);
			// Text appears only once the frame is fully open and the row holds a score, so empty
			// rows show just a frame.
			if((height >= 44f) && ((ResultScreen2.highScores[i][1]) > 0 )) {
				SpriteUtil.drawNumber(this.medalSprite, 135f, (i * rowHeight + 226f), i + 1, 1, color);
				SpriteUtil.drawSprite(this.rankSprites[(ResultScreen2.highScores[i][0])], 195f, (i * rowHeight + 226f), color);
				SpriteUtil.drawNumberCentered(this.medalSprite, 325f, (i * rowHeight + 226f), ResultScreen2.highScores[i][1], color);
			}
			++i;
		}

		SpriteUtil.drawSprite(this.buttonSprites[0], 80f, 717f, color);
		if((this.counter > 0 ) && (this.selectedIndex == 0) && (this.state == 2)) {
			// During the press countdown the highlight follows counter: 4 gives 4 * 60 + 15 = 255
			// and 1 gives 75, each then scaled by alphaValue.
			int pressedColor = (this.counter * 60 + 15) * alphaValue / 255 | 0xffffff00;
			SpriteUtil.drawSprite(this.game.menuScene.selectedButtonImage, 42f, 697f, pressedColor);
			SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.selectedButtonImage, 120f, 697f, 78, pressedColor);
			SpriteUtil.drawSprite(this.buttonSprites[1], 59f, 681f, pressedColor);
		}
		else {
			SpriteUtil.drawSprite(this.game.menuScene.buttonImage, 42f, 697f, color);
			SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.buttonImage, 120f, 697f, 78, color);
		}

		int frameColor = this.alpha * alphaValue / 255 | 0xffffff00;
		SpriteUtil.drawSprite(this.game.menuScene.frameImage, 114f, 650f, frameColor);
		SpriteUtil.drawSpriteMirrorOffset(this.game.menuScene.frameImage, 240f, 650f, 126, frameColor);
		SpriteUtil.drawSpriteOffset(this.game.menuScene.frameImage, 114f, 98f, 28, frameColor);
		SpriteUtil.drawSpriteTinted(this.game.menuScene.frameImage, 240f, 98f, 180f, 126f, 28f, frameColor);
	}
	
	public final void loadImages()
	{
		this.backgroundSprite = ImageLoader.loadImage("tonghop/c25svx.png");
		this.rankFrameSprite = ImageLoader.loadImage("tonghop/t0tx2v.png");
		this.footerSprite = ImageLoader.loadImage("tonghop/9aooby.png");
		this.medalSprite = ImageLoader.loadImage("ukfy.png");
		this.buttonSprites[0] = ImageLoader.loadImage("tonghop/ynuqgtp.png");
		this.buttonSprites[1] = ImageLoader.loadImage("tonghop/2qyrln3.png");
		this.rankSprites[0] = ImageLoader.loadImage("tonghop/pbvcnc.png");
		this.rankSprites[1] = ImageLoader.loadImage("tonghop/mwtmto.png");
		this.rankSprites[2] = ImageLoader.loadImage("tonghop/fnjgnu.png");
		this.rankSprites[3] = ImageLoader.loadImage("tonghop/sjmdfc.png");
	}
	
	public final void onTouch(float x, float y)
	{
		switch(this.state) {
		case 2:
			// Only one press is accepted: counter becomes 4, and update counts it down before
			// leaving through state 10.
			if(this.counter == 0 ) {
				if(y > 700f && x < 240f) {
					this.selectedIndex = 0;
					this.counter = 4;
					GameManager.playEventSound(1);
				}
			}

			break;
		}
	}
	
	public final void start(int score, int mode)
	{
		this.state = 0;
		this.counter = 0;
		this.selectedIndex = -1;
		// Finds the first row the score reaches, shifts the lower rows down by one so the last
		// drops off, and writes the new entry there. For example, with rows 900, 500 and 200, a
		// score of 500 lands at row 1 and the old 500 moves to row 2. selectedIndex stays -1 when
		// the score misses the table.
		if(score > 0) {
			Log.d("===== PH =====", " begin ");
			int i = 0;
			while(i < (ResultScreen2.highScores.length)) {
				Log.d("===== PH =====", i + " chack ");
				if(score >= (ResultScreen2.highScores[i][1])) {
					int row = ResultScreen2.highScores.length - 1;
					Log.d("===== PH =====", i + " chack ");
					while(row > i) {
						ResultScreen2.highScores[row][0] = ResultScreen2.highScores[row - 1][0];
						ResultScreen2.highScores[row][1] = ResultScreen2.highScores[row - 1][1];
						--row;
					}

					// drawPanel uses this value as a rankSprites index, so planeType - 1 must land
					// in 0 to 3.
					ResultScreen2.highScores[i][0] = PlayerPlane.planeType-1;
					ResultScreen2.highScores[i][1] = score;
					this.selectedIndex = i;
					break;
				}
				++i;
			}
		}

		this.alpha = 255;
		this.alphaStep = 10;
		int i = 0;
		while(i < this.rowOffsets.length) {
			this.rowOffsets[i] = 0;
			++i;
		}

		this.mode = mode;
		// The save happens after the table changes, before the screen is shown.
		GameSave.save();
		this.game.scene = 35;
	}
	
	public final void render()
	{
		this.game.menuScene.drawFaded(255);
		this.game.menuScene.drawGrid(255);
		switch(this.state) {
		case 0:
		case 10:
			// counter runs 0, 3, 6, 9 in state 0, giving panel alpha 5 up to 230. In state 10 it
			// falls from 10 by 2 each tick, so the alpha drops from 255.
			this.drawPanel(this.counter * 25 + 5);
			break;
		case 1:
		case 2:
			this.drawPanel(255);
			break;
		}

		SpriteUtil.drawSprite(MainMenu.backgroundImage, 0f, 0f, 0xffffffff);
	}
	
	public final void startWithScore(int score)
	{
		// Uses mode 10, though update ends both modes the same way.
		this.start(score, 10);
	}
	
	public final void update()
	{
		this.game.menuScene.updateAnimations();
		// The alpha bounces between 255 and 50 by 10 per tick, flipping the sign of the step at
		// each end.
		this.alpha+=(this.alphaStep);
		if(this.alpha >= 255) {
			this.alpha = 255;
			this.alphaStep = -Math.abs(this.alphaStep);
		}
		else if(this.alpha > 50) {
		}
		else {
			this.alpha = 50;
			this.alphaStep = Math.abs(this.alphaStep);
		}

		switch(this.state){

		case 0:
        // counter goes 3, 6, 9, and on the fourth tick it reaches 12, which switches to state 1
        // with counter reset.
        this.counter = this.counter + 3;
        if(this.counter < 10){
            return;
        }
        else {
            this.counter = 0;
            this.state = 1;
        }
        return;
        case 1:
            ++this.counter;
            int row = 0;
            // Row r grows once counter reaches 2r + 2, so rows open two ticks apart, and each
            // gains 5 per tick until it reaches at least 45. Row 7 starts at counter 16 and is
            // full by counter 24.
            while(row < this.counter / 2) {
                if(row < (this.rowOffsets.length)) {
                    if((this.rowOffsets[row]) < 45) {
                        this.rowOffsets[row] += (5);
                    }

                    ++row;
                    continue;
                }
                break;
            }

            // Row 7 opens last, so once it reaches 44 every row is full.
            if((this.rowOffsets[7]) >= 44) {
                this.counter = 0;
                this.state = 2;
            }

            return;
        case 2:
            // counter is non-zero here only after a touch; it counts down from 4 so the pressed
            // highlight shows, then state 10 begins at 10.
            if(this.counter > 0) {
                --this.counter;
                if(this.counter <= 0) {
                    this.state = 10;
                    this.counter = 10;
                }

                return;
            }

            return;

        case 10:
            this.counter -= 2;
            if(this.counter <= 0) {
                if(this.mode == 10) {
                    this.game.menuScene.reset();
                }
                else {
                    this.game.menuScene.reset();
                }

                return;
            }

        // State 10 falls through to this return while counter is still above 0.
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        	return;
        }
	}
}
