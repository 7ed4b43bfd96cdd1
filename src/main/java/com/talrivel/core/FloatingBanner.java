package com.talrivel.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public final class FloatingBanner extends BannerView {
	BannerCallback callback;
	protected WindowManager.LayoutParams layoutParams;
	AdItem info;

	public FloatingBanner(Context context, Bitmap bitmap1, Bitmap bitmap2, AdItem info)
	{
		super(context, bitmap1, bitmap2);

		this.info = info;

		int width = bitmap1.getWidth();
		int height = bitmap1.getHeight() + bitmap2.getHeight();

		this.layoutParams = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, -3);

		this.layoutParams.gravity = Gravity.CENTER;

		setOnTouchListener(new BannerTouchListener(this, bitmap2, context));

		setVisibility(View.GONE);
	}

	public final String getTitle()
	{
		return this.info.getTitle();
	}

	public final void show(BannerCallback parent, WindowManager windowManager)
	{
		try
		{
			windowManager.removeView(this);
		}
		catch (Exception ignored) {
		}
		this.callback = parent;
		windowManager.addView(this, this.layoutParams);
		setVisibility(View.VISIBLE);
	}

	public final String getLink()
	{
		return this.info.getLink();
	}

	protected final void onConfigurationChanged(Configuration configuration)
	{
		super.onConfigurationChanged(configuration);
		this.callback.onChanged();
	}
}
