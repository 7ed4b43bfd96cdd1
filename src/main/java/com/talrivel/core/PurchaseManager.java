package com.talrivel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.SmsManager;

/**
 * The SDK's state for one activity: the trial count and activation, the more-games loader, and
 * the game's listener for coins bought with a phone card.
 */
public final class PurchaseManager implements IntPairCallback {
	final Activity activity;
	final PrefStore storage;
	final String activeKey = "active";
	final String countKey = "count";
	final int maxCount = 10;
	MoreAppLoader dialogHelper;
	IntCallback listener;

	PurchaseManager(Activity activity) {
		this.activity = activity;
		this.storage = new PrefStore(activity);
	}

	final void showConfirmDialog(String message) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton("Đồng ý", new ConfirmClickListener(this))
				.setNegativeButton("Không", new CancelClickListener(this))
				.create().show();
	}

	/** Sends the activation SMS, config sms_prefix to sms_num, when the game may send SMS. */
	final void confirmActivation() {
		if (hasPermission("android.permission.SEND_SMS")) {
			SmsManager.getDefault().sendTextMessage(storage.getString("sms_num", ""), null,
					storage.getString("sms_prefix", ""), null, null);
		}
	}

	final boolean hasPermission(String permission) {
		return activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	final void promptActivation(Activity host) {
		host.runOnUiThread(new ActivationPromptRunnable(this));
	}

	final void saveCount(int count) {
		storage.putString(countKey, String.valueOf(count + 1));
	}

	/** The more-games page in the browser, when the list has nothing to show. */
	final void openMoreLink() {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(ServerApi.getServerUrl() + "more.php?code=" + ServerApi.appCode)));
	}

	/** A card top-up's amount goes to the game as coins. */
	public final void onUpdate(int productId, int amount) {
		if (listener != null) {
			listener.onSelected(amount);
		}
	}
}
