package com.talrivel.core;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	final PurchaseManager host;

	ConfirmClickListener(PurchaseManager host)
	{
		this.host = host;
	}

	public final void onClick(DialogInterface dialog, int whichButton)
	{
		this.host.confirmActivation();
	}
}
