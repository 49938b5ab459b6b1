/*
 * Loads a paged news feed from the endpoint given in the "api" argument. Bottom pulls page by
 * time: finalHandle records the ctime of the last item of each response, and the next bottom-pull
 * request sends it as "ctime".
 */
package com.lorlator.trends;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvolia.annotation.ARouter;
import com.obneren.AResponseParser;
import com.lorlator.bean.FeedFocusData;
import com.lorlator.bean.NewsFeedBean;
import com.lorlator.bean.NewsFeedFocusBean;
import com.lorlator.feed.BaseFeedRequestListFragment;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于Api的新闻列表
 */
@ARouter(uri = "matchsdk://feed", activity = "com.lorlator.base.TitleActivity")
public class APIFeedListFragment extends BaseFeedRequestListFragment<FeedFocusData> {

    private String mApi;
    /**
     * Cursor for the next bottom page; it stays null until a response with at least one item ends
     * in a non-null item.
     */
    private String mEndTime;

    @Override
    public Map<String, String> aRequestParams(boolean pullInBottom) {
        Map<String, String> params = new HashMap<>();
        params.put("num", "20");
        if (pullInBottom) {
            // Top pulls send only the page size and no cursor.
            params.put("ctime", mEndTime);
        }
        return params;
    }

    @Override
    public AResponseParser<FeedFocusData> aResponseParser() {
        return new FeedFocusData();
    }

    @Override
    protected String getUrl() {
        return mApi;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments mApi stays null; a missing key yields an empty string.
            mApi = arguments.getString("api", "");
        }
    }

    @Override
    public boolean checkResultNewsFeed(FeedFocusData result) {
        return result != null && result.data != null && result.data.feed != null && result.data.feed.data != null;
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedFocusData result, NewsFeedDirection refresh) {
        for (NewsDataItemBean dataItem : result.data.feed.data) {
            if (dataItem == null) {
                continue;
            }
            // Items are changed in place and the same list is returned, so each template name
            // gains the prefix once per response; e.g. "tpl_1500" becomes "sssdk_tpl_1500", which
            // the decoration lists with its broad divider.
            dataItem.display_tpl = "sssdk_" + dataItem.display_tpl;
            dataItem.themeType = theme;
        }
        return result.data.feed.data;
    }

    @Override
    protected void finalHandle(boolean pullDown, FeedFocusData result) {
        super.finalHandle(pullDown, result);
        // Checks the whole chain and skips empty pages, so an empty response keeps the previous
        // cursor.
        if (result != null && result.data != null && result.data.feed != null && result.data.feed.data != null && !result.data.feed.data.isEmpty()) {
            int size = result.data.feed.data.size();
            NewsDataItemBean bean = result.data.feed.data.get(size - 1);
            if (bean != null) {
                mEndTime = bean.ctime;
            }
        }
    }
}
