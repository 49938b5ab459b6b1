/*
 * Shows a match's feed page. A refresh builds three requests, a report, a wonderful list and the
 * match news, and adds them to a RequestChain; each callback only stores its outcome in a field,
 * and once the chain calls onAllFinished those fields become the adapter list: report card,
 * wonderful card, live card, news card, then news and zt items. The live card is decided locally
 * from the room number, live type and MatchItem read from the arguments in onCreate. Load-more
 * goes through the inherited feed request, with buildParams sending pub_time taken from the last
 * news item's ctime.
 */
package cn.com.galvevio.sports.match;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.bean.TendencReportBean;
import cn.com.galvevio.sports.bean.TendencWonderfulBean;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import com.lorlator.feed.NewsFeedDirection;
import cn.com.galvevio.sports.feed.news.base.NewsFeedStrategy;
import cn.com.galvevio.sports.feed.news.bean.NewsResultFeedMatchHttpRequestHelper;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.feed.newslist.NewsFeedAdapter;
import cn.com.galvevio.sports.inter.ParseListener;
import cn.com.galvevio.sports.match.holder.MatchProjectConfig;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.TendenReportParser;
import cn.com.galvevio.sports.parser.TendencWonderfulParser;
import cn.com.galvevio.sports.request.DataRequest;
import cn.com.galvevio.sports.request.MatchUrlBuilder;
import cn.com.galvevio.sports.widget.pullrefresh.loading.PullLoading;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.log.LogUtils;
import com.base.util.ContextUtils;
import com.chain.RequestChain;
import com.chain.RequestChainListener;
import com.rentarex.VolleyResponseListener;
import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.normal.VolleyRequest;
import com.rentarex.normal.VolleyRequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchTendencFragment extends AbsNewsFeedFragment<NewsResultFeedMatchHttpRequestHelper> {
    private TendencReportBean reportBean;
    private TendencWonderfulBean wonderfulBean;
    private NewsDataItemBean newsBean;
    private NewsDataItemBean liveBean;
    private List<NewsDataItemBean> newsList;

    private Bundle arguments;

    private String matchId = "";
    private String matchType = "";
    private String roomNum = "";
    private String liveType = "";
    private MatchItem matchItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString returns null for a missing key, so absent arguments replace the empty-string
        // defaults with null.
        arguments = getArguments();
        if (arguments != null) {
            matchType = arguments.getString("key_type");
            matchId = arguments.getString("key_id");
            roomNum = arguments.getString("roomnum");
            liveType = arguments.getString("extra_room_live_type");

            String item = arguments.getString("key_item_json");
            if (!TextUtils.isEmpty(item)) {
                try {
                    // Unparsable JSON leaves matchItem null, which only drops the MatchItem part
                    // of the live-card condition.
                    matchItem = new MatchItem(new JSONObject(item));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        setActivityExitBySlide(false);
    }

    @Override
    public BaseRecyclerHolderAdapter createAdapter() {
        NewsFeedAdapter nAdapter = new NewsFeedAdapter(getContext());
        // Passes the fragment's argument bundle to the adapter as the holders' show bundle.
        nAdapter.setViewHolderShowBundle(arguments);
        return nAdapter;
    }

    @Override
    public PullLoading.PullStyle getPullStyle() {
        return PullLoading.PullStyle.SPORTS_LOADING;
    }

    @Override
    protected String getRequestUrl() {
        return "http://api.sports.example/api/match/news";
    }

    @Override
    public NewsFeedStrategy getFeedStrategy() {
        return NewsFeedStrategy.RESET;
    }

    @Override
    public Class<NewsResultFeedMatchHttpRequestHelper> getResponseClass() {
        return NewsResultFeedMatchHttpRequestHelper.class;
    }

    @Override
    protected void buildParams(Map<String, String> params, boolean isLoadMore) {
        params.put("id", matchId);// 赛事ID
        params.put("type", matchType);// 赛事类型
        // A refresh clears pubTime and sends no pub_time; load-more sends the stored pubTime, or
        // "-1" when none is known, e.g. after a refresh whose news list was empty.
        if (!isLoadMore) {
            pubTime = "";
        } else {
            if (!TextUtils.isEmpty(pubTime)) {
                params.put("pub_time", pubTime);
            } else {
                params.put("pub_time", "-1");
            }
        }
    }

    @Override
    public boolean isValidResult(NewsResultFeedMatchHttpRequestHelper result) {
        // Valid when data has either list, even an empty one; only both lists being null is
        // rejected.
        if (result.result == null) return false;
        if (result.result.data == null) return false;
        if (result.result.data.news == null && result.result.data.zt == null) return false;
        return true;
    }

    @Override
    protected void onLoadFailed(boolean isLoadMore, int responseCode) {
        // A refresh that still has beans showing is treated like load-more: the old items stay and
        // the no-more footer shows. With nothing shown, codes -3 and -1 show the matching empty
        // view and any other code shows none before loading ends.
        if (isLoadMore || (adapter != null && adapter.getBeanCount() != 0)) {
            loadingView.showNoMore();
        } else {
            switch (responseCode) {
                case -3:
                    showEmptyView(-3);
                    break;
                case -1:
                    showEmptyView(-1);
                    break;
            }
            loadingView.showLoaded();
        }
    }

    @Override
    public List<NewsDataItemBean> parseNewsList(NewsResultFeedMatchHttpRequestHelper result, NewsFeedDirection direction) {
        // News items come first, then zt items; the direction does not change the result.
        List<NewsDataItemBean> list = new ArrayList<>();
        List<NewsDataItemBean> news = result.result.data.news;
        List<NewsDataItemBean> zt = result.result.data.zt;

        if (news != null && news.size() > 0) {
            list.addAll(news);
        }

        if (zt != null && zt.size() > 0) {
            list.addAll(zt);
        }
        return list;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Items whose holder class name equals any of these four MatchProjectConfig constants get
        // no inherited click handling.
        if (!adapter.getViewHolderClassName(position).equals(MatchProjectConfig.TENDENC_REPORT) &&
                !adapter.getViewHolderClassName(position).equals(MatchProjectConfig.WONDERFULHOLDER_TIME) &&
                !adapter.getViewHolderClassName(position).equals(MatchProjectConfig.IMAGE_TEXT_LIVING) &&
                !adapter.getViewHolderClassName(position).equals(MatchProjectConfig.NEWS)) {
            super.onItemClick(view, position);
        }
    }

    @Override
    public void requestData(boolean loadMore) {
        // Only load-more uses the inherited single request; a refresh runs the three-request chain
        // instead.
        if (loadMore) {
            super.requestData(loadMore);
        } else {
            requestAllData(getContext());
        }
    }

    // 三个接口都请求，不用更新UI，通过RequestChain转移数据，然后根据数据是否为空添加进adapter
    private void requestAllData(Context context) {
        // reportBean, wonderfulBean, liveBean, newsBean and newsList are not cleared here, so a
        // refresh where a request fails or is rejected keeps that field's value from an earlier
        // refresh.
        final ArrayList<NewsDataItemBean> beansList = new ArrayList<>();

        // 1.报告
        String urlReport = MatchUrlBuilder.getReportUrl(matchId);
        DataRequest reportRequest = new DataRequest(urlReport, new TendenReportParser(), new ParseListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // The report is kept only for parser code 0 and a bean with both title and
                // imageUrl.
                if (baseParser.getCode() == 0) {
                    TendenReportParser parser = (TendenReportParser) baseParser;
                    TendencReportBean bean = parser.getReportBean();
                    if (bean != null && !TextUtils.isEmpty(bean.title)
                            && !TextUtils.isEmpty(bean.imageUrl)) {
                        reportBean = new TendencReportBean();
                        // The parser's own bean object is kept, so display_tpl is set on that
                        // object.
                        reportBean = bean;
                        reportBean.display_tpl = "match_tendenc1";
                    }
                }
            }
        });

        // 2.精彩瞬间
        String url = MatchUrlBuilder.getWonderfulUrl(matchId);
        DataRequest wonderfulRqquest = new DataRequest(url, new TendencWonderfulParser(), new ParseListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if (baseParser.getCode() == 0) {
                    TendencWonderfulParser parser = (TendencWonderfulParser) baseParser;
                    // A wonderful card is made only when the parser returned at least one entry.
                    if (!parser.getWonderfulList().isEmpty()) {
                        wonderfulBean = new TendencWonderfulBean();
                        wonderfulBean.display_tpl = "match_tendenc2";
                        wonderfulBean.wonderfulList = parser.getWonderfulList();
                    }
                }

            }
        });

        // 4.直播（显示条件：有房间号且 liveType == 2，或有直播地址，或联赛为 CBA）
        boolean hasVideo = !TextUtils.isEmpty(roomNum) && "2".equals(liveType);
        if (hasVideo || (matchItem != null
                && (!TextUtils.isEmpty(matchItem.getLiveUrl())
                || matchItem.getLeagueType().equals("cba_31")))) {
            // Unlike the other cards, the live card needs no request and is decided before the
            // chain starts; it carries only its display_tpl.
            liveBean = new NewsDataItemBean();
            liveBean.display_tpl = "match_tendenc3";
        }

        // 3.新闻
        VolleyRequest newsRequest = VolleyRequestManager.create(context, getResponseClass(),
                getRequestUrl(), getRequestMethod(), getRequestHeaders(), requestTag, null,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccessResponse(Context context, BaseHttpRequestHelper response) {
                        onNewsLoaded(context, (NewsResultFeedMatchHttpRequestHelper) response);
                    }

                    @Override
                    public void configParams(Map params) {
                        // Refresh parameters clear pubTime before this request, and onNewsLoaded
                        // sets it again from the result.
                        MatchTendencFragment.this.buildParams(params, false);
                    }

                    public void onNewsLoaded(Context context, NewsResultFeedMatchHttpRequestHelper result) {
                        // Any of these early returns leaves newsBean and newsList as they were.
                        if (ContextUtils.isInvalid((Object) context)) return;
                        if (result == null) return;
                        boolean resultOK = MatchTendencFragment.this.checkResponse(false, result);
                        if (!resultOK) {
                            return;
                        }
                        if (!MatchTendencFragment.this.isValidResult(result)) return;

                        newsBean = new NewsDataItemBean();
                        newsBean.display_tpl = "match_tendenc4";

                        // PULL_DOWN is passed for this refresh; the list holds news items then zt
                        // items.
                        newsList = MatchTendencFragment.this.parseNewsList(result, NewsFeedDirection.PULL_DOWN);
                        // pubTime becomes the ctime of the last news item; zt items are ignored.
                        List<NewsDataItemBean> news = result.result.data.news;
                        if (news != null && !news.isEmpty()) {
                            NewsDataItemBean bean = news.get(news.size() - 1);
                            pubTime = bean.ctime;
                        }
                    }

                    @Override
                    public void onFailResponse(Context context, String tip) {
                        // Failures are only logged; the news fields keep their previous values.
                        LogUtils.log((Object) ("Fail = " + tip));
                    }

                    @Override
                    public void onErrorResponse(Context context, VolleyError error) {
                        LogUtils.log((Object) ("Error = " + error.getMessage()));
                    }

                }
        );
        RequestChain.create().add(reportRequest)
                .add(wonderfulRqquest)
                .add(newsRequest)
                .setListener(new RequestChainListener() {
                    @Override
                    public void onRequestFinished(Request request) {
                    }

                    @Override
                    public void onAllFinished() {
                        // Cards are added in a fixed order whatever order the requests finished
                        // in; e.g. no report, a wonderful list, no live card and a news result of
                        // two news and one zt item gives wonderful card, news card, news1, news2,
                        // zt1.
                        if (reportBean != null) {
                            beansList.add(reportBean);
                        }
                        if (wonderfulBean != null) {
                            beansList.add(wonderfulBean);
                        }
                        if (liveBean != null) {
                            beansList.add(liveBean);
                        }
                        if (newsBean != null) {
                            beansList.add(newsBean);
                        }
                        if (newsList != null) {
                            beansList.addAll(newsList);
                        }

                        // Pull-to-refresh state is cleared before the list is replaced or the
                        // failure shown.
                        updateHeader(false, null);

                        hideRefreshView();

                        if (refreshing) {
                            refreshing = false;
                        }

                        // An empty result goes through onLoadFailed with -3; otherwise the adapter
                        // is reset to the new list and handleResponse is called with a null
                        // result.
                        if (beansList.isEmpty()) {
                            onLoadFailed(false, -3);
                        } else {
                            adapter.reset(beansList);
                            adapter.notifyDataSetChanged();
                            loadingView.showLoading();
                            handleResponse(false, null);
                        }
                    }
                })
                .start(getContext());
    }

    @Override
    protected String getChannelKey() {
        return null;
    }

    @Override
    protected boolean hasChannelKey() {
        return false;
    }
}
