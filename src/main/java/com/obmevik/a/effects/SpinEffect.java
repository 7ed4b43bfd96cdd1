/*
 * Spinning sprite that grows from about half size to full size, turning 10 degrees and fading on
 * each nextFrame; it always draws the first image around a fixed 100-pixel pivot.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.SpriteUtil;

public final class SpinEffect extends Effect {
	
	float scale;
	
	float angle2;
	
	int alpha;
	
	float scaleStep;
	
	int alphaStep;
	
	/**
	 * Shared by all instances and raised by 30 on each construction.
	 */
	public static int spawnCount = 0;
	
	public SpinEffect(ImageRegion[] frames, float x, float y, int frame, int frameCount) {
		super(frames, x, y, frame, frameCount);
		
		scale = (0.45F + (0.1F * GameManager.random.nextFloat()));
		
		angle2 = spawnCount;
		
		alpha = 255;
		
		angle2 = SpriteUtil.randomInt(0, 360);
		
		// frameCount must be positive. Scale reaches exactly 1 when frame hits frameCount.
		// alphaStep uses integer division, so with frameCount 10 alpha drops by 20 a frame and
		// ends at 55.
		scaleStep = (1F - scale) / frameCount;
		alphaStep = 205 / frameCount;
		
		spawnCount += 30;
	}

    @Override
    public final void draw() {
    	// Unlike the base draw, this does not check whether frame is negative.
    	SpriteUtil.drawSpriteEx(frames[0], x, y, angle2, 100F, 100F, scale, scale, 0xffffff00 | alpha);
    }

    @Override
    public final void nextFrame() {
    	scale += scaleStep;
		angle2 += 10;
		alpha -= alphaStep;
		frame++;
		
		if (frame >= frameCount) {
			alive = false;
		}
    }

}
