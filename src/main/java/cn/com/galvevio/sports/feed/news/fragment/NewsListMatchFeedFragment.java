/*
 * Abstract feed fragment that keeps a single match row bean in the list and refills it from a
 * match API whose URL each subclass gives. A request starts after each feed load that is not a
 * load-more and on RefreshEvent posts while the fragment is visible; starting a new request
 * cancels any unfinished one. The listener reloads the bean's items, removes the bean, and
 * reinserts it first or just after the focus cell, or leaves it out when either list is empty,
 * then calls the onFeedLoaded hook. Events are received only between onResume and onPause.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import cn.com.galvevio.sports.data.RefreshEvent;
import cn.com.galvevio.sports.request.SportRequest;

import com.lorlator.bean.FeedFocusData;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedMatchItemBean;
import cn.com.galvevio.sports.helper.MatchDataHelper;
import cn.com.galvevio.sports.parser.MatchItem;

import com.base.util.FragmentUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NewsListMatchFeedFragment extends NewsListFocusFeedFragment {

    private SportRequest matchRequest;
    /**
     * The same bean instance is removed and re-added on every load, so the list never holds two
     * match rows from this fragment.
     */
    private NewsFeedMatchItemBean matchItem = new NewsFeedMatchItemBean();
    private MatchDataHelper.MatchDataListener matchListener = new MatchDataHelper.MatchDataListener() {
        @Override
        public void onMatchDataLoaded(List<MatchItem> items) {
            if (mAdapter == null) {
                return;
            }
            matchItem.matchItemList.clear();
            matchItem.matchItemList.addAll(items);
            matchItem.addType = 5;
            // With no feed data or no matches the row is only removed; notifying the row above
            // lets it redraw now that its neighbor is gone.
            if (mAdapter.isEmpty() || matchItem.matchItemList.isEmpty()) {
                int position = mAdapter.remove(matchItem);
                if (position >= 0) {
                    mAdapter.notifyItemRemoved(position);
                    if (position > 0) {
                        mAdapter.notifyItemChanged(position - 1);
                    }
                }
            } else {
                if (!mAdapter.isEmpty()) {
                    // Called only for its updates to matchItem.mIndex; the returned value is not
                    // used here.
                    getMatchItemIndex();
                    int oldIndex = mAdapter.remove(matchItem);
                    if (oldIndex >= 0) {
                        mAdapter.notifyItemRemoved(oldIndex);
                        if (oldIndex > 0) {
                            mAdapter.notifyItemChanged(oldIndex - 1);
                        }
                    }
                    // the match item goes right after the focus item, if there is one
                    int index = 0;
                    if (isExistFocusCell()) {
                        index = 1;
                    }
                    // Index 0 without a focus cell, or 1 right after it.
                    mAdapter.add(index, matchItem);
                    mAdapter.notifyItemInserted(mAdapter.getHeaderCount() + index);
                    // With one header and index 1, row 2 is inserted and row 1 above it is
                    // redrawn; with no header and index 0 the check skips the redraw.
                    int position = mAdapter.getHeaderCount() + index - 1;
                    if (position >= 0) {
                        mAdapter.notifyItemChanged(position);
                    }
                }
            }
            // Runs in both branches, so subclass logic such as the guide row sees the list after
            // the match row has changed.
            onFeedLoaded();
        }
    };

    private void requestMatchData() {
        if (matchRequest != null && !matchRequest.isCanceled()) {
            matchRequest.cancel();
        }
        matchRequest = MatchDataHelper.request(getMatchApiUrl(), getActivity(), matchListener);
    }

    /**
     * Returns 1 when the bean just after the focus cell (slot 1 with a focus cell, slot 0 without)
     * is a match bean, else 0; for example [focus, match, ...] gives 1. As side effects, mIndex
     * rises once while a focus cell exists and is set to 0 when none exists.
     */
    int getMatchItemIndex() {
        if (isExistFocusCell() && !matchItem.mIndexIsReset) {
            matchItem.mIndex++;
            matchItem.mIndexIsReset = true;
        } else if (!isExistFocusCell()) {
            matchItem.mIndex = 0;
        }
        int offset = isExistFocusCell() ? 1 : 0;
        return (!mAdapter.isEmpty() && mAdapter.getBeanCount() > offset && mAdapter.getItem(offset) instanceof NewsFeedMatchItemBean) ? 1 : 0;
    }

    /**
     * Empty hook that subclasses override to adjust the list after feed or match data arrives.
     */
    protected void onFeedLoaded() {

    }

    protected abstract String getMatchApiUrl();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (matchRequest != null && !matchRequest.isCanceled()) {
            matchRequest.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMatchEvent(RefreshEvent event) {
        if (FragmentUtils.isUnavailable(this)) {
            return;
        }
        if (this.isHidden() || !this.getUserVisibleHint()) {
            return;
        }
        // A match refresh is skipped while the feed has no rows, since the row would be removed at
        // once anyway.
        if (mAdapter.isEmpty()) {
            return;
        }
        requestMatchData();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getAdPoss(int preloadSize) {
        int offset = super.getAdPoss(preloadSize);
        // The match row takes one slot, so ad positions move down by one while it is present.
        if (getMatchItemIndex() != 0) {
            offset++;
        }
        return offset;
    }

    @Override
    protected void finalHandle(boolean isLoadMore, FeedFocusData focusData) {
        super.finalHandle(isLoadMore, focusData);
        // Only full loads request matches; paging in more items keeps the current match row.
        if (!isLoadMore) {
            requestMatchData();
        }
    }
}
