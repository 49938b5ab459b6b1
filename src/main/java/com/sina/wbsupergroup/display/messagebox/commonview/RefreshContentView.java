/*
 * Holds the pull-to-refresh header as the list's first row. Its height comes only from its layout
 * params, which the pull changes. Children are measured at their natural height and laid out
 * against the bottom edge, and clipping hides whatever extends above the top, so the header
 * appears from its bottom up as the row opens.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * First row of CleanRecyclerView, holding the pull-to-refresh header. Its height follows the pull;
 * the header stays at its own height, held to the bottom edge, so it comes into view from below the
 * top as the row opens.
 */
public class RefreshContentView extends FrameLayout {

    public RefreshContentView(Context context) {
        super(context);
        setClipChildren(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children get unspecified height so they keep their full size however small the row
            // is.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // Negative params, MATCH_PARENT (-1) or WRAP_CONTENT (-2), become 0, so the row stays
        // closed unless a pixel height is set.
        int height = getLayoutParams() == null ? 0 : Math.max(getLayoutParams().height, 0);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Bottom aligned: with the row 40px tall and the child 56px, the child spans -16 to 40
            // and its top 16px are clipped.
            child.layout(0, height - child.getMeasuredHeight(), right - left, height);
        }
    }
}
