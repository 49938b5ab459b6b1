/*
 * Hands the last child to a ViewDragHelper that lets it slide right, between zero and the first
 * child's width, uncovering the first child. Touches reach the helper through
 * onInterceptTouchEvent and onTouchEvent unless they start on an ignored view. A release settles
 * the content open or shut, stepped by computeScroll, and mContentOffset lets each layout put the
 * content back where the drag left it.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The side menu of the older main screen: the first child is the menu, the last one the content, which is
 * dragged sideways to show the menu behind it and settles open or closed. A drag that starts on an ignored view
 * (a pager the content holds, say) is left to that view.
 */
public class SlidingMenu extends FrameLayout {

    private final List<View> mIgnoredViews = new ArrayList<View>();
    private final ViewDragHelper mDragHelper;
    /**
     * Sum of the content's horizontal moves, which is its left edge because layout places it at 0.
     */
    private int mContentOffset;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the last child can be grabbed, and only when a menu child is there too.
                return getChildCount() > 1 && child == getChildAt(getChildCount() - 1);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Example: with a 600 px menu a left of 700 becomes 600 and -20 becomes 0, so the
                // content only moves right of its closed place.
                return Math.max(0, Math.min(left, getChildAt(0).getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper start a horizontal drag even over clickable
                // content.
                return getChildAt(0).getWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mContentOffset += dx;
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                int menuWidth = getChildAt(0).getWidth();
                // A rightward fling opens and a leftward one closes; with no velocity the halfway
                // mark decides, so with a 600 px menu a release at 320 opens and one at 280
                // closes.
                boolean open = xvel > 0 || (xvel == 0 && child.getLeft() > menuWidth / 2);
                mDragHelper.settleCapturedViewAt(open ? menuWidth : 0, child.getTop());
                invalidate();
            }
        });
    }

    public void addIgnoredView(View view) {
        if (!mIgnoredViews.contains(view)) {
            mIgnoredViews.add(view);
        }
    }

    public void removeIgnoredView(View view) {
        mIgnoredViews.remove(view);
    }

    private boolean isInIgnoredView(MotionEvent event) {
        Rect rect = new Rect();
        for (View view : mIgnoredViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A press on an ignored view drops any tracking and is never intercepted, so that view
        // keeps the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isInIgnoredView(event)) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            // The frame layout puts the content back at 0, so the stored offset is applied again
            // to keep an open menu open after a relayout.
            getChildAt(getChildCount() - 1).offsetLeftAndRight(mContentOffset);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
