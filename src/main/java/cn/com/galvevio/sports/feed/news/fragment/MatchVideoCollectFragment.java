/*
 * Loads one match's video list from one of two fixed endpoints, picked in onCreate from the "url"
 * argument, and sends the match id as the "id" parameter. Pull-to-refresh is switched off once the
 * activity exists. The parsed FeedMatchVideoGifData list is shown as-is, and the footer is removed
 * after each load.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.feed.news.bean.FeedMatchVideoGifData;

import com.selvolia.annotation.ARouter;
import com.obneren.AResponseParser;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ARouter(activity = "cn.com.galvevio.sports.base.BaseVideoActivity", uri = "sinasports://match.detail.old.courtState")
public class MatchVideoCollectFragment extends AbsNewsFeedFragment<FeedMatchVideoGifData> {
    /**
     * Starts empty and is then replaced by the "id" argument, which becomes null when the bundle
     * lacks that key.
     */
    private String mMatchId = "";
    /**
     * Stays null when there are no arguments and stays empty when the "url" argument is empty,
     * because only a non-empty value is mapped to an endpoint.
     */
    private String url;

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is disabled, so loads come only from the base class's own requests.
        this.mPullToRefreshView.setEnabled(false);
    }

    @Override
    public AResponseParser<FeedMatchVideoGifData> aResponseParser() {
        return new FeedMatchVideoGifData();
    }

    @Override
    public Map<String, String> aRequestParams(boolean refreshOrLoadMore) {
        HashMap<String, String> params = new HashMap<>();
        // The first page and load-more send the same single parameter, so no paging cursor is
        // passed.
        params.put("id", mMatchId);
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.url = bundle.getString("url");
            if(!TextUtils.isEmpty(this.url)){
                // Any url that starts with the focus address, e.g. one with a query string, is cut
                // back to the bare focus endpoint, and every other non-empty url goes to the
                // videos endpoint.
                if(this.url.startsWith("http://api.portal.example/api/match/focus")){
                    this.url = "http://api.portal.example/api/match/focus";
                }else{
                    this.url = "http://api.portal.example/api/match/videos";
                }
            }
            mMatchId = bundle.getString("id");
        }
    }

    @Override
    public boolean checkResultNewsFeed(FeedMatchVideoGifData feedMatchVideoGifData) {
        // A null response or a null data list counts as a failed load.
        return feedMatchVideoGifData != null && feedMatchVideoGifData.data != null;
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedMatchVideoGifData feedMatchVideoGifData, NewsFeedDirection direction) {
        // The data list is returned without setting any display flags, and it may itself be null.
        if (feedMatchVideoGifData == null) {
            return null;
        } else {
            return feedMatchVideoGifData.data;
        }
    }

    @Override
    protected void finalHandle(boolean loadMore, FeedMatchVideoGifData feedMatchVideoGifData) {
        super.finalHandle(loadMore, feedMatchVideoGifData);
        // The footer is removed after the base handling on every load, so no load-more footer
        // remains visible.
        mAdapter.removeFooterView(mFooterView);
    }
}
