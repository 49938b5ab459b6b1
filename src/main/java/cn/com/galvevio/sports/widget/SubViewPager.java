/*
 * dispatchTouchEvent sees each touch before the pager handles it and toggles the parents'
 * permission to intercept. The permission is withdrawn on the press and given back on release.
 * During moves it is given back only for an outward drag at either end page. mIgnoreItem holds the
 * drag here even at the ends, and mCanPageScroll turns off the pager's own intercept and touch
 * handling.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * Pager inside a scrolling list or another pager (focus pictures, the feed's match cards): while
 * it is touched its parents leave the horizontal drag to it. At the first or last page a drag
 * outwards goes back to the parents, unless setIgnoreItem(true) keeps it here.
 * setCanPageScroll(false) stops finger paging.
 */
public class SubViewPager extends ViewPager {

    private boolean mIgnoreItem;
    private boolean mCanPageScroll = true;
    /**
     * X of the press in this view's coordinates; each move's direction is measured from it.
     */
    private float mDownX;

    public SubViewPager(Context context) {
        super(context);
    }

    public SubViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgnoreItem(boolean ignoreItem) {
        mIgnoreItem = ignoreItem;
    }

    public void setCanPageScroll(boolean canPageScroll) {
        mCanPageScroll = canPageScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mIgnoreItem && getAdapter() != null) {
                        float dx = ev.getX() - mDownX;
                        int last = getAdapter().getCount() - 1;
                        // Example: with three pages and page 2 showing (the last), a move 30 px
                        // left of the press gives dx -30, which is outward. With no pages last is
                        // -1, so any nonzero drag goes to the parents. A dx of 0 is never outward.
                        boolean outwards = (getCurrentItem() == 0 && dx > 0) || (getCurrentItem() >= last && dx < 0);
                        parent.requestDisallowInterceptTouchEvent(!outwards);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off the pager never intercepts, so its children get the whole gesture.
        if (!mCanPageScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanPageScroll && super.onTouchEvent(ev);
    }
}
