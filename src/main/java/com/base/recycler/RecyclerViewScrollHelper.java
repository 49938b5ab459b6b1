/*
 * Smooth-scrolls a RecyclerView until the target item sits flush with the list's start edge,
 * rather than merely coming into view. It works only with linear layouts, using a scroller whose
 * horizontal and vertical snap preferences both point to the start.
 */
package com.base.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollHelper {

    /**
     * 使RecyclerView平滑滚动到指定位置，并使其对齐到顶部.
     */

    public static void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        // Any other layout manager, or none at all (null fails instanceof), makes this call do
        // nothing.
        if (mLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
            TopSmoothScroller smoothScroller =
                    new TopSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    public static class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // SNAP_TO_START aligns the item's start edge with the RecyclerView's start, whatever
            // the scroll direction.
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
