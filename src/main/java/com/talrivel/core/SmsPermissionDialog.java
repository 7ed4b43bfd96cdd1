package com.talrivel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Tells whether the full version can be activated by SMS on this phone; when it can, OK opens
 * the activation prompt.
 */
final class SmsPermissionDialog implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final boolean cannotUseSms;

	SmsPermissionDialog(Activity activity, boolean cannotUseSms) {
		this.activity = activity;
		this.cannotUseSms = cannotUseSms;
	}

	public final void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Thông báo!");
		if (cannotUseSms) {
			builder.setMessage("Máy của bạn không thể kích hoạt phiên bản đầy đủ bằng tin nhắn SMS.");
			builder.setNegativeButton("Đồng ý", null);
		} else {
			builder.setMessage("Kích hoạt phiên bản đầy đủ bằng tin nhắn SMS?");
			builder.setPositiveButton("Đồng ý", this);
			builder.setNegativeButton("Không", null);
		}
		builder.create().show();
	}

	public final void onClick(DialogInterface dialog, int which) {
		AdManager.purchaseManager.promptActivation(activity);
	}
}
