/*
 * Both touch hooks return false. Touches are therefore never taken from the children and never
 * handled by the pager, and pass on to whatever lies beneath.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager that only the code turns (setCurrentItem): finger drags are ignored.
 */
public class NoFingerScrollViewPager extends ViewPager {

    public NoFingerScrollViewPager(Context context) {
        super(context);
    }

    public NoFingerScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
