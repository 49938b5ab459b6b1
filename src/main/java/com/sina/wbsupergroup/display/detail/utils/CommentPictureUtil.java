package com.sina.wbsupergroup.display.detail.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Relays the list's scroll callbacks to child views that implement OnScrollListener themselves.
 */
public class CommentPictureUtil {
    /** Forwards a scroll state change to every child view that is itself a scroll listener. **/
    public static void notificationComponentStateChanged(AbsListView absListView,
                                                         int scrollState) {

        if (absListView == null) {
            return;
        }
        // Only the list's current child views are visited, so recycled rows that have scrolled off
        // receive nothing.
        int count = absListView.getChildCount();


        for (int i = 0; i < count; i++) {
            View view = absListView.getChildAt(i);
            // For a non-null view this matches an instanceof test. Children that do not implement
            // the listener are skipped.
            if (view!=null && OnScrollListener.class.isAssignableFrom(view.getClass()))
                ((OnScrollListener) view).onScrollStateChanged(absListView, scrollState);
        }
    }

    /** Forwards a scroll event to every child view that is itself a scroll listener. **/
    public static void notificationComponentStateScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (absListView == null) {
            return;
        }
        int count = absListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = absListView.getChildAt(i);
            if (view!=null && OnScrollListener.class.isAssignableFrom(view.getClass()))
                ((OnScrollListener) view).onScroll(absListView, firstVisibleItem,
                        visibleItemCount, totalItemCount);
        }
    }
}
