/*
 * Loads the match news feed through the base request list fragment. The news type comes from the
 * fragment arguments and is also written to saved state. Each request sends the id and type, and a
 * refresh also sends a since cursor. FeedMatchData parses the responses; a result is accepted when
 * either list is present and is flattened into one list with news before zt. The response's since
 * is kept for the next refresh.
 */
package com.lorlator.trends;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selvolia.annotation.ARouter;
import com.obneren.AResponseParser;
import com.lorlator.feed.BaseFeedRequestListFragment;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ARouter(activity = "com.lorlator.base.TitleActivity", uri = "sinasports://match.detail.news")
public class NewsListFragment extends BaseFeedRequestListFragment<FeedMatchData> {

    /**
     * mNewsType comes from the "type" argument; since holds the cursor from the last handled
     * response.
     */
    private String mNewsType, since;

    @Override
    public AResponseParser<FeedMatchData> aResponseParser() {
        // A new parser for each call, because parse fills and returns its own instance.
        return new FeedMatchData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            mNewsType = args.getString("type");
        }
    }

    @Override
    protected String getUrl() {
        return "https://saga.sports.galvevio.com.cn/sdk/api/match/news";
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type",mNewsType);
    }

    @Override
    public boolean checkResultNewsFeed(FeedMatchData result) {
        // Accepts the result when at least one list is non-null; parse leaves a list null when its
        // array is missing or empty.
        return (result != null && ((result.news != null) || (result.zt != null)));
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedMatchData resultData, NewsFeedDirection direction) {
        // News items come first, then zt items.
        List<NewsDataItemBean> list = new ArrayList<>();
        List<NewsDataItemBean> newsFeed = resultData.news;
        List<NewsDataItemBean> ztList = resultData.zt;
        if(newsFeed != null && newsFeed.size() > 0){
            list.addAll(newsFeed);
        }
        if(ztList != null && ztList.size() > 0){
            list.addAll(ztList);
        }
        return list;
    }

    @Override
    protected void finalHandle(boolean isRefresh, FeedMatchData resultData) {
        super.finalHandle(isRefresh, resultData);
        // Runs after the base handling, so each handled response overwrites since, setting it to
        // null when the response had none.
        since = resultData.since;
    }

    @Override
    public Map<String, String> aRequestParams(boolean isRefresh) {
        Map<String,String> map = new LinkedHashMap<>();
        map.put("id",mID);
        map.put("type",URLEncoder.encode(mNewsType));
        // A refresh sends the stored since, or -1 when none is stored yet; after a response with
        // since 12345, the next refresh sends 12345. A load-more request sends no since and clears
        // the stored one.
        if(isRefresh){
            if(!TextUtils.isEmpty(since)) {
                map.put("since", since);
            } else {
                map.put("since", "-1");
            }
        } else {
            since = "";
        }
        return map;
    }
}
