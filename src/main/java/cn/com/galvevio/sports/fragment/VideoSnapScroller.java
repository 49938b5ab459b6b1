/*
 * Runs the snap animation for VideoSnapHelper. Once the target page's view is found, it asks the
 * helper for the remaining snap distance and settles there with a short decelerating scroll. It
 * reads the RecyclerView and its layout manager through the helper's fragment.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

class VideoSnapScroller extends LinearSmoothScroller {
    final VideoSnapHelper helper;

    VideoSnapScroller(VideoSnapHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
       // This sets 100 ms per inch; for example, 400 dpi gives 0.25 ms per pixel.
       return 100.0F / displayMetrics.densityDpi;
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        // 这个方法的返回值表示滑动到对应的View所需要的时间，因此也可以调节该返回值来调节滑动速度。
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

        final int dx = snapDistances[0],dy = snapDistances[1];
        final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        // A time of zero means no distance is left, so no update is issued.
        if(time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator);
        }
    }
}
