/*
 * Contract for a pull-to-refresh header that reports pull progress, refresh phases, its heights
 * and a hold time.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.view.View;

public interface IRefreshHeader {
    View getView();
    void onPullProgress(int progress);
    void onRefreshStart();
    void onRefreshing();
    void onRefreshDone();
    int getMaxHeight();
    int getContentHeight();
    long getHoldTime();
}
