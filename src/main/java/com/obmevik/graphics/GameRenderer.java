/*
 * Drives the game from the GL render thread. The first onSurfaceCreated builds the GameManager
 * held in GameView.touchHandler. Each onDrawFrame updates it, clears the screen, draws it between
 * enabled client states, then sleeps to pace frames and counts frames per second.
 */
package com.obmevik.graphics;

import android.opengl.GLSurfaceView;

import com.obmevik.sieuhang.GameManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
	/**
	 * Prevents a second GameManager from being built when the surface is created again.
	 */
	boolean initialized;

	public GameRenderer() {
		this.initialized = false;
	}

	public void drawScene() {
		GameView.touchHandler.draw();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Sleep the thread the amount of time specified by FPS calculations.
		GameSettings.frameTimer.currentTime = System.currentTimeMillis();
		// The update runs before drawing, so each frame shows this frame's state.
		updateScene();
		gl.glClearColor(GameSettings.clearColor.red, GameSettings.clearColor.green, GameSettings.clearColor.blue,
				GameSettings.clearColor.alpha);
		gl.glClear(16640);
		gl.glEnableClientState(32884);
		gl.glEnableClientState(32888);
		drawScene();
		gl.glDisableClientState(32888);
		gl.glDisableClientState(32884);
		GameSettings.frameTimer.startTime = System.currentTimeMillis();
		// fps holds the milliseconds spent updating and drawing, not a rate.
		GameSettings.frameTimer.fps = (int) (GameSettings.frameTimer.startTime - GameSettings.frameTimer.currentTime);
		try {
			// The sleep length starts from frameInterval and is adjusted by the previous frame's
			// total time in maxFps and by the previous sleep; it is clamped to at least 1 ms.
			GameSettings.frameTimer.fpsCount = (int) GameSettings.frameTimer.frameInterval - (GameSettings.frameTimer.maxFps
					- GameSettings.frameTimer.fps - GameSettings.frameTimer.fpsCount)
					- GameSettings.frameTimer.fps;
			if (GameSettings.frameTimer.fpsCount <= 0.0f) {
				GameSettings.frameTimer.fpsCount = 1;
			}
			Thread.sleep((long) GameSettings.frameTimer.fpsCount);
			// maxFps now holds the whole frame time, including the sleep. lastFps sums these, and
			// once it reaches 1000, frameCounter takes the number of frames counted.
			GameSettings.frameTimer.maxFps = ((int) (System.currentTimeMillis() - GameSettings.frameTimer.currentTime));
			GameSettings.frameTimer.lastFps += GameSettings.frameTimer.maxFps;
			++GameSettings.frameTimer.tick;
			if (1000 <= GameSettings.frameTimer.lastFps) {
				GameSettings.frameTimer.lastFps = 0;
				GameSettings.frameTimer.frameCounter = GameSettings.frameTimer.tick;
				GameSettings.frameTimer.tick = 0;
				// The count is logged only while frameTimer.paused is true.
				if (GameSettings.frameTimer.paused) {
					Logger.logVerbose("Fps: " + GameSettings.frameTimer.frameCounter);
				}
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Logger.logVerbose("Frame onGLSurfaceViewChange View prot width: " + width + " View prot height: " + height);
		Renderer.getInstance();
		// Passes both the actual surface size and GameSettings.screenSize to setupViewport.
		Renderer.setupViewport(gl, width, height, (int) GameSettings.screenSize.width, (int) GameSettings.screenSize.height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Logger.logVerbose("Frame onGLSurfaceViewCreated ");
		Renderer.getInstance();
		Renderer.initGL(gl);
		if (!this.initialized) {
			GameView.touchHandler = new GameManager();
			this.initialized = true;
		}
	}

	public void updateScene() {
		GameView.touchHandler.update();
	}
}
