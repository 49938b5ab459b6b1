/*
 * News feed for a single team. It requests items by team_id, reads them from result.data.feed.data
 * and converts them with NewsDataConverter. Pull-to-refresh is switched off, hasLoadMore returns
 * false, and the feed strategy is RESET.
 */
package cn.com.galvevio.sports.teamplayer.common;

import android.os.Bundle;

import cn.com.galvevio.sports.feed.NewsDataConverter;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import com.lorlator.feed.NewsFeedDirection;
import cn.com.galvevio.sports.feed.news.base.NewsFeedStrategy;
import cn.com.galvevio.sports.feed.news.bean.NewsResultFeedFocusHttpRequestHelper;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.List;
import java.util.Map;

/**
 * des:新闻列表基本类  球队
 */
public class NewsListTeamFragment extends AbsNewsFeedFragment<NewsResultFeedFocusHttpRequestHelper>{
    @Override
    public NewsFeedStrategy getFeedStrategy() {
        return NewsFeedStrategy.RESET;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is disabled once the base class has finished its own onActivityCreated
        // work.
        pullToRefreshView.setPullToRefreshEnabled(false);
    }

    @Override
    public Class<NewsResultFeedFocusHttpRequestHelper> getRequestHelperClass() {
        return NewsResultFeedFocusHttpRequestHelper.class;
    }

    @Override
    protected String getFeedUrl() {
        return "http://api.sports.example/api/match/new_team_news_feed";
    }

    @Override
    protected void fillRequestParams(Map<String, String> requestMap, boolean isLoadMore) {
        // feedId supplies the team id, the page size is fixed at 20, and ctime from lastCtime is
        // sent only for load-more requests.
        requestMap.put("team_id",feedId);
        requestMap.put("num","20");
        if (isLoadMore) {
            requestMap.put("ctime", lastCtime);
        }
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }


    @Override
    protected String getFooterText() {
        return null;
    }

    @Override
    public boolean isResponseValid(NewsResultFeedFocusHttpRequestHelper response) {
        // Each level is null-checked so parseFeedItems can walk result.data.feed.data without its
        // own checks; a response failing any check returns false.
        return response.result != null && response.result.data != null
                && response.result.data.feed != null &&
                response.result.data.feed.data != null;
    }

    @Override
    public List<NewsDataItemBean> parseFeedItems(NewsResultFeedFocusHttpRequestHelper response, NewsFeedDirection direction) {
        return NewsDataConverter.convert(response.result.data.feed.data);
    }

}
