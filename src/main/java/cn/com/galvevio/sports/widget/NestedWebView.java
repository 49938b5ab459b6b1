/*
 * A WebView subclass that acts as a nested-scrolling child, so a scrolling parent can take
 * vertical drags before and after the page scrolls. Every NestedScrollingChild method delegates to
 * one NestedScrollingChildHelper built in the constructor. onTouchEvent works on a copy of each
 * event. On down it resets the accumulated offset and starts a vertical nested scroll. On move it
 * offers the delta to the parent first, lets the page scroll, then reports the leftover. On up or
 * cancel it stops the nested scroll.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.sina.news.article.browser.BaseWebView;

public class NestedWebView extends BaseWebView implements NestedScrollingChild{


    /**
     * The helper fills this with how far this view moved in its window during the last dispatch;
     * index 1 is vertical.
     */
    private final int[] mScrollOffset = new int[2];
    /**
     * The parent fills this with the share of a pre-scroll it consumed; only index 1 is read.
     */
    private final int[] mScrollConsumed = new int[2];
    private NestedScrollingChildHelper mChildHelper;
    /**
     * Raw y of the previous event, corrected for window movement; each move's delta is measured
     * from it.
     */
    private int mLastY;
    /**
     * Sum of vertical window shifts since the last down, added to every copy so the page sees
     * coordinates unaffected by the view moving.
     */
    private int mNestedOffsetY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper must exist before setNestedScrollingEnabled, which delegates to it.
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = false;
        // Offsets below are applied to this copy, so the caller's event is left unchanged.
        MotionEvent copyBuf = MotionEvent.obtain(event);
        int action = MotionEventCompat.getActionMasked(copyBuf);
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0;
        }
        // Read before the shift, so mLastY stays in raw coordinates.
        int y = (int) copyBuf.getY();
        copyBuf.offsetLocation(0, mNestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                flag = super.onTouchEvent(copyBuf);
                mLastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving from y 500 to 480 gives dy 20, a scroll toward later content.
                int dy = mLastY - y;
                if (dispatchNestedPreScroll(0, dy, mScrollConsumed, mScrollOffset)) {
                    // With dy 20 and 15 consumed by the parent, 5 remains. The view moved, so the
                    // baseline and the copy are shifted to cancel that movement.
                    dy -= mScrollConsumed[1];
                    mLastY = y - mScrollOffset[1];
                    copyBuf.offsetLocation(0, -mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                }
                flag = super.onTouchEvent(copyBuf);
                // The leftover dy goes to the parent as unconsumed; any further window shift is
                // folded into the offset and baseline the same way.
                if (dispatchNestedScroll(0, mScrollOffset[1], 0, dy, mScrollOffset)) {
                    copyBuf.offsetLocation(0, mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                    mLastY -= mScrollOffset[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                flag = super.onTouchEvent(copyBuf);
                // Ends the nested scroll so the parent is released before the next gesture.
                stopNestedScroll();
                break;
            default:
                flag = super.onTouchEvent(copyBuf);
                break;
        }
        return flag;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }
}
