package com.talrivel.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's settings, kept as strings in SharedPreferences. */
public final class PrefStore {
	private final SharedPreferences preferences;

	public PrefStore(Context context) {
		this.preferences = context.getSharedPreferences("talrivel", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key, "false"));
	}

	public int getInt(String key) {
		return Integer.parseInt(getString(key, "0"));
	}
}
