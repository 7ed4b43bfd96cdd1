package com.talrivel.core;

/** What a floating banner advertises. */
public interface AdItem {
	String getTitle();

	String getLink();
}
