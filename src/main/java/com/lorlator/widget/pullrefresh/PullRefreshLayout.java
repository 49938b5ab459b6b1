/*
 * Adapts the superclass's no-argument refresh callback and drag-state scroll listener to this
 * module's listener shapes. Scrolling, dragging and drawing all stay in the superclass; only the
 * callbacks are changed.
 */
package com.lorlator.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import custom.android.widget.PullToRefreshView;

/**
 * The match module's older pull-to-refresh list container: custom.android.widget.PullToRefreshView,
 * with the module's listener forms (onRefresh(int, int), scroll changes without drag state).
 */
public class PullRefreshLayout extends PullToRefreshView {

    public interface OnRefreshListener {
        /**
         * Both arguments are 0: the view has a single pull-down mode.
         */
        void onRefresh(int type, int direction);
    }

    /**
     * Implementers need only the scroll methods, because the empty default drops every drag-state
     * report.
     */
    public interface PullRefreshScrollChangedListener extends PullToRefreshView.PullRefreshScrollChangedListener {
        @Override
        default void pullRefreshIsBeingDragged(boolean isBeingDragged) {
        }
    }

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // A null listener clears the superclass's callback instead of wrapping null; otherwise
        // each refresh becomes onRefresh(0, 0).
        setOnRefreshListener(listener == null ? null : new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(0, 0);
            }
        });
    }
}
