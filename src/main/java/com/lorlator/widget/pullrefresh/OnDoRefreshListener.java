/*
 * Callback with no arguments through which a pull layout starts a reload.
 */
package com.lorlator.widget.pullrefresh;

/**
 * Asked to load again when the user pulls past the trigger distance or setRefreshing(true) is called.
 */
public interface OnDoRefreshListener {
    void doRefresh();
}
