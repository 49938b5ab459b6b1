/*
 * A ScrollView whose content can be dragged up to 80dp past either end and springs back when the
 * finger lifts. overScrollBy widens the allowed vertical overscroll. After normal handling,
 * onTouchEvent smooth-scrolls back into range on ACTION_UP.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.com.galvevio.sports.utils.ResourceUtils;

public class BounceScrollView extends ScrollView {

    private static final int MAX_OVER_SCROLL_Y = 80;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the maximum scroll offset: the child's height minus the padded viewport, never below
     * 0. A 1500-pixel child in a 1000-pixel view with 50 pixels of vertical padding gives 550.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = Math.max(0,
                    child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_UP:
                final int scrollY = getScrollY();
                final int scrollRange = getScrollRange();

                // A negative scrollY means the content was pulled past the top, and a value above
                // the range means it was pulled past the bottom.
                if(scrollY < 0 )
                {
                    smoothScrollTo(0, 0);


                }else if(scrollY > scrollRange )
                {
                    smoothScrollTo(0, scrollRange);

                }
                break;
        }

        // Returns true for every event, so this view consumes every touch it receives.
        return true;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Only the vertical limit is replaced, and the 80dp is converted to pixels on each call.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, ResourceUtils.dpToPx(MAX_OVER_SCROLL_Y),
                isTouchEvent);
    }
}
