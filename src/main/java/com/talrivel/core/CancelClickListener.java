package com.talrivel.core;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	final PurchaseManager host;

	CancelClickListener(PurchaseManager host)
	{
		this.host = host;
	}

	public final void onClick(DialogInterface dialog, int whichButton)
	{
		dialog.cancel();
	}
}
