package com.talrivel.core;

public final class BannerPair
{
	private FloatingBanner first;
	private FloatingBanner second;

	public BannerPair(FloatingBanner banner1, FloatingBanner banner2)
	{
		this.first = banner1;
		this.second = banner2;
	}

	public final FloatingBanner getBanner(int index)
	{
		return index == 1 ? this.first : this.second;
	}

	public final String getTitle()
	{
		return this.first.getTitle();
	}
}
