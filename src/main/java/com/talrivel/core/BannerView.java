package com.talrivel.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

public class BannerView extends ViewGroup
{
	private Bitmap topBitmap;
	private Bitmap sideBitmap;
	private int frameLimit = 1;
	private int frameIndex = 1;
	private float frameHeight;
	private float sideOffset;
	private float topOffset;

	public BannerView(Context context, Bitmap top, Bitmap side)
	{
		super(context);

		topBitmap = top;
		frameLimit = 1;
		frameHeight = (topBitmap.getHeight() / frameLimit);

		sideBitmap = side;
		sideOffset = (topBitmap.getWidth() - sideBitmap.getWidth());
		topOffset = sideBitmap.getHeight();
	}

	protected void onDraw(Canvas canvas)
	{
		float offset = frameHeight * (frameIndex - 1);
		frameIndex = (frameIndex >= frameLimit ? 1 : frameIndex + 1);

		canvas.drawBitmap(topBitmap, 0.0F, -offset + topOffset, null);
		canvas.drawBitmap(sideBitmap, sideOffset, 0.0F, null);
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
	}
}
