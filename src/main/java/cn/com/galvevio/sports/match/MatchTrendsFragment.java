/*
 * Shows a match's trends page as a single list: three grouped network calls fill optional header
 * cards, and the news and topic items follow them. The cards are a battle report, wonderful
 * moments, a live card and a news-section card. requestData chooses between this grouped first
 * load and the base class's own loading. When the group finishes, onComplete assembles the cards
 * in a fixed order and resets the adapter. mEndTime is a paging cursor shared by the news
 * listener, finalHandle and aRequestParams. The four card templates are excluded from item clicks.
 */
package cn.com.galvevio.sports.match;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.bean.TendencWonderfulBean;
import cn.com.galvevio.sports.bean.TrendsReportData;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import com.lorlator.feed.NewsFeedDirection;
import cn.com.galvevio.sports.feed.news.bean.FeedMatchData;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.feed.newslist.NewsFeedAdapter;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.TrendsWonderfulData;
import cn.com.galvevio.sports.utils.BundleUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selvolia.annotation.ARouter;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;
import com.obneren.RequestHandle;
import com.obneren.AResponseParser;
import com.obneren.group.RequestGroup;
import com.obneren.group.RequestGroupCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ARouter(
        uri = "sinasports://match.detail.new.courtState",
        activity = "cn.com.galvevio.sports.base.BaseVideoActivity"
)
public class MatchTrendsFragment extends AbsNewsFeedFragment<FeedMatchData> {

    /**
     * These empty defaults hold only when there are no arguments; with a Bundle, a missing key
     * makes Bundle.getString return null and overwrite them.
     */
    private String id = "";
    private String type = "";

    private NewsDataItemBean tendencBean;
    private TendencWonderfulBean wonderfulBean;
    private TrendsReportData reportBean;
    private NewsDataItemBean livingBean;
    private List<NewsDataItemBean> newsDataItemBeans;
    /**
     * Holds the ctime of the last news item loaded, or empty after a first-page request, and is
     * sent as pub_time for the next page.
     */
    private String mEndTime;
    private String roomId = "";
    private String liveType = "";
    /**
     * Kept so the adapter gets this same Bundle object, including the two flags written back in
     * onCreate.
     */
    private Bundle mBundle;
    /**
     * Stays null when key_item_json is absent or is not valid JSON; the live-card check then
     * depends on roomId and liveType alone.
     */
    private MatchItem mInfo;

    /**
     * id and type are always sent. With refresh false, the cursor is cleared and no pub_time is
     * sent, as for the first page built in requestAllSearchData. With refresh true, the stored
     * cursor is sent, or "-1" when none is stored yet.
     */
    @Override
    public Map<String, String> aRequestParams(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        if (!refresh) {
            mEndTime = "";
        } else {
            if (!TextUtils.isEmpty(mEndTime)) {
                params.put("pub_time", mEndTime);
            } else {
                params.put("pub_time", "-1");
            }
        }
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.sports.example/api/match/news";
    }

    @Override
    public AResponseParser<FeedMatchData> aResponseParser() {
        return new FeedMatchData();
    }

    @Override
    public NewsFeedAdapter initAdapter() {
        NewsFeedAdapter adapter = new NewsFeedAdapter(getContext());
        adapter.setViewHolderShowBundle(mBundle);
        return adapter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        if (null != mBundle) {
            type = mBundle.getString("type");
            id = mBundle.getString("id");
            roomId = mBundle.getString("roomnum");
            liveType = mBundle.getString("extra_room_live_type");
            String itemInfo = mBundle.getString("key_item_json");
            if (!TextUtils.isEmpty(itemInfo)) {
                try {
                    mInfo = new MatchItem(new JSONObject(itemInfo));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each flag is read through BundleUtils.getBoolean with false as the default and then
            // put back, so the Bundle passed to the adapter holds an explicit value under both
            // keys.
            mBundle.putBoolean("EXTRA_MATCH_DATA_SHOW_BUTTON", BundleUtils.getBoolean(mBundle, "EXTRA_MATCH_DATA_SHOW_BUTTON", false));
            mBundle.putBoolean("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK", BundleUtils.getBoolean(mBundle, "EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK", false));
        }
        setActivityExitBySlide(false);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // Adapter positions count header views, so the header count is subtracted before indexing
        // the data items.
        NewsDataItemBean bean = mAdapter.getItem(position - mAdapter.getHeaderCount());
        if (bean == null) {
            return false;
        }
        String tag = mAdapter.getItemViewHolderTag(bean);
        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        // These are the four card templates set in requestAllSearchData; returning false here
        // skips the base class's item-click handling for them.
        if (tag.equals("match_tendenc1") || tag.equals("match_tendenc2") || tag.equals("match_tendenc3") || tag.equals("match_tendenc4")) {
            return false;
        }
        return super.onItemClick(view, position);
    }

    @Override
    public void requestData(boolean showSubstitute) {
        // Without the flag the grouped first load runs; with it, the base class loads the feed its
        // own way.
        if (!showSubstitute) {
            requestAllSearchData();
        } else {
            super.requestData(true);
        }
    }

    private void requestAllSearchData() {

        // 1. 战况
        RequestBuilder requestBuilder = ObnerenClient.newBuilder();
        requestBuilder.setUrl("http://api.sports.example/api/match/battle_report");
        requestBuilder.addParam("id", id);

        requestBuilder.setParser(new TrendsReportData());
        requestBuilder.setListener(new Response.Listener<TrendsReportData>() {
            @Override
            public void onResponse(TrendsReportData bean) {
                // The report card is kept only when it has both a title and an image URL;
                // otherwise reportBean keeps whatever value it already held.
                if (bean != null && !TextUtils.isEmpty(bean.title) && !TextUtils.isEmpty(bean.imageUrl)) {
                    reportBean = new TrendsReportData();
                    reportBean = bean;
                    reportBean.display_tpl = "match_tendenc1";
                }
            }
        });
        RequestHandle trendsReportRh = requestBuilder.build();

        // 2. 精彩瞬间
        RequestBuilder wonderfulBuilder = ObnerenClient.newBuilder();
        wonderfulBuilder.setUrl("http://api.sports.example/api/match/wonderful_time");
        wonderfulBuilder.addParam("id", id);
        wonderfulBuilder.setParser(new TrendsWonderfulData());
        wonderfulBuilder.setListener(new Response.Listener<TrendsWonderfulData>() {
            @Override
            public void onResponse(TrendsWonderfulData bean) {
                // Only a non-empty list yields the wonderful-moments card, which carries that
                // list.
                if (bean != null && bean.getWonderfulList() != null && !bean.getWonderfulList().isEmpty()) {
                    wonderfulBean = new TendencWonderfulBean();
                    wonderfulBean.display_tpl = "match_tendenc2";
                    wonderfulBean.wonderfulList = bean.getWonderfulList();
                }
            }
        });
        RequestHandle wonderfulRh = wonderfulBuilder.build();

        // 3. 直播按钮
        if (!TextUtils.isEmpty(roomId) && "2".equals(liveType)
                || (mInfo != null && (!TextUtils.isEmpty(mInfo.getLiveUrl()) || mInfo.getLeagueType().equals("cba_31")))) {
            // Reached because && binds tighter than ||: the card appears when a room id is set
            // with live type "2", or when the parsed item has a live URL or its league type is
            // "cba_31".
            livingBean = new NewsDataItemBean();
            livingBean.display_tpl = "match_tendenc3";
        }


        // 4. 新闻流
        RequestBuilder newsBuilder = ObnerenClient.newBuilder();
        newsBuilder.setUrl(getUrl());
        // Passing false clears mEndTime and leaves out pub_time, so this call always asks for the
        // first page of news.
        newsBuilder.addParams(aRequestParams(false));
        newsBuilder.setParser(aResponseParser());
        newsBuilder.setListener(new Response.Listener<FeedMatchData>() {

            @Override
            public void onResponse(FeedMatchData data) {
                if (getActivity() == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // checkResultNewsFeed passes when either list is non-null even if empty, so the
                // news-section card is created in that case too.
                if (checkResultNewsFeed(data)) {
                    tendencBean = new NewsDataItemBean();
                    tendencBean.display_tpl = "match_tendenc4";
                    newsDataItemBeans = fillData(data, NewsFeedDirection.PULL_DOWN);
                    if (data.news != null && !data.news.isEmpty()) {
                        // As in finalHandle, the end time comes from the last news item; topics
                        // are ignored.
                        NewsDataItemBean bean = data.news.get(data.news.size() - 1);
                        // Sets the cursor that the next page request sends as pub_time.
                        mEndTime = bean.ctime;
                    }
                }
            }

        });
        RequestHandle newsBeanRhd = newsBuilder.build();

        //5. 执行并合并
        RequestGroup requestGroup = RequestGroup.create();
        requestGroup.add(trendsReportRh);
        requestGroup.add(wonderfulRh);
        requestGroup.add(newsBeanRhd);
        // onComplete reads only the fields that the three listeners and the live-card check
        // filled, so the cards' presence depends on which responses passed their checks.
        requestGroup.add(new RequestGroupCallback() {
            @Override
            public void onRequest(Request request) {

            }

            @Override
            public void onComplete() {
                // Cards go in a fixed order: report, wonderful moments, live, news section, then
                // the news and topic items.
                List<NewsDataItemBean> netBeans = new ArrayList<>();
                if (reportBean != null) {
                    netBeans.add(reportBean);
                }

                if (wonderfulBean != null) {
                    netBeans.add(wonderfulBean);
                }

                if (livingBean != null) {
                    netBeans.add(livingBean);
                }

                if (tendencBean != null) {
                    netBeans.add(tendencBean);
                }

                if (newsDataItemBeans != null) {
                    netBeans.addAll(newsDataItemBeans);
                }

                refreshPullLayoutUI(false, null);
                setPageLoaded();

                if (netBeans.isEmpty()) {
                    // With -3, requestEndNoData sets a page-level status when the adapter is
                    // empty, or shows "no more" in the footer when it still holds earlier items.
                    requestEndNoData(false, -3);
                } else {
                    mAdapter.reset(netBeans);
                    mAdapter.notifyDataSetChanged();
                    mFooterView.showLoading();
                    // A null feed makes the finalHandle override leave the cursor as the news
                    // listener set it.
                    finalHandle(false, null);
                }
            }
        });
        requestGroup.start();
    }

    @Override
    protected void requestEndNoData(boolean isRefresh, int error) {
        // Only a non-refresh result into an empty list sets a page status for -1 or -3 and marks
        // the footer loaded. Every other case sets only the footer: -3 shows no more items, and
        // any other code shows an error.
        if (!isRefresh && (mAdapter == null || mAdapter.getBeanCount() == 0)) {
            switch (error) {
                case -1:
                    setPageLoadedStatus(-1);
                    break;
                case -3:
                    setPageLoadedStatus(-3);
                    break;
                default:
                    break;
            }
            mFooterView.showLoaded();
            return;
        }
        switch (error) {
            case -3:
                mFooterView.showNoMore();
                break;
            default:
                mFooterView.showError();
                break;
        }
    }

    @Override
    public boolean checkResultNewsFeed(FeedMatchData netNewsFeedBean) {
        if (netNewsFeedBean == null) {
            return false;
        }
        // A non-null list counts even when empty: news = [] with zt = null returns true.
        return netNewsFeedBean.news != null
                || netNewsFeedBean.zt != null;
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedMatchData data,
                                           NewsFeedDirection direction) {
        // News items come first and topics after them; direction is not used.
        List<NewsDataItemBean> dataSet = new ArrayList<>();
        List<NewsDataItemBean> newsBeans = data.news;
        List<NewsDataItemBean> topicBeans = data.zt;

        if (newsBeans != null && newsBeans.size() > 0) {
            dataSet.addAll(newsBeans);
        }
        if (topicBeans != null && topicBeans.size() > 0) {
            dataSet.addAll(topicBeans);
        }

        return dataSet;
    }

    @Override
    protected void finalHandle(boolean isOnlyNews, FeedMatchData netNewsFeed) {
        // Base handling runs first. The cursor then moves to the last news item's ctime; topics
        // never move it, and a null last item leaves it unchanged.
        super.finalHandle(isOnlyNews, netNewsFeed);

        if (netNewsFeed != null && netNewsFeed.news != null && !netNewsFeed.news.isEmpty()) {
            int size = netNewsFeed.news.size();
            NewsDataItemBean lastBean = netNewsFeed.news.get(size - 1);
            if (lastBean != null) {
                mEndTime = lastBean.ctime;
            }
        }
    }

}
