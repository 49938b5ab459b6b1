/*
 * Team news feed that pages by creation time. Each request sends the team id and a page size of
 * 20, and next-page requests also send the ctime of the last item from the previous response,
 * which finalHandle records. Pull-to-refresh is turned off.
 */
package cn.com.galvevio.sports.teamplayer.news;

import android.os.Bundle;

import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import com.lorlator.feed.NewsFeedDirection;
import cn.com.galvevio.sports.feed.news.bean.FeedFocusData;
import com.lorlator.trends.bean.NewsDataItemBean;

import com.obneren.AResponseParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球队资讯新闻列表
 *
 */
public class NewsListTeamFragment extends AbsNewsFeedFragment<FeedFocusData> {

    /**
     * Updated only by a response holding at least one item, so it stays null until then.
     */
    private String mEndTime;

    @Override
    protected String getUrl() {
        return "http://feed.example/api/match/new_team_news_feed";
    }

    @Override
    public Map<String, String> aRequestParams(boolean isLoadNext) {
        Map<String, String> param = new HashMap<>();
        param.put("team_id", mID);
        param.put("num", "20");
        if (isLoadNext) {
            param.put("ctime", mEndTime);

        }
        return param;
    }

    @Override
    public AResponseParser<FeedFocusData> aResponseParser() {
        return new FeedFocusData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is disabled once the base setup has run.
        mPullToRefreshView.setEnabled(false);

    }

    @Override
    public boolean checkResultNewsFeed(FeedFocusData feedData) {
        // Requires the full chain to be non-null; an empty list still passes.
        return feedData != null && feedData.data != null && feedData.data.feed != null && feedData.data.feed.data != null;
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedFocusData feedData, NewsFeedDirection direction) {
        // Relies on checkResultNewsFeed having confirmed the chain is non-null.
        return FeedUtil.expandZtNews(feedData.data.feed.data);
    }

    @Override
    protected void finalHandle(boolean isLoadNextPage,FeedFocusData data) {
        super.finalHandle(isLoadNextPage,data);
        // Empty or missing lists leave mEndTime at the previous cursor.
        if(data != null && data.data != null && data.data.feed != null && data.data.feed.data != null && !data.data.feed.data.isEmpty()){
            int size = data.data.feed.data.size();
            // For a page of 20 items this reads index 19, the last one returned.
            NewsDataItemBean itemBean = data.data.feed.data.get(size - 1);
            if(itemBean != null){
                mEndTime = itemBean.ctime;
            }
        }
    }
}
