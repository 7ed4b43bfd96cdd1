package com.obmevik.graphics;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.obmevik.sieuhang.GameManager;

/** The game's surface: GameRenderer draws it, and its touches go to the GameManager. */
public final class GameView extends GLSurfaceView {
	/** Created by GameRenderer when the surface first appears. */
	public static GameManager touchHandler;

	public GameView(Context context) {
		super(context);
		setRenderer(new GameRenderer());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touchHandler == null || touchHandler.onTouch(event);
	}
}
