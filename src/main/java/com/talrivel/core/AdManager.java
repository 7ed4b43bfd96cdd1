package com.talrivel.core;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * The game's one door to the SDK. Each part starts from one call; the banner calls (refresh,
 * pause, stop) belong to an ad service that is not part of this build and change nothing.
 */
public final class AdManager {
	static PurchaseManager purchaseManager;
	static int bestScore;

	public static void start(final Activity activity) {
		purchaseManager = new PurchaseManager(activity);
		final PrefStore storage = purchaseManager.storage;
		new Thread() {
			public void run() {
				ServerApi.syncConfig(activity, storage, "vn", activity.getPackageName());
			}
		}.start();
	}

	/** The listener for coins bought with a phone card. */
	public static void addListener(IntCallback listener) {
		purchaseManager.listener = listener;
	}

	/** Counts a play of the trial and prompts for activation near its end. */
	public static void load() {
		purchaseManager.activity.runOnUiThread(new CounterRunnable(purchaseManager));
	}

	/** Whether the full version is active. */
	public static boolean isReady() {
		return purchaseManager.storage.getBoolean(purchaseManager.activeKey);
	}

	/** Opens the phone-card top-up. */
	public static void resume() {
		purchaseManager.activity.runOnUiThread(new Runnable() {
			public void run() {
				new CardTopupDialog(purchaseManager.activity, purchaseManager, 0).show();
			}
		});
	}

	/** Opens the more-games list. */
	public static void show() {
		purchaseManager.activity.runOnUiThread(new LoaderRunnable(purchaseManager));
	}

	/** Keeps the best score of the session for the online table. */
	public static void incrementCount(int score) {
		bestScore = Math.max(bestScore, score);
	}

	/** Sends the best score to the online table. */
	public static void destroy() {
		purchaseManager.activity.runOnUiThread(
				new ScoreSubmitRunnable(purchaseManager, purchaseManager.activity, null, bestScore));
	}

	/** Offers the full version by SMS. */
	public static void hide() {
		purchaseManager.activity.runOnUiThread(new PermissionRunnable(purchaseManager));
	}

	public static void refresh() {
	}

	public static void pause() {
	}

	public static void stop() {
	}

	public static InputStream openAsset(AssetManager assets, String path) throws IOException {
		return assets.open(path);
	}
}
