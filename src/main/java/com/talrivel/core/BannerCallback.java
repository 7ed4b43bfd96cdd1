package com.talrivel.core;

/** The owner of a floating banner, told of clicks and configuration changes. */
public interface BannerCallback {
	void onBannerClick(FloatingBanner banner, boolean opened);

	void onChanged();
}
