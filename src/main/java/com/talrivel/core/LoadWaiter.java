package com.talrivel.core;

final class LoadWaiter implements Runnable {
	final MoreAppLoader loader;

	LoadWaiter(MoreAppLoader loader)
	{
		this.loader = loader;
	}

	public final void run()
	{
		while (loader.loading) {
			synchronized (loader.lock) {
				try {
					loader.lock.wait(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		if (loader.progressDialog != null) {
			if (loader.progressDialog.isShowing())
				loader.progressDialog.dismiss();

			loader.progressDialog = null;
		}

		if (loader.items.size() > 0) {
			MoreGameDialog dialog = new MoreGameDialog(loader.activity, loader.items);
			dialog.show();
		} else {
			loader.host.openMoreLink();

			MoreAppLoader.idle = true;
		}
	}
}
