package com.talrivel.core;

public final class AdException extends Exception {
	public AdException(String message) {
		super(message);
	}
}
