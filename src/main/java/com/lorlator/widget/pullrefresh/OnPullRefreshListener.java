/*
 * Header-side callbacks for a pull layout: how far the content is dragged, changes of refresh
 * state, and a timed closing animation.
 */
package com.lorlator.widget.pullrefresh;

/**
 * What NestedScrollPullRefreshLayout tells its header view.
 */
public interface OnPullRefreshListener {
    /**
     * The content has been pulled down by distance pixels.
     */
    void pull(float distance);

    /**
     * Receives ING, COMPLETED or CANCEL as the refresh moves on.
     */
    void refresh(PullRefreshStatus refreshStatus);

    /**
     * Length in ms of the header's closing animation, waited for before the content goes back up.
     */
    int endAnimDuration();

    void executeEndAnim();
}
