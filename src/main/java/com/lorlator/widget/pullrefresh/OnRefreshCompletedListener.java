/*
 * Two callbacks marking first the end of the refresh state, then the content's return to the top.
 */
package com.lorlator.widget.pullrefresh;

/**
 * Steps of NestedScrollPullRefreshLayout.refreshComplete: refreshCompleted once the refresh state
 * ends (after the delay), delayCompleted once the content is back at the top.
 */
public interface OnRefreshCompletedListener {
    void refreshCompleted();

    void delayCompleted();
}
