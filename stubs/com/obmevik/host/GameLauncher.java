package com.obmevik.host;

import com.obmevik.graphics.GameView;
import com.obmevik.sieuhang.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game on its host and plays a script from the property "script": steps separated by
 * ';', each one of tap:X,Y  drag:X1,Y1,X2,Y2  back  wait:N (N frames). After each step it prints
 * the scene, score, coins, lives, enemies on screen, and any dialog or toast text that appeared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public final class GameLauncher {
	/** Splash, main menu, hangar, stage select, the shop's first-run tutorial, then a stage. */
	static final String EXAMPLE = "wait:25;tap:240,400;wait:12;tap:240,300;wait:25;tap:400,740;wait:20;"
			+ "tap:240,640;wait:40;tap:240,200;wait:30;tap:240,435;wait:30;tap:240,640;wait:60;"
			+ "drag:240,650,160,600;wait:200";

	@Test
	public void play() throws Exception {
		GameHost host = new GameHost();
		report(host, "start");
		for (String step : System.getProperty("script", EXAMPLE).split(";")) {
			step = step.trim();
			String[] parts = step.split("[:,]");
			switch (parts[0]) {
				case "tap":
					host.tap(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
					break;
				case "drag":
					host.drag(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]),
							Float.parseFloat(parts[3]), Float.parseFloat(parts[4]));
					break;
				case "back":
					host.back();
					break;
				case "wait":
					host.frames(Integer.parseInt(parts[1]));
					break;
				default:
					throw new IllegalArgumentException("unknown step " + step);
			}
			report(host, step);
		}
		host.server.stop();
	}

	private static void report(GameHost host, String step) {
		System.out.println(String.format("%-24s scene %2d  score %6d  coins %6d  lives %d  enemies %2d",
				step, GameView.touchHandler.scene, Player.score, (int) Player.coins, Player.lives, Player.instance.stage.visibleCount));
		for (String message : host.newMessages()) {
			System.out.println("    " + message);
		}
	}
}
