/*
 * Decides once per gesture whether the pager may take a drag. On ACTION_DOWN it resets the summed
 * distances and asks inPageArea whether the touch began in a region named by the listeners; if so,
 * every following move is left to the child. Otherwise movement is summed per axis. The pager
 * intercepts once the horizontal sum passes the touch slop and is more than twice the vertical
 * sum.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.base.bean.Rect;
import com.sina.news.article.imp.OnAllowHorizontalTouchListener;
import com.sina.news.article.imp.OnDisallowTouchListener;

import java.util.List;

/**
 * Pager of the tab screens whose pages hold their own horizontal scrollers: a drag that starts
 * inside one of the selected page's disallowRect() areas (OnDisallowTouchListener), or inside
 * allowRect() (OnAllowHorizontalTouchListener), stays with the page; elsewhere a mainly
 * horizontal drag turns the page.
 */
public class MyViewPager extends ViewPager {

    /**
     * Absolute travel summed per axis since ACTION_DOWN, plus the last point seen, so
     * back-and-forth movement still adds to the totals.
     */
    private float xDistance, yDistance, xLast, yLast;
    private final int mTouchSlop;
    /**
     * Set only on ACTION_DOWN, so it holds for the whole gesture.
     */
    private boolean mKeepTouch;
    private OnDisallowTouchListener mOnDisallowTouchListener;
    private OnAllowHorizontalTouchListener mOnAllowHorizontalTouchListener;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDisallowTouchListener(OnDisallowTouchListener listener) {
        mOnDisallowTouchListener = listener;
    }

    public void setOnAllowHorizontalTouchListener(OnAllowHorizontalTouchListener listener) {
        mOnAllowHorizontalTouchListener = listener;
    }

    private boolean inPageArea(MotionEvent ev) {
        // Raw screen coordinates are tested against the rectangles, not coordinates relative to
        // this pager.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (mOnAllowHorizontalTouchListener != null) {
            // The allowRect test comes first and uses android.graphics.Rect. The disallowRect
            // entries are of the imported Rect type and are tested by hand, with left and top
            // inclusive and right and bottom exclusive.
            android.graphics.Rect allow = mOnAllowHorizontalTouchListener.allowRect();
            if (allow != null && allow.contains(x, y)) {
                return true;
            }
        }
        if (mOnDisallowTouchListener != null) {
            List<Rect> rects = mOnDisallowTouchListener.disallowRect();
            if (rects != null) {
                for (Rect r : rects) {
                    if (r != null && x >= r.left && x < r.right && y >= r.top && y < r.bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    xDistance = yDistance = 0f;
                    xLast = ev.getX();
                    yLast = ev.getY();
                    mKeepTouch = inPageArea(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mKeepTouch) {
                        return false;
                    }
                    float curX = ev.getX();
                    float curY = ev.getY();
                    xDistance += Math.abs(curX - xLast);
                    yDistance += Math.abs(curY - yLast);
                    xLast = curX;
                    yLast = curY;
                    // Example: with a 16 px slop, 40 px across and 15 px down intercepts, because
                    // 20 is more than 15. 40 across and 25 down does not, and the child keeps the
                    // gesture.
                    if (xDistance > mTouchSlop && xDistance * 0.5f > yDistance) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
