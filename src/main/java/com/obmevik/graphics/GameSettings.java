package com.obmevik.graphics;

/** Frame pacing, clear colour and the design screen size that GameRenderer reads. */
public final class GameSettings {
	public static final class FrameTimer {
		public long currentTime;
		public long startTime;
		public int fps;
		public int maxFps;
		public int lastFps;
		public int tick;
		public int frameCounter;
		public float frameInterval;
		public float fpsCount;
		/** Set, GameRenderer logs the frame count once a second. */
		public boolean paused;
	}

	public static final class ClearColor {
		public float red;
		public float green;
		public float blue;
		public float alpha;
	}

	public static final FrameTimer frameTimer = new FrameTimer();
	public static final ClearColor clearColor = new ClearColor();
	public static final ImageRegion.Size screenSize = new ImageRegion.Size(480.0F, 800.0F);

	/** About 30 frames a second. */
	public static void setLowFrameRate() {
		frameTimer.frameInterval = 33.0F;
	}

	public static void pause() {
		frameTimer.paused = true;
	}

	/** Opaque black. */
	public static void resetClearColor() {
		clearColor.red = 0.0F;
		clearColor.green = 0.0F;
		clearColor.blue = 0.0F;
		clearColor.alpha = 1.0F;
	}
}
