/*
 * Runs the inherited focus news feed with no channel key, and after each inherited finalHandle
 * call marks load-more as finished.
 */
package cn.com.galvevio.sports.fragment;

import com.lorlator.bean.FeedFocusData;
import cn.com.galvevio.sports.feed.news.fragment.NewsListFocusFeedFragment;

public class SpecialFragment extends NewsListFocusFeedFragment {

    @Override
    protected void finalHandle(boolean isLoadMore, FeedFocusData result) {
        super.finalHandle(isLoadMore, result);
        setLoadMoreFinished(true);
    }

    @Override
    protected String getChannelKey() {
        return null;
    }

    @Override
    protected boolean hasChannelKey() {
        return false;
    }
}
