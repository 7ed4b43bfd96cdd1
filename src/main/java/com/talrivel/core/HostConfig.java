package com.talrivel.core;

public final class HostConfig {
	/** The same prefix as UrlPrefix.get(). */
	public static String getPrefix() {
		return UrlPrefix.get();
	}

	/** Hidden literals are not decoded here: the text comes back as it is. */
	public static String decodeHex(String text) {
		return text;
	}
}
