package com.talrivel.core;

final class LoaderRunnable implements Runnable {
	final PurchaseManager host;

	LoaderRunnable(PurchaseManager host)
	{
		this.host = host;
	}

	public final void run()
	{
		if (this.host.dialogHelper == null)
			this.host.dialogHelper = new MoreAppLoader(this.host.activity, this.host);

		synchronized (this.host.dialogHelper) {
			this.host.dialogHelper.start();
		}
	}
}
