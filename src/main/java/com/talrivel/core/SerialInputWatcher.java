package com.talrivel.core;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Limits the serial field to ASCII letters and digits as the user types.
 */
final class SerialInputWatcher implements TextWatcher {

	final CardTopupDialog dialog;

	SerialInputWatcher(CardTopupDialog cardTopupDialog) {
		dialog = cardTopupDialog;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
		String str = dialog.serialInput.getText().toString();
		synchronized (dialog.serialInput) {
			if (str.length() > 0) {
				String regex = "^[0-9a-zA-Z]+$";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(str);
				if (!matcher.matches()) {
					// setText runs this watcher again, so the text loses one trailing character
					// per pass until it matches or is empty.
					dialog.serialInput.setText(str.substring(0,
							-1 + str.length()));
					dialog.serialInput.setSelection(dialog.serialInput
							.getText().length());
				}
			}
		}
	}
}
