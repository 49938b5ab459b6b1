/*
 * Smooth scroller that VideoPagerSnapHelper uses to animate a snap. It moves at a fixed speed
 * relative to screen density and caps each linear step at 30 ms. Once the target view is found, it
 * asks the helper for the exact remaining distance and finishes with a decelerating animation.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

class SnapSmoothScroller extends LinearSmoothScroller {
    final VideoPagerSnapHelper helper;

    SnapSmoothScroller(VideoPagerSnapHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 100 ms per inch. For example, at 480 dpi each pixel takes about 0.21 ms.
        return 100f / displayMetrics.densityDpi;
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        return Math.min(30, super.calculateTimeForScrolling(dx));
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        if (helper.fragment.recyclerView == null || helper.fragment.recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = helper.fragment.recyclerView.getLayoutManager();
        int[] snapDistances = helper.calculateDistanceToFinalSnap(layoutManager, targetView);
        if (snapDistances == null) {
            return;
        }
        final int dx = snapDistances[0];
        final int dy = snapDistances[1];
        final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        // A zero time means no distance is left, so the action is not updated.
        if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator);
        }
    }
}
