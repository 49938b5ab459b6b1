/*
 * Splits a fixed gap between grid cells by column, so every cell keeps the same width and no outer
 * edge gets space. The column count comes from a GridLayoutManager, and is 1 for any other layout
 * manager.
 */
package cn.com.galvevio.sports.widget.itemdecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of space px between the cells of a grid (none on the outer edges).
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets from this method.
        if (position < 0) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        // Each cell gives up the same share of the gaps in its row.
        outRect.left = column * mSpace / spanCount;
        // With space 30 and 3 columns, column 0 gets left 0 and right 20, column 1 gets left 10
        // and right 10, and column 2 gets left 20 and right 0. Each inner gap is therefore 30, and
        // each cell gives up 20 in total.
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        // Rows after the first get the whole gap on top, so the first row touches the top edge.
        outRect.top = position >= spanCount ? mSpace : 0;
    }
}
