package com.talrivel.core;

import android.content.DialogInterface;

/**
 * Button handler for the notice dialog.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {

	final CardTopupDialog dialog;

	DialogCancelListener(CardTopupDialog cardTopupDialog) {
		dialog = cardTopupDialog;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		// Cancels only the notice, never the top-up form.
		dialogInterface.cancel();
	}
}
