package com.talrivel.core;

import android.util.Base64;

/** Standard-alphabet Base64 on one line, as the config's hosts and the cache names use it. */
public final class Base64Codec {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) throws AdException {
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new AdException(e.getMessage());
		}
	}
}
