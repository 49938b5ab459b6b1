/*
 * Adapts the base PullToRefreshView. The listener with one argument is told which way the list was
 * pulled, scrollTo caps how far down the content can be dragged, and cancelOnceReBound and
 * onRefreshCompleteNoRebounce skip the spring animation at the start or end of a single refresh.
 */
package custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of the app's lists: PullToRefreshView, whose listener is told
 * which way the list was pulled, and whose pull-down can be limited in height.
 */
public class PullRefreshLayout extends PullToRefreshView {

    public interface OnRefreshListener {
        /**
         * @param currentMode MODE_PULL_DOWN_TO_REFRESH or MODE_PULL_UP_TO_REFRESH
         */
        void onRefresh(int currentMode);
    }

    public interface PullRefreshScrollChangedListener extends PullToRefreshView.PullRefreshScrollChangedListener {
        /**
         * An empty default, so listeners of this type implement only the scroll callbacks they
         * need.
         */
        @Override
        default void pullRefreshIsBeingDragged(boolean isBeingDragged) {
        }
    }

    private int pullDownMaxHeight;
    private boolean cancelReboundOnce;

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // The direction is read from hasPullFromTop when the refresh fires; a null listener clears
        // the base listener.
        setOnRefreshListener(listener == null ? null : new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(hasPullFromTop() ? MODE_PULL_DOWN_TO_REFRESH : MODE_PULL_UP_TO_REFRESH);
            }
        });
    }

    /** The farthest the content may be pulled down, in pixels; 0 for no limit. */
    public void setPullDownMaxHeight(int height) {
        pullDownMaxHeight = height;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Pulling down gives a negative scrollY: with a max of 300, a y of -450 becomes -300,
        // while pull-ups and a max of 0 pass through.
        if (pullDownMaxHeight > 0 && y < -pullDownMaxHeight) {
            y = -pullDownMaxHeight;
        }
        super.scrollTo(x, y);
    }

    /** The next refresh that a release starts keeps the content where it is (no spring to the header). */
    public void cancelOnceReBound() {
        cancelReboundOnce = true;
    }

    @Override
    protected void setRefreshingInternal(boolean doScroll) {
        super.setRefreshingInternal(doScroll && !cancelReboundOnce);
        // Cleared after any refresh start, with or without a scroll, so the flag covers exactly
        // one refresh.
        cancelReboundOnce = false;
    }

    /** Ends the refresh with the content put back at once, without the spring-back animation. */
    public void onRefreshCompleteNoRebounce() {
        // Cleared first, so a cancel set by a release that never started a refresh does not carry
        // into the next one.
        cancelReboundOnce = false;
        onRefreshComplete();
        smoothScrollTo(getScrollY());
        setHeaderScroll(0);
    }
}
