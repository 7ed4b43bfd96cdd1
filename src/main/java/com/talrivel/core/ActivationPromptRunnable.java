package com.talrivel.core;

final class ActivationPromptRunnable implements Runnable {

	final PurchaseManager host;

	ActivationPromptRunnable(PurchaseManager host)
	{
		this.host = host;
	}
	public final void run()
	{
		this.host.showConfirmDialog("Bạn có đồng ý kích hoạt 15.000vnđ để sử dụng phiên bản đầy đủ không?");
	}
}
