/*
 * Watches touches without consuming them. A press is remembered only while the first row is
 * visible, and the release decides whether to call the listener.
 */
package com.cysabex.sdk.ui.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that asks for a refresh when it is pulled down from its top: the pull must be longer
 * than a sixth of the list's height. The refresh runs until onRefreshComplete.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener;
	private boolean refreshing;
	/**
	 * Y of the press that may start a pull, or -1 when the press began away from the top. It is
	 * reset after every release.
	 */
	private float downY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// The height is divided as an integer: a 1200 px list needs a drag of more than 200
			// px. The refreshing flag blocks a second call until onRefreshComplete.
			if (downY >= 0 && !refreshing && listener != null && event.getY() - downY > getHeight() / 6) {
				refreshing = true;
				listener.onRefresh();
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
