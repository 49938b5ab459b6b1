/*
 * Gives every row but the first a top offset of the fixed height, so the gap is empty space and
 * nothing is drawn in it.
 */
package cn.com.galvevio.sports.widget.itemdecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of height px above every item of a vertical list but the first, so the list background
 * shows between the items.
 */
public class AboveDividerItemDecorator extends RecyclerView.ItemDecoration {

    private final int mHeight;

    public AboveDividerItemDecorator(int height) {
        mHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position -1, which RecyclerView reports for a view with no adapter position, falls under
        // the zero case like the first row.
        outRect.top = position > 0 ? mHeight : 0;
    }
}
