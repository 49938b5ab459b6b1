/*
 * Adapts two older callback shapes onto the superclass's refresh API. A plain OnRefreshListener is
 * wrapped in an OnDoRefreshListener. A RefreshListener view is placed inside a PullHeaderView
 * subclass that forwards the pull distance and refresh status to it. The superclass keeps driving
 * the pull, and these wrappers only translate its calls.
 */
package cn.com.galvevio.sports.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorlator.widget.pullrefresh.PullRefreshStatus;
import com.lorlator.widget.pullrefresh.loading.PullHeaderView;

/**
 * The app's pull-down refresh container: com.lorlator's NestedScrollPullRefreshLayout (header
 * views, OnDoRefreshListener), plus the older forms its screens still use: a plain
 * OnRefreshListener, and a header that is any view implementing RefreshListener (the
 * SportsPullLoading headers).
 */
public class NestedScrollPullRefreshLayout extends com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * A header view told of the pull (distance in px), of a release before the trigger distance
     * (onFinishPull), of the refresh and of its end.
     */
    public interface RefreshListener {
        void onPullToRefresh(float pullPixels);

        void onFinishPull();

        void onRefreshComplete();

        void onRefresh();
    }

    public NestedScrollPullRefreshLayout(Context context) {
        super(context);
    }

    public NestedScrollPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // A null listener is passed on as null rather than wrapped, and each doRefresh calls
        // onRefresh once.
        setOnRefreshListener(listener == null ? null : new OnDoRefreshListener() {
            @Override
            public void doRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * refreshView must be a View; it is shown as the header.
     */
    public void setRefreshView(RefreshListener refreshView) {
        // Each call builds a new wrapper header. The cast inside it fails with ClassCastException
        // for a listener that is not a View. The platform's addView also throws if that view
        // already has a parent, so one view cannot be set twice without first being removed from
        // its old header.
        setRefreshView(refreshView == null ? null : new RefreshListenerHeader(getContext(), refreshView));
    }

    /**
     * Hands the header callbacks on to a RefreshListener view that it holds.
     */
    private static class RefreshListenerHeader extends PullHeaderView {
        private final RefreshListener mListener;

        RefreshListenerHeader(Context context, RefreshListener listener) {
            super(context);
            mListener = listener;
            addView((View) listener, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void pull(float distance) {
            // The base header handles the pull first, and the listener hears about it only while
            // this header is enabled.
            super.pull(distance);
            if (isEnabled()) {
                mListener.onPullToRefresh(distance);
            }
        }

        @Override
        public void refresh(PullRefreshStatus refreshStatus) {
            super.refresh(refreshStatus);
            if (!isEnabled()) {
                return;
            }
            // ING maps to onRefresh, COMPLETED to onRefreshComplete and CANCEL to onFinishPull.
            // Any other status, or any status while disabled, reaches only the base header.
            if (refreshStatus == PullRefreshStatus.ING) {
                mListener.onRefresh();
            } else if (refreshStatus == PullRefreshStatus.COMPLETED) {
                mListener.onRefreshComplete();
            } else if (refreshStatus == PullRefreshStatus.CANCEL) {
                mListener.onFinishPull();
            }
        }
    }
}
