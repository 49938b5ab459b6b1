/*
 * Makes a RecyclerView snap one page at a time, and settles each snap with VideoSnapScroller,
 * which is built with the fragment's context.
 */
package cn.com.galvevio.sports.fragment;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

class VideoSnapHelper extends PagerSnapHelper {
    final NewBlackVideoListFragment fragment;

    VideoSnapHelper(NewBlackVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // With no context, or a layout manager that cannot give scroll vectors, it returns null
        // and no snap scroller is made.
        if (fragment.getContext() == null || !(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        //创建自定义的SmoothScroller，用于吸附滑动
        return new VideoSnapScroller(VideoSnapHelper.this, fragment.getContext());
    }
}
