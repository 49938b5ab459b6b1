/*
 * A ListView that tracks one replaceable anim header so it can be scrolled out of view, measures
 * how much of its header rows has scrolled off, and records the speed at which each gesture ended.
 * Heights come from the children on screen, so they hold only after layout. onTouchEvent feeds a
 * VelocityTracker from each down to the up or cancel and then drops it, so getVelocityY reports
 * the last finished gesture.
 */
package custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The feed list: a ListView that can carry one "anim" header at its top (the search bar that
 * slides away), reports how far its headers have scrolled, the vertical speed of the last drag,
 * and when a touch starts.
 */
public class ExpandListView extends ListView {

    /**
     * Set by the feed lists on each touch-down: true when the list was scrolled past the anim
     * header, so a reload keeps the position without the header.
     */
    public boolean isReLoadNoAnimHeader;

    /**
     * Called on every ACTION_DOWN that reaches this list, before the list handles the touch.
     */
    public interface TouchDownCallback {
        void touchDownCallback(ExpandListView listView);
    }

    /**
     * Kept so the header can be replaced or measured; removeHeaderView clears it when the header
     * is taken out.
     */
    private View animHeaderView;
    private TouchDownCallback touchDownCallback;
    private VelocityTracker velocityTracker;
    /**
     * Kept after the tracker is recycled, so it holds the last gesture's speed until the next
     * gesture ends.
     */
    private int velocityY;
    /**
     * Keyed by the header's position in the list; a header never seen on screen counts as 0.
     */
    private final SparseIntArray headerHeights = new SparseIntArray();

    public ExpandListView(Context context) {
        super(context);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchDownCallback(TouchDownCallback callback) {
        touchDownCallback = callback;
    }

    /**
     * Adds the anim header as a header view; {@code isUsed} false adds nothing. True when the
     * header is now in the list.
     */
    public boolean addAnimHeaderView(View headerView, boolean isUsed) {
        if (headerView == null || !isUsed) {
            return false;
        }
        // Only one anim header is kept: a second call removes the first, and the new one goes to
        // the end of the headers.
        if (animHeaderView != null) {
            removeHeaderView(animHeaderView);
        }
        addHeaderView(headerView);
        animHeaderView = headerView;
        return true;
    }

    /** Adds a header view {@code height} pixels high. */
    public void addHeaderView(View view, int height) {
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        addHeaderView(view);
    }

    /** Sets the scroll listener; the flag of the feed lists does not change how it is called. */
    public void setOnScrollListener(OnScrollListener listener, boolean flag) {
        setOnScrollListener(listener);
    }

    @Override
    public boolean removeHeaderView(View v) {
        boolean removed = super.removeHeaderView(v);
        // Compared by identity, so removing any other header leaves the anim header tracked.
        if (removed && v == animHeaderView) {
            animHeaderView = null;
        }
        return removed;
    }

    /** Height of the anim header; 0 when there is none. */
    public int getAnimHeaderViewHeight() {
        return animHeaderView == null ? 0 : animHeaderView.getHeight();
    }

    /** Scrolls the anim header out of sight at once. */
    public void setOffset() {
        // Puts position 0 with its top that many pixels above the list, so this hides the anim
        // header only when it is the first row.
        setSelectionFromTop(0, -getAnimHeaderViewHeight());
    }

    /** Scrolls the anim header out of sight smoothly. */
    public void setSmothOffset() {
        // Acts only while the first row is on screen. E.g. a height of 120 and a top of -30 scroll
        // 90 pixels over 200 ms; a distance of 0 or less moves nothing.
        if (getFirstVisiblePosition() == 0 && getChildCount() > 0) {
            int distance = getAnimHeaderViewHeight() + getChildAt(0).getTop();
            if (distance > 0) {
                smoothScrollBy(distance, 200);
            }
        }
    }

    /**
     * How far the header views have scrolled: the heights of the headers above the first visible
     * row, plus the part of the first visible header scrolled off (heights as last seen on screen).
     */
    public int getHeaderScrollHeight(int firstVisibleItem) {
        int headers = getHeaderViewsCount();
        int first = getFirstVisiblePosition();
        // Caches the height of each header now on screen, since getChildAt covers only the visible
        // rows.
        for (int i = 0; i < getChildCount(); i++) {
            if (first + i < headers) {
                headerHeights.put(first + i, getChildAt(i).getHeight());
            }
        }
        int height = 0;
        // E.g. headers 100 and 50 high, firstVisibleItem 1 and a first child top of -20 give 100 +
        // 20 = 120; past all headers the result is the sum, 150.
        for (int i = 0; i < Math.min(firstVisibleItem, headers); i++) {
            height += headerHeights.get(i, 0);
        }
        // getChildAt(0) is the row at firstVisibleItem only when the caller passes the list's
        // current first position, as onScroll does.
        if (firstVisibleItem < headers && getChildCount() > 0) {
            height -= getChildAt(0).getTop();
        }
        return height;
    }

    /** Vertical speed of the last drag in pixels per second; positive while pulling down. */
    public int getVelocityY() {
        return velocityY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchDownCallback != null) {
                    touchDownCallback.touchDownCallback(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second; screen y grows downward, so a pull down is
                // positive.
                velocityTracker.computeCurrentVelocity(1000);
                velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // The list's own scrolling still handles every event; this override only observes.
        return super.onTouchEvent(ev);
    }
}
