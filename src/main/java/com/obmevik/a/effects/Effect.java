/*
 * Base frame-stepped effect: the caller advances it with nextFrame once per tick and draws it with
 * draw. A negative starting frame delays drawing until the counter reaches zero, and alive turns
 * false once frame reaches frameCount.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.SpriteUtil;

public class Effect {

	ImageRegion[] frames;
	
	float x;
	float y;
	
	int frame;
	int frameCount;
	
	int halfWidth;
	int halfHeight;
	
	float angle;
	
	public boolean alive;

    public Effect(ImageRegion[] frames, float x, float y, int frame, int frameCount) {
		this.frames = frames;
		
		this.x = x;
		this.y = y;
		
		this.frame = frame;
		this.frameCount = frameCount;
		
		halfWidth = (int) (frames[0].size.width / 2);
		halfHeight = (int) (frames[0].size.height / 2);
		
		angle = SpriteUtil.randomInt(0, 360);
		
		alive = true;
    }
    
    public void draw() {
    	if (frame >= 0) {
    		// Maps the frame counter onto the image array; with 4 images and frameCount 8, frame 5
    		// picks index 20 / 8 = 2.
    		SpriteUtil.drawSpriteTinted(frames[frame * frames.length / frameCount], x, y, angle, halfWidth, halfHeight, 0xffffffff);
    	}
    }
    
    public void nextFrame() {
		frame++;
		
		if (frame >= frameCount) {
			alive = false;
		}
    }
    
}
