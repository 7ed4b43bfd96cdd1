/*
 * Spark that flies in a random direction at a fixed velocity, moving once per nextFrame and fading
 * out linearly over a frame count of 10 to 20.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.SpriteUtil;

public final class SparkEffect extends Effect {

	float dx;
	float dy;

	float fade;
	
    public SparkEffect(ImageRegion[] frames, float x, float y, int fade) {
		super(frames, x, y, 0, SpriteUtil.randomInt(10, 20));
		
		// Types 1, 2 and 3 give draw scales 0.4, 0.6 and 0.8; any other value leaves it at 0.
		switch (fade) {
			case 1:
				this.fade = 0.4F;
				break;
			case 2:
				this.fade = 0.6F;
				break;
			case 3:
				this.fade = 0.8F;
				break;
		}
		
		// This local angle is the travel direction in radians; the inherited angle field still
		// sets the sprite's rotation.
		float angle = (float) (Math.PI * 2 * GameManager.random.nextFloat());
		// Speed is between 2 and 10 per frame.
		float speed = 2F + (8F * GameManager.random.nextFloat());
		
		dx = (float) (speed * Math.sin(angle));
		dy = (float) (speed * Math.cos(angle));
    }
    
    @Override
    public final void draw() {
    	if (frame >= 0) {
			// Alpha falls from 255 toward 0; with frameCount 10, frame 9 gives 25.
			SpriteUtil.drawSpriteEx(frames[frame * frames.length / frameCount], x, y, angle, halfWidth, halfHeight, fade, fade, 0xffffff00 | (((frameCount - frame) * 255 / frameCount)));
		}
    }

    @Override
    public final void nextFrame() {
    	x += dx;
		y += dy;

		frame++;
		if (frame >= frameCount) {
			alive = false;
		}
    }
    
}
