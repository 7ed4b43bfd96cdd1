/*
 * Picks and places one scenery column of a ScrollingBackground, stacking each new column above the
 * owner's cameraY and pulling cameraY up to it.
 */
package com.obmevik.sieuhang;

final class Column {
	final ScrollingBackground owner;
	float offsetY;
	int imageIndex;
	boolean flipped;

	Column(final ScrollingBackground owner) {
		this.owner = owner;
	}

	/**
	 * Themes 1 to 7 ignore index and choose their own image; theme 7 picks 1, 3, 5 or 7 by which
	 * quarter the roll falls in. Any other theme keeps index.
	 */
	final void assign(final int index) {
		this.imageIndex = index;
		switch (this.owner.themeIndex) {
			case 1: {
				this.imageIndex = Math.abs(GameManager.random.nextInt() % 2);
				break;
			}
			case 2: {
				this.imageIndex = 2 + Math.abs(GameManager.random.nextInt() % 2);
				break;
			}
			case 3: {
				this.imageIndex = 4 + Math.abs(GameManager.random.nextInt() % 2);
				break;
			}
			case 4: {
				this.imageIndex = 3;
				break;
			}
			case 5: {
				this.imageIndex = 6 + Math.abs(GameManager.random.nextInt() % 2);
				break;
			}
			case 6: {
				this.imageIndex = 8;
				break;
			}
			case 7: {
				final int roll = SpriteUtil.randomInt(0, 100);
				if (roll < 25) {
					this.imageIndex = 1;
					break;
				}
				if (roll < 50) {
					this.imageIndex = 3;
					break;
				}
				if (roll < 75) {
					this.imageIndex = 5;
					break;
				}
				this.imageIndex = 7;
				break;
			}
		}
		// place the new column above the highest one so far
		this.offsetY = this.owner.cameraY - 590.0f * GameManager.random.nextFloat() - 10.0f
				- this.owner.djImages[this.imageIndex].size.width;
		if (this.offsetY < this.owner.cameraY) {
			this.owner.cameraY = this.offsetY;
		}
		// Half the columns are flipped; drawBackground mirrors those against the right edge.
		if (GameManager.random.nextFloat() < 0.5) {
			this.flipped = true;
		} else {
			this.flipped = false;
		}
	}
}
