/*
 * Flickering pulse: each tick it random-walks its scale, rerolls its angle and counts frames. Each
 * draw picks a random image, so there is no ordered animation.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.SpriteUtil;

public final class PulseEffect extends Effect {

	float scale; 

    public PulseEffect(ImageRegion[] frames, float x, float y, int scaleType, int frameCount) {
		// scaleType goes in as the starting frame, then frame is reset to 0, so here it only
		// selects the scale.
		super(frames, x, y, scaleType, frameCount);
		frame = 0;
		
        // Types 1, 2 and 3 give 0.5, 0.75 and 1; any other value leaves scale at 0.
        switch (scaleType) {
        	case 1:
        		scale = 0.5F;
        		break;
        	case 2:
        		scale = 0.75F;
        		break;
        	case 3:
        		scale = 1F;
        		break;
        }
    }
    
    @Override
    public final void draw() {
    	SpriteUtil.drawSpriteEx(frames[Math.abs(GameManager.random.nextInt() % frames.length)], x, y, angle, 128F, 128F, scale, scale, 0xffffffff);
    }

    @Override
    public final void nextFrame() {
		// Adds a uniform step between -0.01 and 0.01.
		scale += 0.02F * GameManager.random.nextFloat() - 0.01F;
		angle = SpriteUtil.randomInt(0, 360);
		frame++;
		
		if (frame >= frameCount) {
			alive = false;
		}
    }
    
}
