/*
 * Abstract base that subclasses fill in with the look of a sideways loading indicator. It holds no
 * state of its own and only declares the three hooks the layout drives, so the drawing is left to
 * subclasses.
 */
package com.lorlator.widget.pullrefresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Loading view at either end of a HorizontalPullRefreshLayout. The layout reports the drag width
 * through pull while it is under thresholdValue, and through release past it.
 */
public abstract class HorizontalPullLoadingView extends FrameLayout {

    public HorizontalPullLoadingView(Context context) {
        super(context);
    }

    public HorizontalPullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * dx is the current drag width while it is still below thresholdValue.
     */
    public abstract void pull(int dx);

    /**
     * Called with a dx that is already past thresholdValue.
     */
    public abstract void release(int dx);

    /**
     * Drag width past which letting go counts as a pull.
     */
    public abstract int thresholdValue();
}
