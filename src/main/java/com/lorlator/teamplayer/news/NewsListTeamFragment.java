/*
 * Lists news for one team on top of BaseFeedRequestListFragment, supplying the URL, request
 * parameters and parser and post-processing each result. Paging uses a ctime cursor: finalHandle
 * stores the last item's ctime, and the next load-more request sends it as ctime.
 */
package com.lorlator.teamplayer.news;

import android.os.Bundle;

import com.obneren.AResponseParser;
import com.lorlator.bean.FeedFocusData;
import com.lorlator.feed.BaseFeedRequestListFragment;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListTeamFragment extends BaseFeedRequestListFragment<FeedFocusData> {
    private static final String MATCH_NEW_TEAM_NEWS_FEED = "http://feed.example/api/match/new_team_news_feed";

    @Override
    public Map<String, String> aRequestParams(boolean isLoaMore) {
        Map<String, String> map = new HashMap<>();
        map.put("team_id", mID);
        map.put("num", "20");
        if(isLoaMore) {
            map.put("ctime", mEndTime);
        }
        return map;
    }

    @Override
    public AResponseParser<FeedFocusData> aResponseParser() {
        return new FeedFocusData();
    }

    @Override
    protected String getUrl() {
        return MATCH_NEW_TEAM_NEWS_FEED;
    }

    private String mEndTime;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean checkResultNewsFeed(FeedFocusData newsFeedBaseBean) {
        if(newsFeedBaseBean != null && newsFeedBaseBean.data != null && newsFeedBaseBean.data.feed != null && newsFeedBaseBean.data.feed.data != null) {
            return true;
        }
        return false;
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedFocusData newsFeedBaseBean, NewsFeedDirection direction) {
        // Each non-null item gets the sssdk_ prefix on its display template, changed in place; the
        // same list is then returned, not a copy.
        for (NewsDataItemBean bean : newsFeedBaseBean.data.feed.data) {
            if (bean != null){
                bean.display_tpl = "sssdk_"+bean.display_tpl;
            }

        }
        return newsFeedBaseBean.data.feed.data;
    }

    @Override
    protected void finalHandle(boolean isRefresh, FeedFocusData bean2) {
        super.finalHandle(isRefresh, bean2);
        // The cursor moves only when the result has at least one item and its last item is
        // non-null; an empty page keeps the previous cursor.
        if(bean2 != null && bean2.data != null && bean2.data.feed != null && bean2.data.feed.data != null && !bean2.data.feed.data.isEmpty()) {
            NewsDataItemBean last_data = bean2.data.feed.data.get(bean2.data.feed.data.size() - 1);
            if(last_data != null) {
                mEndTime = last_data.ctime;
            }
        }
    }
}
