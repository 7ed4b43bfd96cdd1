/*
 * Creates one spark particle with a random lifespan, direction and size; mode is always 1, so only
 * that branch runs.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageRegion;

public final class Spark {
	ImageRegion[] frames;
	int mode;
	float x;
	float y;
	boolean alive;
	int frame;
	int lifespan;
	float angle;
	float velocityX;
	float velocityY;
	int size;
	int age;
	final int maxAge;

	public Spark(final ImageRegion[] frames, final float x, final float y) {
		this.maxAge = 10;
		this.frames = frames;
		this.mode = 1;
		this.x = x;
		this.y = y;
		switch (this.mode) {
		case 1: {
			this.frame = 0;
			// The lifespan is 5 to 9 ticks and the velocity has length 10, with angle 0 pointing
			// toward negative y. The size is 6 to 19.
			this.lifespan = (int) (GameManager.random.nextFloat() * 5.0f + 5.0f);
			this.angle = (float)(2 * Math.PI * GameManager.random.nextFloat());
			this.velocityX = (float)(10.0 * Math.sin(this.angle));
			this.velocityY = (float)(-10.0 * Math.cos(this.angle));
			this.size = (int) (6.0f + 14.0f * GameManager.random.nextFloat());
			this.age = 0;
			break;
		}
		}
		this.alive = true;
	}
}
