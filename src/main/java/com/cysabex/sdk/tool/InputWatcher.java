/*
 * Enables the send-code button only while the phone field holds a complete number, and reveals the
 * code row once it does. The watcher gets its three views in the constructor and reacts only after
 * each change; the other two callbacks are empty.
 */
package com.cysabex.sdk.tool;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Watchers of the input fields of the user screens.
 */
public class InputWatcher {

	/**
	 * Watches the phone field: once it holds a whole phone number (11 digits, spaces ignored) the
	 * send-code button can be clicked and the code row is shown.
	 */
	public static class PhoneWatcher implements TextWatcher {
		private final EditText phoneInput;
		private final View sendCodeButton;
		private final View codeLayout;

		public PhoneWatcher(EditText phoneInput, View sendCodeButton, View codeLayout) {
			this.phoneInput = phoneInput;
			this.sendCodeButton = sendCodeButton;
			this.codeLayout = codeLayout;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Spaces are removed before matching, so a number typed as 3, 4 and 4 digits with
			// spaces passes. The pattern needs exactly 11 digits, the first being 1.
			boolean complete = AppUtils2.matches("^1\\d{10}$", s.toString().replace(" ", ""));
			sendCodeButton.setClickable(complete);
			sendCodeButton.setEnabled(complete);
			// Only the button follows every change; the code row is never hidden again, even if
			// the number later becomes incomplete.
			if (complete) {
				codeLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
