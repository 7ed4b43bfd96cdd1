package com.obmevik.sieuhang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obmevik.graphics.GameView;
import com.obmevik.host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game started on its host, with ticks of GameManager that skip the frame loop's sleep. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public abstract class GameTestBase {
	protected GameHost host;
	protected GameManager game;

	@Before
	public void launch() throws Exception {
		host = new GameHost();
		game = GameView.touchHandler;
	}

	@After
	public void stopServer() {
		host.server.stop();
	}

	/** One tick as the frame loop runs it, without the frame's sleep. */
	protected void tick(int count) {
		for (int i = 0; i < count; i++) {
			game.update();
			game.draw();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A touch down and up at a point of the 480x800 design space, then ticks. */
	protected void tap(float x, float y, int ticksAfter) {
		host.tap(x, y);
		tick(ticksAfter);
	}

	protected void toMainMenu() {
		tick(25);
		tap(240, 400, 12);
	}

	/** Starts stage n at once, as the shop's start button does. */
	protected void startStage(int stage) {
		tick(25);
		Player.level = stage;
		game.gameScreen.loadTextures();
		game.gameScreen.reset();
	}

	/** Ticks of play as scene 20 runs them. */
	protected void play(int count) {
		for (int i = 0; i < count; i++) {
			game.update();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
