/*
 * A LinearLayout that measures every child with an unspecified height, so each child takes its
 * full desired height whatever height limit the parent passes down. Width specs and used space are
 * passed through unchanged.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExtCardLayout extends LinearLayout {
    public ExtCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // UNSPECIFIED carries no limit, and in that mode the size 0 is ignored.
        super.measureChild(child, parentWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightUsed);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public ExtCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtCardLayout(Context context) {
        super(context);
    }
}
