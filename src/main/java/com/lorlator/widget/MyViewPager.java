/*
 * A ViewPager whose paging can be switched off. While locked by setCanScroll(false), it takes no
 * touches, reports that it cannot scroll horizontally, and jumps between pages without animation.
 * While unlocked, onInterceptTouchEvent adds up how far the finger has travelled along x and y
 * since ACTION_DOWN. It claims the gesture for paging once horizontal travel clearly dominates.
 * The exception is when the registered listener's rectangle contains the touch point; then the
 * child keeps the gesture.
 */
package com.lorlator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.base.log.Config;
import com.lorlator.imp.OnAllowHorizontalTouchListener;

/**
 * 可以设置是否禁止左右滑动
 */
public class MyViewPager extends ViewPager {

    /**
     * Travel totals since the last ACTION_DOWN, plus the previous touch position used to compute
     * each step's movement.
     */
    private float xDistance, yDistance, xLast, yLast;
    /**
     * The platform's density-scaled touch slop in pixels, the minimum horizontal travel before
     * paging is claimed.
     */
    private int mTouchSlop;
    private boolean isCanScroll = true;
    private OnAllowHorizontalTouchListener mOnAllowHorizontalTouchListener;

    public MyViewPager(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returning false while locked tells nested scrolling children and parents that this pager
        // cannot move sideways.
        if (!isCanScroll) {
            return false;
        } else {
            return super.canScrollHorizontally(direction);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isCanScroll) {
            return false;
        } else {
            try {
                switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Totals restart for every gesture, so earlier gestures never bias the
                    // decision.
                    xDistance = yDistance = 0f;
                    xLast = ev.getX();
                    yLast = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float curX = ev.getX();
                    final float curY = ev.getY();

                    // Absolute step deltas are summed, so this is path length, not net
                    // displacement: a back-and-forth swipe still grows xDistance.
                    xDistance += Math.abs(curX - xLast);
                    yDistance += Math.abs(curY - yLast);
                    xLast = curX;
                    yLast = curY;

                    if (xDistance > yDistance) {
                        // The point is tested in raw screen coordinates, so allowRect must be in
                        // screen space. This check runs before the slop test, so inside the rect
                        // the pager never intercepts.
                        if (mOnAllowHorizontalTouchListener != null
                                && mOnAllowHorizontalTouchListener.allowRect() != null
                                && mOnAllowHorizontalTouchListener.allowRect().contains((int) ev.getRawX(),
                                (int) ev.getRawY())) {
                            Config.d("============运行横滑========");
                            return false;
                        }
                        // Example with a slop of 16: x 40 and y 15 gives 40 > 16 and 20 > 15, so
                        // the gesture is intercepted. With y 25, 20 < 25 and the decision falls
                        // through to super.
                        if(xDistance > mTouchSlop &&xDistance * 0.5f> yDistance &&xDistance>5){
                             return true;
                        }
                    }
                }
                // Every other action, and moves not claimed above, reach super so ViewPager keeps
                // its own drag tracking consistent.
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isCanScroll) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * 设置其是否能滑动换页
     *
     * @param isCanScroll false 不能换页， true 可以滑动换页
     */
    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        if (!isCanScroll) {
            // While locked the page change is always immediate, even if smooth scrolling was asked
            // for.
            super.setCurrentItem(item, false);
        } else {
            super.setCurrentItem(item);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (!isCanScroll) {
            super.setCurrentItem(item, false);
        } else {
            super.setCurrentItem(item, smoothScroll);
        }
    }

    public void setOnAllowHorizontalTouchListener(OnAllowHorizontalTouchListener l) {
        mOnAllowHorizontalTouchListener = l;
    }
}
