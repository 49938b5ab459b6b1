/*
 * Reserves a gap after each item in getItemOffsets and paints the divider into that gap in onDraw,
 * both keyed on the same orientation and size. The size is fixed at construction: the theme-based
 * constructor takes the drawable's intrinsic height or width, and the other one takes it as given.
 * With size zero nothing is reserved.
 */
package com.sina.sports.community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider after each item of a RecyclerView: the platform's list divider, or the given drawable
 * at the given thickness in pixels. Orientation 1 (vertical lists) draws horizontal lines, 0
 * vertical ones.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Matches LinearLayoutManager.VERTICAL. Any other value, 0 included, is treated as horizontal.
     */
    private static final int VERTICAL = 1;

    private final int orientation;
    private final Drawable divider;
    private final int size;

    public RecyclerItemDecoration(Context context, int orientation) {
        // The theme may supply no drawable. The typed array is recycled right after the read, as
        // the platform requires.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        // A divider 2 px high in a vertical list gives size 2. With no drawable the size is 0, and
        // nothing is reserved or drawn.
        this.size = divider == null ? 0
                : (orientation == VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    public RecyclerItemDecoration(Context context, int orientation, int size, int drawableRes) {
        this.orientation = orientation;
        this.size = size;
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            // Every item gets the gap, the last one included.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A positive size with a null drawable still reserves gaps in getItemOffsets; they simply
        // stay empty.
        if (divider == null || size <= 0) {
            return;
        }
        // Only attached children are walked, so lines are drawn for the items currently laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // Adding the bottom margin starts the line just past the child's margin, inside
                // the gap getItemOffsets made. The line spans the parent's width minus its
                // horizontal padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
