/*
 * Reserves space for grid lines and draws them. getItemOffsets leaves room below each cell for the
 * horizontal drawable and to its right for the vertical one, and onDraw paints the drawables into
 * that room. Both methods decide which cell ends a row the same way, through isLastInRow.
 */
package cn.com.galvevio.sports.worldcup.subscribe;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines of the subscribe grid: the horizontal drawable below each cell, the vertical one to
 * the right of each cell but the last of its row.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable horizontalDivider;
    private final Drawable verticalDivider;

    public GridItemDecoration(Drawable horizontalDivider, Drawable verticalDivider) {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = horizontalDivider.getIntrinsicHeight();
        if (!isLastInRow(parent, view)) {
            outRect.right = verticalDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getBottom() + horizontalDivider.getIntrinsicHeight();
            // The horizontal line runs on under the vertical line's width, so the corner where the
            // two meet is filled.
            horizontalDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + verticalDivider.getIntrinsicWidth(), bottom);
            horizontalDivider.draw(c);
            if (!isLastInRow(parent, child)) {
                // The vertical line reaches down to the bottom of the horizontal band, where it
                // meets the line below.
                verticalDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + verticalDivider.getIntrinsicWidth(), bottom);
                verticalDivider.draw(c);
            }
        }
    }

    private boolean isLastInRow(RecyclerView parent, View view) {
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // Counts rows by position alone, taking one span per item. With 3 columns, positions 2, 5
        // and 8 end rows. Without a GridLayoutManager every cell ends its row, and a view at
        // position -1 gives 0, so it too counts as last.
        return (parent.getChildAdapterPosition(view) + 1) % spanCount == 0;
    }
}
