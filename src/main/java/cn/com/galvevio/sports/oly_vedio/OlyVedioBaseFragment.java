/*
 * Base for the video list screens, holding the pull-to-refresh view, the request flags and two
 * load-more triggers. On an AbsListView, onScroll records whether the last row is visible and
 * onScrollStateChanged calls onListViewLoadMore when scrolling then stops; on a staggered
 * RecyclerView, sgScrollListener calls onRecyclerViewLoadMore when it settles at the bottom.
 * Subclasses override those empty hooks, call reqestBefore before a request and reqestEnd when it
 * finishes, and check isFragmentActive in callbacks.
 */
package cn.com.galvevio.sports.oly_vedio;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AbsListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.fragment.BaseFragmentHasFooter;

import custom.android.widget.PullRefreshLayout;

public abstract class OlyVedioBaseFragment extends BaseFragmentHasFooter implements
        AbsListView.OnScrollListener {

    protected PullRefreshLayout mPullToRefreshView;

    /**
     * Reads the flag set by the most recent onScroll, so load-more fires only when scrolling stops
     * with the last row in view.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && isScollToFoot) {
            onListViewLoadMore(view, scrollState);
        }
    }

    private boolean isScollToFoot;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, 5 visible, 15 total gives true; an empty list (0 + 0 == 0) also
        // counts as at the foot.
        isScollToFoot = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    protected void onListViewLoadMore(AbsListView view, int scrollState) {
    }

    /**
     * Load-more fires only when scrolling goes idle, the last item is visible and the RecyclerView
     * cannot scroll further down.
     */
    protected RecyclerView.OnScrollListener sgScrollListener = new RecyclerView.OnScrollListener() {

        // Cached at the first idle event whose layout manager is staggered; until then every idle
        // event returns early.
        StaggeredGridLayoutManager mLayoutManager = null;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (mLayoutManager == null) {
                    if (lm instanceof StaggeredGridLayoutManager) {
                        mLayoutManager = (StaggeredGridLayoutManager) lm;
                    } else {
                        return;
                    }
                }

                if (mLayoutManager != null) {
                    boolean isBeBottom = false;
                    // One last-visible position per span; only the first two are read, matching
                    // the two-column grid.
                    int[] into = mLayoutManager.findLastVisibleItemPositions(null);
                    if (into != null) {
                        // Example with 30 items: {29, 28} matches the first column. An empty grid
                        // yields -1, which equals 0 - 1, but getChildAt(-1) returns null, so
                        // nothing loads.
                        if (into[0] == mLayoutManager.getItemCount() - 1) {

                            View leftLastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                            if (leftLastView == null) {
                                return;
                            }
                            // Seeing the last item is not enough; the list must also be unable to
                            // scroll further down, meaning its bottom edge is on screen.
                            if (!recyclerView.canScrollVertically(1)) {
                                isBeBottom = true;
                            }
                        } else if (into[1] == mLayoutManager.getItemCount() - 1) {
                            View rightLastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                            if (rightLastView == null) {
                                return;
                            }
                            if (!recyclerView.canScrollVertically(1)) {
                                isBeBottom = true;
                            }
                        }
                    }

                    if (isBeBottom) {
                        onRecyclerViewLoadMore(recyclerView);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    protected void onRecyclerViewLoadMore(RecyclerView recyclerView) {
    }

    /**
     * isReqing is true from reqestBefore until reqestEnd; noMoreData is set by subclasses when the
     * server runs out of pages and cleared by each new request.
     */
    protected boolean isReqing = false;
    protected boolean noMoreData = false;

    protected void reqestBefore() {
        noMoreData = false;
        isReqing = true;
    }

    /**
     * Besides clearing isReqing, it re-enables pull-to-refresh, stops its refresh state and calls
     * setPageLoaded().
     */
    protected void reqestEnd() {
        isReqing = false;
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setPullToRefreshEnabled(true);
            mPullToRefreshView.onRefreshComplete();
        }
        setPageLoaded();
    }

    protected boolean isFragmentActive() {
        // Callbacks that arrive late check this before touching views.
        if (getActivity() == null || isDetached() || !isAdded()) {
            return false;
        }
        return true;
    }

    protected void titleLayoutUI() {
        // Applies only when the host activity is a SubActivityTitle: red title bar, back icon,
        // white title text.
        if (getActivity() != null && getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundColor(
                    getResources().getColor(R.color.theme_red));
            ((SubActivityTitle) getActivity()).getLeftView().setImageDrawable(
                    getResources().getDrawable(R.drawable.ic_title_back));
            ((SubActivityTitle) getActivity()).getTitleView().setTextColor(getResources().
                    getColor(R.color.white));
        }
    }
}
