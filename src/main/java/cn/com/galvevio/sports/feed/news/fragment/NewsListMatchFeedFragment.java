package cn.com.galvevio.sports.feed.news.fragment;

import app.sports.base.common.event.MatchRefreshEvent;
import app.sports.base.common.request.MatchDataRequest;

import cn.com.galvevio.sports.feed.news.bean.FeedFocusData;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedMatchItemBean;
import cn.com.galvevio.sports.helper.MatchDataHelper;
import cn.com.galvevio.sports.parser.MatchItem;

import com.base.util.FragmentUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NewsListMatchFeedFragment extends NewsListFocusFeedFragment {

    private MatchDataRequest matchRequest;
    private NewsFeedMatchItemBean matchItem = new NewsFeedMatchItemBean();
    private MatchDataHelper.MatchDataListener matchListener = new MatchDataHelper.MatchDataListener() {
        @Override
        public void onMatchDataLoaded(List<MatchItem> items) {
            // Results can arrive after the view is gone.
            if (adapter == null) {
                return;
            }
            // The same bean instance is reused on every load, so remove() finds the previous row.
            matchItem.matchItemList.clear();
            matchItem.matchItemList.addAll(items);
            matchItem.addType = 5;
            // The match row is dropped when the feed or the match list is empty. Otherwise it is
            // moved to the slot just after the focus item.
            if (adapter.isEmpty() || matchItem.matchItemList.isEmpty()) {
                int position = adapter.remove(matchItem);
                if (position >= 0) {
                    adapter.notifyItemRemoved(position);
                    if (position > 0) {
                        // The row above the removed one is refreshed as well.
                        adapter.notifyItemChanged(position - 1);
                    }
                }
            } else {
                if (!adapter.isEmpty()) {
                    // Called only for its effect on matchItem.mIndex. The return value is unused.
                    getMatchItemIndex();
                    int oldIndex = adapter.remove(matchItem);
                    if (oldIndex >= 0) {
                        adapter.notifyItemRemoved(oldIndex);
                        if (oldIndex > 0) {
                            adapter.notifyItemChanged(oldIndex - 1);
                        }
                    }
                    // the match item goes right after the focus item, if there is one
                    int index = 0;
                    if (hasFocusItem()) {
                        index = 1;
                    }
                    adapter.add(index, matchItem);
                    adapter.notifyItemInserted(adapter.getHeaderCount() + index);
                    int position = adapter.getHeaderCount() + index - 1;
                    if (position >= 0) {
                        adapter.notifyItemChanged(position);
                    }
                }
            }
            // Runs after every match load, so subclasses can re-place their own rows.
            onFeedLoaded();
        }
    };

    private void requestMatchData() {
        // Any pending request is cancelled so only the latest response updates the list.
        if (matchRequest != null && !matchRequest.isCanceled()) {
            matchRequest.cancel();
        }
        matchRequest = MatchDataHelper.request(getMatchApiUrl(), getActivity(), matchListener);
    }

    /**
     * Returns 1 when a match item sits right after the optional focus item, otherwise 0. It also
     * adjusts mIndex on each call.
     */
    int getMatchItemIndex() {
        if (hasFocusItem() && !matchItem.mIndexIsReset) {
            matchItem.mIndex++;
            matchItem.mIndexIsReset = true;
        } else if (!hasFocusItem()) {
            matchItem.mIndex = 0;
        }
        int offset = hasFocusItem() ? 1 : 0;
        return (!adapter.isEmpty() && adapter.getBeanCount() > offset && adapter.getItem(offset) instanceof NewsFeedMatchItemBean) ? 1 : 0;
    }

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
        // This pairs with registration in onResume, so match events arrive only while resumed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMatchEvent(MatchRefreshEvent event) {
        if (FragmentUtils.isUnavailable(this)) {
            return;
        }
        // Hidden or invisible pages skip the request.
        if (this.isHidden() || !this.getUserVisibleHint()) {
            return;
        }
        // Match data is not requested until the feed has items.
        if (adapter.isEmpty()) {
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
    protected int getExtraItemOffset(int preloadSize) {
        int offset = super.getExtraItemOffset(preloadSize);
        if (getMatchItemIndex() != 0) {
            offset++;
        }
        return offset;
    }

    @Override
    protected void onFocusDataLoaded(boolean isLoadMore, FeedFocusData focusData) {
        super.onFocusDataLoaded(isLoadMore, focusData);
        // Match data is reloaded on refresh only, not on load-more.
        if (!isLoadMore) {
            requestMatchData();
        }
    }
}
