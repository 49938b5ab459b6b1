/*
 * Abstract base for the header and footer views that PullToRefreshView drives, calling
 * pullDistanceHeight while dragging and the hooks as the pull state changes.
 */
package custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PullToRefreshLoadingView extends FrameLayout {

	public PullToRefreshLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLoadingView(Context context) {
		super(context);
	}

	/**
	 * No-op by default; receives the host's scroll offset, which is negative when pulling down.
	 */
	public void pullDistanceHeight(int currentScrollDistanceY){};

	protected abstract int getEndDuration();

	protected abstract void pullToRefresh();
	
	protected abstract void releaseToRefresh();
	
	protected abstract void refresh();
	
	protected abstract void endAnimation();

	protected abstract void reset();

}
