/*
 * A ScrollView that never takes touch events away from its children; it scrolls only when the
 * touched child leaves the gesture unconsumed and the events reach its own onTouchEvent.
 */
package com.cysabex.sdk.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomBallScroll extends ScrollView {

	public CustomBallScroll(Context context) {
		super(context);
	}

	public CustomBallScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomBallScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

}
