package com.obmevik.graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws textured and plain quads on the GL10 handed to initGL, in the design space that
 * setupViewport maps to the surface (origin top left, y down). Colours are 0xRRGGBBAA.
 */
public final class Renderer {
	/** Screen shake: added to every drawn x. */
	public static float offsetX;
	static GL10 gl;
	private static Renderer instance;

	private final FloatBuffer vertices = floatBuffer();
	private final FloatBuffer texCoords = floatBuffer();

	private static FloatBuffer floatBuffer() {
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public static Renderer getInstance() {
		if (instance == null) {
			instance = new Renderer();
		}
		return instance;
	}

	public static void initGL(GL10 gl10) {
		gl = gl10;
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Android's bitmaps hold premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glShadeModel(GL10.GL_FLAT);
	}

	/** Stretches the design space over the whole surface, as GameManager.onTouch scales touches. */
	public static void setupViewport(GL10 gl10, int surfaceWidth, int surfaceHeight, int designWidth, int designHeight) {
		gl = gl10;
		gl.glViewport(0, 0, surfaceWidth, surfaceHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0.0F, designWidth, designHeight, 0.0F, -1.0F, 1.0F);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/** Premultiplied 0xRRGGBBAA. */
	private static void setColor(int rgba) {
		float alpha = (rgba & 255) / 255.0F;
		gl.glColor4f((rgba >>> 24) / 255.0F * alpha, (rgba >>> 16 & 255) / 255.0F * alpha,
				(rgba >>> 8 & 255) / 255.0F * alpha, alpha);
	}

	private void quad(float width, float height, float u0, float v0, float u1, float v1) {
		vertices.put(0, 0.0F).put(1, 0.0F).put(2, width).put(3, 0.0F)
				.put(4, 0.0F).put(5, height).put(6, width).put(7, height);
		texCoords.put(0, u0).put(1, v0).put(2, u1).put(3, v0).put(4, u0).put(5, v1).put(6, u1).put(7, v1);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	private void transform(float x, float y, float pivotX, float pivotY, float scaleX, float scaleY, int angle) {
		gl.glPushMatrix();
		gl.glTranslatef(x + offsetX, y, 0.0F);
		gl.glRotatef(angle, 0.0F, 0.0F, 1.0F);
		gl.glScalef(scaleX, scaleY, 1.0F);
		gl.glTranslatef(-pivotX, -pivotY, 0.0F);
	}

	/** The whole image, turned about its pivot by angle degrees and scaled there (-1 flips). */
	public void drawImage(ImageRegion image, float x, float y, float pivotX, float pivotY,
			float scaleX, float scaleY, int angle, int rgba) {
		if (image != null) {
			drawImageScaled(image, 0.0F, 0.0F, image.size.width, image.size.height, x, y, pivotX, pivotY, scaleX, scaleY, angle, rgba);
		}
	}

	/** The part of the image between the given source edges. */
	public void drawImageScaled(ImageRegion image, float srcLeft, float srcTop, float srcRight, float srcBottom,
			float x, float y, float pivotX, float pivotY, float scaleX, float scaleY, int rgba) {
		drawImageScaled(image, srcLeft, srcTop, srcRight, srcBottom, x, y, pivotX, pivotY, scaleX, scaleY, 0, rgba);
	}

	/** Draws nothing for an image that is not loaded yet. */
	private void drawImageScaled(ImageRegion image, float srcLeft, float srcTop, float srcRight, float srcBottom,
			float x, float y, float pivotX, float pivotY, float scaleX, float scaleY, int angle, int rgba) {
		if (image == null) {
			return;
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, image.textureId);
		setColor(rgba);
		transform(x, y, pivotX, pivotY, scaleX, scaleY, angle);
		quad(srcRight - srcLeft, srcBottom - srcTop, srcLeft / image.textureWidth, srcTop / image.textureHeight,
				srcRight / image.textureWidth, srcBottom / image.textureHeight);
		gl.glPopMatrix();
	}

	/** An untextured rectangle. */
	public void drawRect(float x, float y, float width, float height, int rgba) {
		gl.glDisable(GL10.GL_TEXTURE_2D);
		setColor(rgba);
		transform(x, y, 0.0F, 0.0F, 1.0F, 1.0F, 0);
		quad(width, height, 0.0F, 0.0F, 0.0F, 0.0F);
		gl.glPopMatrix();
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
