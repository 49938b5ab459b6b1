/*
 * Pager snap helper for the video list that swaps in SnapSmoothScroller. It returns no scroller
 * when the fragment has no context or the layout manager cannot report a scroll direction.
 */
package cn.com.galvevio.sports.fragment;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

class VideoPagerSnapHelper extends PagerSnapHelper {
    /**
     * Gives SnapSmoothScroller access to the fragment's list.
     */
    final NewBlackVideoListFragment fragment;

    VideoPagerSnapHelper(NewBlackVideoListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (fragment.getContext() == null) {
            return null;
        }
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new SnapSmoothScroller(this, fragment.getContext());
    }
}
