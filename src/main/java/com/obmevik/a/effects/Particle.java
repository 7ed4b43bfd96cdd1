/*
 * Data holder for one particle, created with a random image from the given array, full alpha and
 * scale 1; ParticleSystem ages and draws it.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.GameManager;

public final class Particle {

	ImageRegion[] frames;
	
	int frameIndex;
	
	float x;
	float y;
	
	int alpha;
	
	int halfWidth;
	int halfHeight;
	
	float scale;
	
	boolean alive;

	public Particle(ImageRegion[] frames, float x, float y) {
		this.frames = frames;
		
		// Java's remainder can be negative, so abs keeps the index between 0 and length minus 1.
		frameIndex = Math.abs(GameManager.random.nextInt() % this.frames.length);
		
		this.x = x;
		this.y = y;
		
		alpha = 255;
		
		halfWidth = (int) (this.frames[frameIndex].size.width / 2);
		halfHeight = (int) (this.frames[frameIndex].size.height / 2);
		
		scale = 1F;
		
		alive = true;
	}
    
}
