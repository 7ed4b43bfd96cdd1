package com.obmevik.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import com.obmevik.sieuhang.MID;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads images from the assets as GL textures. Each call makes a new texture, since holders load
 * and unload the same path independently.
 */
public final class ImageLoader {
	public static ImageRegion loadImage(String assetPath) {
		Bitmap bitmap;
		try (InputStream in = MID.instance.getAssets().open(assetPath)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalStateException("missing image asset " + assetPath, e);
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// GL ES 1.x wants power-of-two textures: the image sits at the top left of one.
		int textureWidth = Math.max(Integer.highestOneBit(width - 1) << 1, 1);
		int textureHeight = Math.max(Integer.highestOneBit(height - 1) << 1, 1);
		Bitmap texture = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
		new Canvas(texture).drawBitmap(bitmap, 0.0F, 0.0F, null);
		bitmap.recycle();

		GL10 gl = Renderer.gl;
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, texture, 0);
		texture.recycle();
		return new ImageRegion(ids[0], width, height, textureWidth, textureHeight);
	}

	/** Frees the image's texture; null is allowed. */
	public static void unloadImage(ImageRegion image) {
		if (image != null) {
			Renderer.gl.glDeleteTextures(1, new int[] { image.textureId }, 0);
		}
	}
}
