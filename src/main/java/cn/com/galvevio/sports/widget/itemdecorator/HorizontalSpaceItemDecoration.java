/*
 * Sets horizontal offsets only. The first item gets the edge gap on its left, every later item
 * gets the inner gap on its left, and the last item gets the edge gap on its right.
 */
package cn.com.galvevio.sports.widget.itemdecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of a horizontal list: edgeSpace px before the first item and after the last, space px
 * between neighbours.
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mEdgeSpace;
    private final int mSpace;

    public HorizontalSpaceItemDecoration(int edgeSpace, int space) {
        mEdgeSpace = edgeSpace;
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int count = state.getItemCount();
        outRect.left = position == 0 ? mEdgeSpace : mSpace;
        // With a single item, position 0 is also count - 1, so that item gets the edge gap on both
        // sides.
        outRect.right = position == count - 1 ? mEdgeSpace : 0;
    }
}
