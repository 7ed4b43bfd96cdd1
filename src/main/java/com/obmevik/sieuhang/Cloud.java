/*
 * Holds one cloud of a ScrollingBackground, which moves it down by speed each tick and calls
 * respawn once it falls past the bottom.
 */
package com.obmevik.sieuhang;

final class Cloud {
	final ScrollingBackground owner;
	float x;
	float y;
	float speed;
	int imageIndex;
	int halfHeight;
	int halfWidth;

	Cloud(final ScrollingBackground owner, final float y) {
		this.owner = owner;
		this.respawn();
		this.y = y;
	}

	/**
	 * Picks x in [0, 480), y in (-1000, -200], speed in [4, 30) and a random decor image, caching
	 * half its size for drawing.
	 */
	final void respawn() {
		this.x = 480.0f * GameManager.random.nextFloat();
		this.y = 800.0f * -GameManager.random.nextFloat() - 200.0f;
		this.speed = 4.0f + 26.0f * GameManager.random.nextFloat();
		this.imageIndex = Math.abs(GameManager.random.nextInt() % this.owner.decorImages.length);
		this.halfHeight = (int) (this.owner.decorImages[this.imageIndex].size.height / 2.0f);
		this.halfWidth = (int) (this.owner.decorImages[this.imageIndex].size.width / 2.0f);
	}
}
