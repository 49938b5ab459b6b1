/*
 * A ViewPager whose swiping can be switched off: while the flag is false, both touch interception
 * and touch handling return false without reaching ViewPager, so the gesture goes to other views
 * instead.
 */
package com.sina.wbsupergroup.card.sdk.view.mhvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollableViewPager extends ViewPager {

    /**
     * Defaults to true, so the pager behaves like a plain ViewPager until setScrollable(false) is
     * called.
     */
    boolean mScrollable = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //是否拦截相关处理
        if (mScrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false here keeps the pager from taking drags away from its child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

}
