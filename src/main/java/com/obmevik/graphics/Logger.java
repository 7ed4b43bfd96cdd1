package com.obmevik.graphics;

import android.util.Log;

public final class Logger {
	public static void logVerbose(String message) {
		Log.v("sieuhang", message);
	}
}
