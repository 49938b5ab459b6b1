/*
 * Shows a channel of short videos as a feed of two-item rows, on top of AbsNewsFeedFragment's
 * request and refresh cycle. aRequestParams builds each request from the up/down counters and an
 * action code. preRequest stops requesting once a response has reported end "0". finalHandle
 * advances the counters and records that end marker after each response. Every response is merged
 * into smallVideoList, which fillData regroups into pairs so the pull handlers can reset the
 * adapter with the whole feed; on success the refresh header stays until at least 533 ms after the
 * refresh started.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.parser.SmallVideoFeedParser;

import com.obneren.AResponseParser;
import com.base.util.DensityUtil;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.widget.pullrefresh.OnRefreshCompletedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallVideoChannelFragment extends AbsNewsFeedFragment<SmallVideoFeedParser> {

    private String api;
    private int action = -1;
    /**
     * Counts of completed upward and downward loads; aRequestParams sends them, adding one for the
     * direction being requested, and only finalHandle advances them.
     */
    private int up = 0;
    private int down = 0;
    /**
     * Holds the since_id of the last response; "0" makes preRequest refuse further loads, and the
     * initial "1" lets the first request through.
     */
    private String end = "1";
    /**
     * Pixel size of 32dp, set in onViewCreated and used as the offset of the target view once a
     * refresh completes.
     */
    private int DP_32;
    private boolean isFirstTimeLoading = true;
    /**
     * Every item received so far, kept across requests so fillData can rebuild all rows each time.
     */
    private List<NewsDataItemBean> smallVideoList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        final Bundle mApi = getArguments();
        if (mApi != null) {
            // The default endpoint applies only when arguments exist but lack "key_api"; with no
            // arguments bundle, api stays null.
            api = mApi.getString("key_api", DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/weibolabel/smallVideo");
        }
    }

    @Override
    protected String getUrl() {
        return api;
    }

    @Override
    public void onViewCreated(View mView, Bundle bundle) {
        // A view already built by an earlier pass is kept, so super setup and the DP_32
        // computation run only once.
        if (mFragmentView != null) {
            return;
        }
        super.onViewCreated(mView, bundle);
        DP_32 = DensityUtil.dp2px(mView.getContext(), 32);
    }

    @Override
    public Map<String, String> aRequestParams(boolean isUpDrag) {
        Map<String, String> params = new HashMap<>();
        params.put("did", SportsApp.getAppDeviceId());
        if ("1".equals(hasRecommend) && !PersonalRecommendSetFragment.isPersonalRecommendOpen(getContext())) {
            params.put("feed", "on");
        }
        // Trace with up=0, down=0: the first load sends up=0, down=0, action=0; if it finishes as
        // a downward load, down becomes 1, and a following upward drag sends up=1, down=1,
        // action=1.
        if (isFirstTimeLoading) {
            action = 0;
            params.put("up", String.valueOf(up));
            params.put("down", String.valueOf(down));
        } else if (isUpDrag) {
            action = 1;
            params.put("up", String.valueOf(up + 1));
            params.put("down", String.valueOf(down));
        } else {
            action = 2;
            params.put("up", String.valueOf(up));
            params.put("down", String.valueOf(down + 1));
        }
        params.put("action", String.valueOf(action));
        return params;
    }


    @Override
    protected boolean preRequest(final boolean isUpDrag) {
        // Only an upward drag shows the no-more footer; either way no request is made.
        if ("0".equals(end)) {
            if (isUpDrag) {
                mFooterView.showNoMore();
            }
            return false;
        }
        return super.preRequest(isUpDrag);
    }

    @Override
    public boolean checkResultNewsFeed(SmallVideoFeedParser newsFeedParser) {
        return newsFeedParser != null
                && newsFeedParser.feed != null
                && !newsFeedParser.feed.isEmpty();
    }

    @Override
    public List<NewsDataItemBean> fillData(SmallVideoFeedParser newsFeedParser, NewsFeedDirection direction) {
        List<NewsDataItemBean> feedList = new ArrayList<>();
        if (newsFeedParser != null
                && newsFeedParser.feed != null
                && !newsFeedParser.feed.isEmpty()) {
            // PULL_DOWN results go to the end of the list and every other direction goes to the
            // front.
            if (direction == NewsFeedDirection.PULL_DOWN) {
                smallVideoList.addAll(newsFeedParser.feed);
            } else {
                smallVideoList.addAll(0, newsFeedParser.feed);
            }
            // Row count is ceil(size / 2), e.g. 5 videos give 3 rows and the last row holds one
            // video, which is why each index is bounds-checked.
            int groups = smallVideoList.size() % 2 == 0 ? smallVideoList.size() / 2 : smallVideoList.size() / 2 + 1;
            for (int i = 0; i < groups; i++) {
                NewsDataItemBean item = new NewsDataItemBean();
                item.display_tpl = "tpl_5031";
                int firstIndex = i * 2;
                if (firstIndex < smallVideoList.size()) {
                    item.smallVideoGroup.add(smallVideoList.get(firstIndex));
                }
                int secondIndex = i * 2 + 1;
                if (secondIndex < smallVideoList.size()) {
                    item.smallVideoGroup.add(smallVideoList.get(secondIndex));
                }
                feedList.add(item);
            }
        }
        return feedList;
    }

    @Override
    public AResponseParser<SmallVideoFeedParser> aResponseParser() {
        return new SmallVideoFeedParser();
    }

    @Override
    protected void finalHandle(final boolean isUpDrag, final SmallVideoFeedParser mParser) {
        super.finalHandle(isUpDrag, mParser);
        // Clearing the flag here makes later requests use action 1 or 2 instead of 0.
        if (isFirstTimeLoading) {
            isFirstTimeLoading = false;
        }
        if (isUpDrag) {
            up++;
        } else {
            down++;
        }
        if (mParser != null) {
            // A null parser leaves end unchanged.
            end = mParser.since_id;
        }
    }

    @Override
    protected void pullDownHandle(SmallVideoFeedParser parser) {
        List<NewsDataItemBean> data = fillData(parser, NewsFeedDirection.PULL_DOWN);
        // fillData returns rows for the whole accumulated list, so the adapter is reset rather
        // than appended to.
        mAdapter.reset(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void pullUpHandle(SmallVideoFeedParser parser) {
        List<NewsDataItemBean> data = fillData(parser, NewsFeedDirection.PULL_UP);
        mAdapter.reset(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void refreshPullLayoutUI(boolean isError, final SmallVideoFeedParser feedParser) {
        if (isError) {
            super.refreshPullLayoutUI(true, feedParser);
            return;
        }
        pullRefreshFinishTime = System.currentTimeMillis();
        long time = pullRefreshFinishTime - pullRefreshStartTime;
        int delayTime = 0;
        // Example: a refresh that took 200 ms waits another 333 ms; one that took 533 ms or more
        // completes at once.
        if (time < 533) {
            delayTime = (int) (533 - time);
        }
        mPullToRefreshView.refreshComplete(delayTime, new OnRefreshCompletedListener() {
            @Override
            public void delayCompleted() {

            }

            @Override
            public void refreshCompleted() {
                // Shows the number of items in this response, or 0 when it brought none.
                int num = 0;
                if (feedParser != null && feedParser.feed != null && !feedParser.feed.isEmpty()) {
                    num = feedParser.feed.size();
                }
                mPullToRefreshView.moveTargetView(DP_32);
                mCartoonPullHeaderView.setVisibility(View.VISIBLE);
                mCartoonPullHeaderView.showNoticeTip(num);
            }
        });
    }
}
