/*
 * A ScrollView that can be pulled up to 80 dp past either end while dragging and springs back to
 * the nearest valid scroll position when the finger lifts.
 */
package com.lorlator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.lorlator.util.UIUtils;

public class BounceScrollView extends ScrollView {

    private final static int MAX_OVER_SCROLL_Y = 80;

    public BounceScrollView(Context context) {
        super(context);

    }
    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * For a child 1500 px tall inside an 800 px view with no padding, the range is 700 px; a child
     * shorter than the view gives 0.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }

    /**
     * 当手指滑动结束后，回滚到正常的ScrollView的位置
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The parent's return value is ignored; the method always returns true, so every gesture
        // is taken by this view.
        super.onTouchEvent(ev);

        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int scrollYDistance = getScrollY();
            int scrollRangeY = getScrollRange();
            // A scroll above the top springs back to 0, and a scroll past the end springs back to
            // the range end.
            if (scrollYDistance < 0) {
                this.smoothScrollTo(0, 0);
            } else if (scrollYDistance > scrollRangeY) {
                this.smoothScrollTo(0, scrollRangeY);
            }
        }
        return true;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Whatever max overscroll the caller passes is replaced with 80 dp, which lets the content
        // bounce past its edges.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, UIUtils.dp2px(MAX_OVER_SCROLL_Y), isTouchEvent);
    }
}
