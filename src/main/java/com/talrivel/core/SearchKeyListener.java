package com.talrivel.core;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key handler for the progress dialog shown during submission.
 */
final class SearchKeyListener implements DialogInterface.OnKeyListener {

	final CardTopupDialog dialog;

	SearchKeyListener(CardTopupDialog cardTopupDialog) {
		dialog = cardTopupDialog;
	}

	public final boolean onKey(DialogInterface dialogInterface,
			int keyCode, KeyEvent event) {
		// Returning true consumes the first press of key code 84; repeats fall through.
		return (keyCode == 84) && (event.getRepeatCount() == 0);
	}
}
