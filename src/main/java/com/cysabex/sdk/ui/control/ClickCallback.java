/*
 * Subclasses override whichever of the four empty hooks they use; each tap calls all four in a
 * fixed order.
 */
package com.cysabex.sdk.ui.control;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that reports a tap (the finger lifted) as a click. The screens name the click
 * callback in several forms; all of them are called.
 */
public abstract class ClickCallback implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			onClick();
			onTouchClick();
			onClicked();
			onTap();
		}
		// True is returned for every event, including ACTION_DOWN, which a view must consume to
		// receive the later ACTION_UP.
		return true;
	}

	public void onClick() {
	}

	public void onTouchClick() {
	}

	public void onClicked() {
	}

	public void onTap() {
	}
}
