/*
 * Ring effect with a frame count drawn by SpriteUtil.randomInt(7, 10), drawn scaled and fading as
 * frames advance.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.SpriteUtil;

public final class FadeRing extends Effect {

	float scale;

	public FadeRing(ImageRegion[] frames, float x, float y, int frame, int scale) {
		super(frames, x, y, frame, SpriteUtil.randomInt(7, 10));
		
		// The int argument is a percentage, so 150 gives 1.5.
		this.scale = 0.01F * scale;
	}

	@Override
	public final void draw() {
		if (frame >= 0) {
			// Alpha runs from 255 at frame 0 to about half at the end; with frameCount 8, frame 7
			// gives 9 * 255 / 16 = 143.
			SpriteUtil.drawSpriteEx(frames[frame * frames.length / frameCount], x, y, angle, halfWidth, halfHeight, scale, scale, 0xffffff00 | (((frameCount * 2 - frame) * 255 / (frameCount * 2))));
		}
    }

}
