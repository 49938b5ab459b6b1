/*
 * Builds a match news screen from three requests: a battle report, a list of highlights and a
 * paged news feed. A refresh clears the shared result fields, starts all three requests in one
 * ObneRenPool, and lets each success listener fill its own field. finishAll then merges those
 * fields into one ordered list for the adapter, or reports the no-data state. The since field
 * carries the paging cursor from the news response to later page requests, and aRequestParams
 * clears it on refresh.
 */
package com.lorlator.trends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selvolia.annotation.ARouter;
import com.obneren.ARequest;
import com.obneren.AResponseParser;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.lorlator.bean.MatchItem;
import com.lorlator.feed.BaseFeedRequestListFragment;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.http.SDKVolley;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.trends.bean.TendencWonderfulBean;
import com.lorlator.trends.bean.TrendsReportData;
import com.lorlator.trends.bean.TrendsWonderfulData;

import java.net.CookieManager;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看台数据界面
 *
 */
@ARouter(activity = "com.lorlator.base.TitleActivity", uri = "sinasports://match.detail.new.courtState")
public class TrendsListFragment extends BaseFeedRequestListFragment<FeedMatchData> {

    private Bundle mBundle;
    private String id = "";
    private String type = "";
    private String roomId = "";
    private MatchItem mInfo;
    private String liveType = "";

    /**
     * Set from the news response on refresh, cleared by aRequestParams(false), and sent as a
     * parameter, or replaced by -1, by aRequestParams(true).
     */
    private String since; //feed流下一页的since参数

    //战报
    private TrendsReportData reportBean;

    //精彩看点
    private TendencWonderfulBean wonderfulBean;

    //直播中
    private NewsDataItemBean livingBean;

    //最新动态
    private NewsDataItemBean tendencBean;

    /**
     * Holds the items of the latest-news section. It stays null until the news request returns a
     * feed that passes checkResultNewsFeed, and finishAll appends it after every header row.
     */
    private List<NewsDataItemBean> newsDataItemBeans;

    /**
     * A true argument goes through the base class request path. False rebuilds the whole page
     * through requestFirstData instead.
     */
    @Override
    public void requestData(boolean isDown) {
        if (isDown) {
            super.requestData(true);
        } else {
            requestFirstData();
        }
    }

    private void requestFirstData() {
        // Clearing the old results first means a source that fails or returns nothing this time
        // cannot leave the previous refresh's row in the rebuilt list.
        reportBean = null;
        wonderfulBean = null;
        tendencBean = null;
        newsDataItemBeans = null;
        // One CookieManager is shared by the report and highlights requests; the news request is
        // built without one.
        CookieManager cookieManager = new CookieManager();
        ARequest ar1 = SDKVolley.with()
                .url("https://api.example/sdk/api/match/battle_report")
                .cookieManager(cookieManager)
                .param("id", id)
                .parser(new TrendsReportData())
                .success(new Response.Listener<TrendsReportData>() {
                    @Override
                    public void onResponse(TrendsReportData data) {
                        if (null != data) {
                            reportBean = new TrendsReportData();
                            reportBean = data;

                            // Replaces the display_tpl of the parsed report with match_tendenc1.
                            // The highlights row and the news header get match_tendenc2 and
                            // match_tendenc4 in the same way.
                            reportBean.display_tpl = "match_tendenc1";
                        }
                    }
                }).create();

        ARequest ar2 = SDKVolley.with()
                .url("https://api.example/sdk/api/match/wonderful_time")
                .cookieManager(cookieManager)
                .param("id", id)
                .parser(new TrendsWonderfulData())
                .success(new Response.Listener<TrendsWonderfulData>() {
                    @Override
                    public void onResponse(TrendsWonderfulData data) {
                        if (null != data) {
                            // A highlights row is made only for a non-empty list, so an empty
                            // wonderful_time response adds nothing.
                            if (data.getWonderfulList() != null && !data.getWonderfulList().isEmpty()) {
                                wonderfulBean = new TendencWonderfulBean();

                                wonderfulBean.display_tpl = "match_tendenc2";
                                wonderfulBean.wonderfulList = data.getWonderfulList();
                            }
                        }
                    }
                }).create();

        // The parameters come from aRequestParams(false), which clears since before the request is
        // sent. The success listener then stores the cursor from the response.
        ARequest normalRequest = SDKVolley.with()
                .url(getUrl())
                .params(aRequestParams(false))
                .parser(aResponseParser())
                .success(new Response.Listener<FeedMatchData>() {
                    @Override
                    public void onResponse(FeedMatchData data) {
                        // If the fragment has no activity the response is dropped, and the news
                        // fields stay null for finishAll.
                        if (getActivity() == null) return;

                        if (data == null) {
                            return;
                        }

                        if (checkResultNewsFeed(data)) { //拿到有效数据

                            // The header row exists whenever news or zt is non-null, even if both
                            // are empty lists.
                            tendencBean = new NewsDataItemBean();

                            tendencBean.display_tpl = "match_tendenc4";
                            newsDataItemBeans = fillData(data, NewsFeedDirection.PULL_DOWN);
                            since = data.since;
                        }
                    }
                }).create();

        // finishAll reads the fields that the three listeners set, so it depends on running after
        // them. The order of the add calls does not decide the row order.
        ObneRenPool.create().add(normalRequest)
                .add(ar2)
                .add(ar1)
                .finishListener(new ObneRenPoolFinishListener() {
                    @Override
                    public void finishRequest(Request ar) {

                    }

                    @Override
                    public void finishAll() {
                        // Rows are assembled in a fixed order: report, highlights, live item, news
                        // header, then the news items, whatever order the responses came in.
                        List<NewsDataItemBean> list = new ArrayList<NewsDataItemBean>();

                        if (reportBean != null) {
                            list.add(reportBean);
                        }

                        if (wonderfulBean != null) {
                            list.add(wonderfulBean);
                        }

                        if (livingBean != null) {
                            list.add(livingBean);
                        }

                        if (tendencBean != null) {
                            list.add(tendencBean);
                        }

                        if (newsDataItemBeans != null) {
                            list.addAll(newsDataItemBeans);
                        }

                        refreshPullLayoutUI(false, null);

                        setPageLoaded();
                        // With no rows this calls requestEndNoData(false, -3). If the adapter is
                        // also empty, that sets page status -3 and shows the loaded footer.
                        if (list.isEmpty()) {

                            requestEndNoData(false, -3);
                        } else {
                            mAdapter.reset(list);
                            mAdapter.notifyDataSetChanged();
                            mFooterView.showSuccess();
                            // Passing null leaves since as the news listener set it, because
                            // finalHandle copies since only from non-null data.
                            finalHandle(false, null);
                        }
                    }
                }).execute();
    }

    @Override
    public Map<String, String> aRequestParams(boolean isDown) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("type", URLEncoder.encode(type));

        //since 为空 > 参为-1
        if (!isDown) {
            since = "";
        } else if (!TextUtils.isEmpty(since)){
            map.put("since", since);
        } else {
            map.put("since","-1");
        }
        return map;
    }

    @Override
    protected String getUrl() {
        return "https://api.example/sdk/api/match/news";
    }

    @Override
    public AResponseParser<FeedMatchData> aResponseParser() {
        return new FeedMatchData();
    }

    @Override
    public FeedListAdapter initAdapter() {
        FeedListAdapter adapter = new FeedListAdapter(getContext(), getNamespace());        // 创建list adapter
        adapter.setViewHolderShowBundle(mBundle);
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read once here. Without a bundle, id and type keep their empty defaults.
        // If key_item_json fails to parse, the stack trace is printed and mInfo stays null.
        mBundle = getArguments();

        if (mBundle != null) {
            type = mBundle.getString("type");
            id = mBundle.getString("id");
            roomId = mBundle.getString("roomnum");
            liveType = mBundle.getString("extra_room_live_type");
            String json = mBundle.getString("key_item_json");
            if (!TextUtils.isEmpty(json)) {
                try {
                    mInfo = new MatchItem(new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        setActivityExitBySlide(false);
    }

    @Override
    public boolean onItemClick(View view, int pos) {
        return super.onItemClick(view, pos);
    }

    @Override
    protected void requestEndNoData(boolean isDown, int statusCode) {
        // The empty-page branch applies only to a refresh while no items are shown. Codes other
        // than -3 and -1 set no page status but still show the loaded footer. Otherwise -3 shows
        // the no-more footer and any other code shows the error footer.
        if (!isDown && (mAdapter == null || mAdapter.getBeanCount() == 0)) {

            switch (statusCode) {
                case -3:
                    setPageLoadedStatus(-3);
                    break;

                case -1:
                    setPageLoadedStatus(-1);
                    break;
            }
            mFooterView.showLoaded();

        } else {

            if (statusCode == -3) {
                mFooterView.showNoMore();
            } else {
                mFooterView.showError();

            }
        }
    }

    @Override
    public boolean checkResultNewsFeed(FeedMatchData data) {

        if (null == data) {
            return false;
        }

        if (data.news == null && data.zt == null) {
            return false;
        }

        return true;
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedMatchData resultFeed, NewsFeedDirection direction) {

        List<NewsDataItemBean> newsDataItemBeans = new ArrayList<>();
        List<NewsDataItemBean> news = resultFeed.news;
        List<NewsDataItemBean> zt = resultFeed.zt;

        if (null != news && news.size() > 0) {
            newsDataItemBeans.addAll(news);
        }

        if (null != zt && zt.size() > 0) {
            newsDataItemBeans.addAll(zt);
        }

        return newsDataItemBeans;
    }

    @Override
    protected void finalHandle(boolean isDown, FeedMatchData data) {
        super.finalHandle(isDown, data);
        /**获取接口返回的最后一个since值*/
        if (data != null) {
            since = data.since;
        }
    }
}
