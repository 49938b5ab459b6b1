/*
 * Caps the measured height of a FrameLayout by narrowing the height spec before the normal
 * FrameLayout measuring runs.
 */
package com.sina.weibo.wcff.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that grows with its content up to a maximum height.
 */
public class MaxHeightView extends FrameLayout {
    private final float mMaxHeight;

    public MaxHeightView(Context context, float maxHeight) {
        super(context);
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int max = (int) mMaxHeight;
        // With a max of 300: EXACTLY 500 and UNSPECIFIED become AT_MOST 300, while EXACTLY 200 is
        // kept; the float max is truncated, so 300.7 caps at 300.
        if (heightMode == View.MeasureSpec.UNSPECIFIED || heightSize > max) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
