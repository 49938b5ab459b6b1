/*
 * Three-state refresh outcome passed to OnPullRefreshListener.refresh.
 */
package com.lorlator.widget.pullrefresh;

/**
 * State a pull header is told about: refreshing, done, or released before the trigger distance.
 */
public enum PullRefreshStatus {
    ING, COMPLETED, CANCEL
}
