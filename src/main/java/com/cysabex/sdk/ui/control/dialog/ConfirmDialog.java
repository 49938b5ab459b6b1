/*
 * Builds its whole layout in the constructor, so every setter can be called before show. The many
 * setContent, setPositive and setNegative forms are aliases that end in setTitleAndMessage or
 * showButton. A button gets its text and becomes visible, and when no listener is given it simply
 * closes the dialog.
 */
package com.cysabex.sdk.ui.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * The SDK's message dialog: a title, a message and up to two buttons (the first on the left, the
 * second or confirm button on the right). A button shows once it has a text.
 */
public class ConfirmDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final Button firstButton;
	private final Button secondButton;

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResId(context, "layout", "aicaisdk_confirm_dialog"));
		titleView = (TextView) findViewById(ResourceUtil.getResId(context, "id", "dlg_title"));
		messageView = (TextView) findViewById(ResourceUtil.getResId(context, "id", "dlg_message"));
		firstButton = (Button) findViewById(ResourceUtil.getResId(context, "id", "dlg_first"));
		secondButton = (Button) findViewById(ResourceUtil.getResId(context, "id", "dlg_second"));
		// Both buttons start hidden; only showButton makes one visible.
		firstButton.setVisibility(View.GONE);
		secondButton.setVisibility(View.GONE);
	}

	public void setTitleAndMessage(String title, CharSequence message) {
		titleView.setText(title);
		messageView.setText(message);
	}

	public void setTitleAndContent(String title, CharSequence message) {
		setTitleAndMessage(title, message);
	}

	public void setContent(String title, CharSequence message) {
		setTitleAndMessage(title, message);
	}

	/** Title and message; the buttons are set after. */
	public void setContent(String title, CharSequence message, boolean unused) {
		// The same as the two-argument form.
		setTitleAndMessage(title, message);
	}

	/** Title, message and the text of the single confirm button. */
	public void setContent(String title, CharSequence message, String confirmText) {
		setTitleAndMessage(title, message);
		// The confirm button gets no listener, so it closes the dialog.
		setSecondButton(confirmText, null);
	}

	public void setTexts(String title, CharSequence message, String confirmText) {
		setContent(title, message, confirmText);
	}

	public void setup(String title, CharSequence message, String confirmText) {
		setContent(title, message, confirmText);
	}

	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	public void setFirstButton(String text, View.OnClickListener listener) {
		showButton(firstButton, text, listener);
	}

	public void setSecondButton(String text, View.OnClickListener listener) {
		showButton(secondButton, text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setFirstButton(text, listener);
	}

	public void setNegative(String text, View.OnClickListener listener) {
		setFirstButton(text, listener);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setSecondButton(text, listener);
	}

	public void setPositive(String text, View.OnClickListener listener) {
		setSecondButton(text, listener);
	}

	/** Listener of the confirm button. */
	public void setConfirmListener(View.OnClickListener listener) {
		// Only the listener is replaced: the button stays hidden and without text until
		// setSecondButton or setContent gives it one, and a later showButton call replaces this
		// listener.
		secondButton.setOnClickListener(listener);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		setConfirmListener(listener);
	}

	private void showButton(Button button, String text, View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
