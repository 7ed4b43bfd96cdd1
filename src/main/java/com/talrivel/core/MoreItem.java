package com.talrivel.core;

import android.graphics.Bitmap;
import android.widget.Button;

/** One game of the more-games list. */
public final class MoreItem {
	private final String name;
	private final String packageName;
	private final String link;
	private final String description;
	private final Bitmap icon;
	private Button button;

	public MoreItem(String name, String packageName, String link, String iconUrl, String iconPath,
			String description, Bitmap icon) {
		this.name = name;
		this.packageName = packageName;
		this.link = link;
		this.description = description;
		this.icon = icon;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getTitle() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getUrl() {
		return link;
	}

	/** The row's button, which shows whether the game is installed. */
	public void bindButton(Button button) {
		this.button = button;
	}

	public Button getStatusView() {
		return button;
	}
}
