/*
 * Sets per-cell offsets for a staggered grid, splitting the gap between the two columns so that
 * the outer edges get none.
 */
package cn.com.galvevio.sports.oly_vedio;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.base.util.DensityUtil;

/**
 * Gaps of the two-column staggered grid of short videos: half a gap on each inner side of a
 * cell, a full gap below every cell.
 */
public class OlyMiaopaiItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 4dp in pixels, for example 8px at density 2, which gives 4px on each inner side and 8px
        // below each cell.
        int space = DensityUtil.dip2px(view.getContext(), 4);
        // A view without staggered layout params gets only the bottom gap, and any span index
        // other than 0 is treated as the right column.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            int span = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            outRect.left = span == 0 ? 0 : space / 2;
            outRect.right = span == 0 ? space / 2 : 0;
        }
        outRect.bottom = space;
    }
}
