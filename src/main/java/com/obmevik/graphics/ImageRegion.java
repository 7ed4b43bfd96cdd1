package com.obmevik.graphics;

/**
 * One image as a GL texture: its pixel size, and where it sits in its power-of-two texture.
 * Instances come only from ImageLoader.
 */
public final class ImageRegion {
	public static final class Size {
		public float width;
		public float height;

		public Size(float width, float height) {
			this.width = width;
			this.height = height;
		}
	}

	public final Size size;
	final int textureId;
	final float textureWidth;
	final float textureHeight;

	ImageRegion(int textureId, float width, float height, float textureWidth, float textureHeight) {
		this.textureId = textureId;
		this.size = new Size(width, height);
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
	}
}
