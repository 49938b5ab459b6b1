/*
 * Callbacks for starting a refresh, loading the next page, and retrying it.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

public interface PullToRefreshListener {
    public void beginRefresh();
    public void loadMore();
    public void reLoadMore();
}
