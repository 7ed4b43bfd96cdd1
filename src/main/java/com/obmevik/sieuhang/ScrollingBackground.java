/*
 * Draws a vertically scrolling backdrop: a repeating background image, four scenery columns
 * recycled from the top as they leave the bottom, and five drifting clouds. loadTheme must run
 * before drawing, since it loads every image and builds the clouds; release unloads them, and
 * loadTheme can refill the same slots. Each update moves everything down: the background through
 * scrollOffset, the columns by scrollStep, and the clouds by their own speed. cameraY marks the
 * top of the column stack and is shared with Column.assign.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;

public final class ScrollingBackground {
	/**
	 * Static, so shared by every instance; loadTheme and reset set it to 100, which gives 100
	 * ticks of faster scrolling.
	 */
	public static int waterOffset;
	public static int maxBound = 80;
	public static int minBound = -80;

	ImageRegion[] decorImages;
	ImageRegion[] djImages;
	ImageRegion background;
	Cloud[] clouds;
	Column[] columns;
	int themeIndex;
	int scrollAccel;
	int wrapDistance;
	int scrollStep;
	float cameraY;
	int scrollOffset;

	public ScrollingBackground() {
		this.djImages = new ImageRegion[9];
		// The four columns are created once and reused across themes.
		this.columns = new Column[4];
		this.cameraY = 0.0f;
		int i = 0;
		while (i < this.columns.length) {
			this.columns[i] = new Column(this);
			++i;
		}
	}

	public final void release() {
		ImageLoader.unloadImage(this.background);
		this.background = null;
		int i;
		if (this.decorImages != null) {
			i = 0;
			while (i < this.decorImages.length) {
				ImageLoader.unloadImage(this.decorImages[i]);
				this.decorImages[i] = null;
				++i;
			}
		}
		this.decorImages = null;
		i = 0;
		while (i < this.djImages.length) {
			ImageLoader.unloadImage(this.djImages[i]);
			this.djImages[i] = null;
			++i;
		}
		if (this.clouds != null) {
			i = 0;
			while (i < this.clouds.length) {
				this.clouds[i] = null;
				++i;
			}
		}
		this.clouds = null;
	}

	public final void loadTheme(final int theme) {
		this.themeIndex = theme;
		// theme 8 picks one of the other themes at random
		if (this.themeIndex == 8) {
			this.themeIndex = SpriteUtil.randomInt(1, 8);
		}
		this.background = ImageLoader.loadImage("mts/bg0" + this.themeIndex + "_1.jpg");
		this.decorImages = new ImageRegion[4];
		this.decorImages[0] = ImageLoader.loadImage("ggkfev.png");
		this.decorImages[1] = ImageLoader.loadImage("vwloyz.png");
		this.decorImages[2] = ImageLoader.loadImage("qs1hco.png");
		this.decorImages[3] = ImageLoader.loadImage("ilfdml.png");

		for (int i = 0; i < this.djImages.length; i++) {
			this.djImages[i] = ImageLoader.loadImage("mts/bg_dj_" + (i + 1) + ".png");
		}

		this.clouds = new Cloud[5];
		for (int i = 0; i < this.clouds.length; i++) {
			this.clouds[i] = new Cloud(this, 1600.0f * GameManager.random.nextFloat() - 800.0f);
		}

		// Starting cameraY at 800 lets the first column sit near the bottom edge; each later
		// assign stacks higher.
		this.cameraY = 800.0f;
		for (int i = 0; i < this.columns.length; i++) {
			this.columns[i].assign(Math.abs(GameManager.random.nextInt() % 2));
		}
		this.scrollAccel = 2;
		this.scrollStep = 4;
		this.wrapDistance = 800;
		this.scrollOffset = 0;
		waterOffset = 100;
	}

	public final void drawBackground() {
		SpriteUtil.drawSprite(this.background, 0.0f, this.scrollOffset, -1);
		int i = 0;
		while (i < this.columns.length) {
			final Column column = this.columns[i];
			if (!column.flipped) {
				SpriteUtil.drawSprite(column.owner.djImages[column.imageIndex], 0.0f, column.offsetY, -1);
			} else {
				// Flipped columns are mirrored and placed against the right edge, offset by the
				// image height.
				SpriteUtil.drawSpriteMirrorRight(column.owner.djImages[column.imageIndex],
						480.0f - column.owner.djImages[column.imageIndex].size.height, column.offsetY, -1);
			}
			++i;
		}
	}

	public final void drawClouds() {
		if (this.clouds != null) {
			for (int i = 0; i < this.clouds.length; i++) {
				final Cloud cloud = this.clouds[i];
				// Skips clouds whose centre is still above -halfWidth.
				if (cloud.y > -cloud.halfWidth) {
					SpriteUtil.drawSprite(cloud.owner.decorImages[cloud.imageIndex], cloud.x - cloud.halfHeight,
							cloud.y - cloud.halfWidth, -1);
				}
			}
		}
	}

	public final void reset() {
		this.scrollOffset = 0;
		waterOffset = 100;
	}

	public final void update() {
		// The background moves 6 per tick, or 10 during the boost. Once scrollOffset reaches 0 it
		// jumps back by 800, keeping the draw position in [-800, 0): after reset, 0 becomes 10,
		// then -790.
		this.scrollOffset += this.scrollAccel * 3;
		this.scrollStep = 12;
		// scroll faster while the boost counter runs down
		if (waterOffset > 0) {
			this.scrollStep = 20;
			--waterOffset;
			this.scrollOffset += this.scrollAccel * 2;
		}
		if (this.scrollOffset >= 0) {
			this.scrollOffset -= this.wrapDistance;
		}
		if (this.clouds != null) {
			for (int i = 0; i < this.clouds.length; i++) {
				final Cloud cloud = this.clouds[i];
				cloud.y += cloud.speed;
				if (cloud.y > 800 + cloud.halfWidth) {
					cloud.respawn();
				}
			}
		}
		// cameraY moves with the columns, so it keeps marking the top of the stack.
		this.cameraY += this.scrollStep;
		for (int i = 0; i < this.columns.length; i++) {
			final Column column = this.columns[i];
			column.offsetY += column.owner.scrollStep;
			if (this.columns[i].offsetY > 800.0f) {
				// Clamping cameraY to at most 0 before reassigning places the recycled column
				// fully above the screen, at least 10 plus its width above the top.
				if (this.cameraY > 0.0f) {
					this.cameraY = 0.0f;
				}
				this.columns[i].assign(Math.abs(GameManager.random.nextInt() % 2));
			}
		}
	}
}
