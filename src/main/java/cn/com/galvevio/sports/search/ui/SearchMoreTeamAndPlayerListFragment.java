/*
 * Lists team and player search results for the keyword passed in the "search_key" argument, page
 * by page. The base feed fragment drives loading: it asks aRequestParams for the query, parses
 * with TeamAndPlayerSearchData, accepts a response through checkResultNewsFeed and turns it into
 * rows with fillData. The page counter is the only state kept between requests.
 */
package cn.com.galvevio.sports.search.ui;

import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.holder.player.TeamAndPlayerSearchData;
import cn.com.galvevio.sports.stat.SimaManager;

import com.obneren.AResponseParser;
import com.base.util.DensityUtil;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMoreTeamAndPlayerListFragment extends AbsNewsFeedFragment<TeamAndPlayerSearchData> {
    /**
     * Advanced by aRequestParams before each load-more request and reset to 1 on a fresh load.
     */
    private int page = 1;
    private static final String SEARCH_KEY = "search_key";

    @Override
    public Map<String, String> aRequestParams(boolean requestMore) {
        Map<String, String> map = new HashMap();
        // Example: a fresh load sends page 1, two load-mores then send 2 and 3, and the next
        // refresh goes back to 1.
        if (!requestMore) {
            page = 1;
        } else {
            page++;
        }
        map.put("page", page + "");
        // Missing arguments send an empty query.
        map.put("q", getArguments() != null ? getArguments().getString(SEARCH_KEY, "") : "");
        return map;
    }

    @Override
    public AResponseParser<TeamAndPlayerSearchData> aResponseParser() {
        return new TeamAndPlayerSearchData();
    }

    @Override
    protected String getUrl() {
        return "http://search.example/api/news/search_team_and_player";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setPadding(0, DensityUtil.dip2px(getResources(), 14.0F), 0, 0);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // The click event is logged whether or not the base class navigated.
        boolean jumped = super.onItemClick(view, position);
        SimaManager.getInstance().sendEvent("CL_search_teamplayer", "custom", "CLICK", "", "", "sinasport");
        return jumped;
    }

    @Override
    public boolean checkResultNewsFeed(TeamAndPlayerSearchData responseParser) {
        // Null or empty data counts as a failed result.
        return responseParser != null && responseParser.data != null && !responseParser.data.isEmpty();
    }

    @Override
    public List<NewsDataItemBean> fillData(TeamAndPlayerSearchData teamAndPlayerSearchData, NewsFeedDirection direction) {
        if (teamAndPlayerSearchData == null) {
            return null;
        }
        List<NewsDataItemBean> newsDataItemBeans = teamAndPlayerSearchData.data;
        // Rows go through FeedUtil.expandZtNews before display; a null response yields null.
        List<NewsDataItemBean> list = FeedUtil.expandZtNews(newsDataItemBeans);
        return list;
    }
}
