package com.talrivel.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener
	implements View.OnTouchListener
{
	final FloatingBanner banner;
	private final Bitmap footer;
	private final Context context;

	BannerTouchListener(FloatingBanner banner, Bitmap footer, Context context)
	{
		this.banner = banner;
		this.footer = footer;

		this.context = context;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		if ((view.equals(this.banner)) && (view.getVisibility() == View.VISIBLE))
		{
			int action = event.getAction();
			switch (action)
			{
			case MotionEvent.ACTION_UP:
				float x = event.getX();
				float y = event.getY();
				if ((x >= this.banner.getWidth() - this.footer.getWidth()) & (y <= this.footer.getHeight())) {
					this.banner.callback.onBannerClick(this.banner, false);
				} else if ((x < this.banner.getWidth() - this.footer.getWidth()) & (y > 0.0F)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.banner.info.getLink()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.context.startActivity(intent);

					if (this.banner.callback != null) {
						this.banner.callback.onBannerClick(this.banner, true);
					} else
						this.banner.setVisibility(View.GONE);
				}
				break;
			}

		}

		return false;
	}
}
