/*
 * A ListView that takes a drag away from its item views only when its own interception agrees and
 * the scroll seen so far is at least as vertical as horizontal, which leaves mostly sideways drags
 * to the items.
 */
package com.cysabex.sdk.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class ViewPagerListView extends ListView {

    private GestureDetector gestureDetector;

    public ViewPagerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(new ScrollGestureListener());
        setFadingEdgeLength(0);
    }

    public ViewPagerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(new ScrollGestureListener());
        setFadingEdgeLength(0);
    }

    public ViewPagerListView(Context context) {
        super(context);
        // Unlike the XML constructors, this one keeps the default fading edge.
        gestureDetector = new GestureDetector(new ScrollGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 先按照原来的方式处理系统拦截事件
        if (super.onInterceptTouchEvent(e)) {
            return gestureDetector.onTouchEvent(e); // 在此基础上适当添加左右滑动的允许
        }
        return false;
    }

    final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * distanceX and distanceY are the movement since the previous scroll callback; equal
         * values count as vertical.
         */
        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 如果竖直方向的滑动距离不小于水平方向的滑动距离，就认为是竖直滑动
            return Math.abs(distanceY) >= Math.abs(distanceX);
        }
    }

}
