/*
 * Holds up to 100 sparks that share the six frames from loadImages, which must run before spawn.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;

public final class SparkPool {
	ImageRegion[][] images;
	Spark[] sparks;
	int count;

	public SparkPool() {
		this.images = new ImageRegion[2][];
		this.sparks = new Spark[100];
	}

	public final void loadImages() {
		this.images[0] = new ImageRegion[6];
		for (int i = 0; i < this.images[0].length; ++i) {
			this.images[0][i] = ImageLoader.loadImage("mts/jb" + (i + 1) + ".png");
		}
	}

	public final void spawn(final float x, final float y) {
		// Spawns beyond 100 are dropped; nothing in this class lowers count.
		if (this.count < this.sparks.length) {
			this.sparks[this.count] = new Spark(this.images[0], x, y);
			++this.count;
		}
	}
}
