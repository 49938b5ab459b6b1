/*
 * Set as the touch listener of a screen's view; on each finger-down it asks InputMethodManager to
 * hide the keyboard tied to that view's window.
 */
package com.cysabex.sdk.ui.control;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when the user touches the given view outside the text fields; with
 * takeFocus the view also takes the focus from the field.
 */
public class OnTouchHideKeyboardListener implements View.OnTouchListener {
	private final Activity activity;
	private final View view;
	private final boolean takeFocus;

	public OnTouchHideKeyboardListener(Activity activity, View view, boolean takeFocus) {
		this.activity = activity;
		this.view = view;
		this.takeFocus = takeFocus;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger-down acts, once per gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			if (takeFocus) {
				// Without focus in touch mode, requestFocus does nothing while the device is in
				// touch mode.
				view.setFocusableInTouchMode(true);
				view.requestFocus();
			}
		}
		// false lets the touch go on to the view's own handling, so scrolling and clicks still
		// work.
		return false;
	}
}
