package com.talrivel.core;

final class PermissionRunnable implements Runnable {
	final PurchaseManager host;

	PermissionRunnable(PurchaseManager host)
	{
		this.host = host;
	}

	public final void run()
	{
		boolean accepted = !this.host.hasPermission("android.permission.SEND_SMS") || !NetworkUtils.isVietnameseCarrier(this.host.activity);

		SmsPermissionDialog dialog = new SmsPermissionDialog(this.host.activity, accepted);
		dialog.show();
	}
}
