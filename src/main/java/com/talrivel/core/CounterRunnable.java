package com.talrivel.core;

final class CounterRunnable implements Runnable {
	final PurchaseManager host;

	CounterRunnable(PurchaseManager host)
	{
		this.host = host;
	}

	public final void run()
	{
		boolean active = this.host.storage.getBoolean(this.host.activeKey);
		int count = this.host.storage.getInt(this.host.countKey);
		if (!active) {
			if (count >= this.host.maxCount - 2)
				this.host.promptActivation(this.host.activity);

			this.host.saveCount(count);

			System.out.println("count: " + count);
		}
	}
}
