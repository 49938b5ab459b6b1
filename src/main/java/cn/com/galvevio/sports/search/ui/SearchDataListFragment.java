/*
 * Search result list for the keyword passed in the fragment arguments. A fresh load fires three
 * requests together through a pool: team/player matches, related super topics, and the first news
 * page. Each callback fills its own local list. When the pool reports all finished, the lists are
 * merged in a fixed order with section headers and the adapter is reset. Load-more goes through
 * the base class pagination, using aRequestParams and fillData. An empty first load is reported
 * through requestEndNoData, which can notify the host's OnBundleListener.
 */
package cn.com.galvevio.sports.search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.holder.menu.MenuDataBean;
import cn.com.galvevio.sports.holder.more.MoreDataBean;
import cn.com.galvevio.sports.holder.player.TeamAndPlayerSearchData;
import cn.com.galvevio.sports.listener.OnBundleListener;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.stat.SimaManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ARequest;
import com.obneren.AResponseParser;
import com.obneren.ObneRen;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.base.log.Config;
import com.base.util.ScreenUtils;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.bean.FeedFocusData;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.http.BaseParser;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.trends.bean.ShortcutItemBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果列表
 * <p>
 * 数据来源：
 * <p>
 * 1、球队球员tab
 * 2、超话tab
 * 3、列表tab
 */
public class SearchDataListFragment extends AbsNewsFeedFragment<FeedFocusData> {

    public final static String SEARCH_TAG = "search_tag";
    /**
     * key word
     */
    public final static String SEARCH_KEY = "search_key";
    public final static String SEARCH_TAG_TYPE = "type";
    final static String SEARCH_TAG_HISTORY = "hostory";

    /**
     * Current news page. aRequestParams sets it to 1 on a refresh and increments it on each
     * load-more.
     */
    private int page = 1;
    private OnBundleListener mSearchCallbackListener;

    /**
     * Builds the first screen. The three lists are written by the request callbacks and read only
     * in finishAll, so their contents do not depend on which response arrives first.
     */
    private void requestAllSearchData() {
        final List<NewsDataItemBean> newsList = new ArrayList<>();
        final List<NewsDataItemBean> teamPlayerList = new ArrayList<>();
        final List<NewsDataItemBean> topicList = new ArrayList<>();

        // Stays empty when there are no arguments, and is then sent as an empty query.
        String key_word = "";
        if (getArguments() != null) {
            key_word = getArguments().getString(SEARCH_KEY, "");
        }


        //统计用户手搜索事件
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", key_word == null ? "" : key_word);
        map.put("uid", AccountUtils.getUid());
        SimaManager.getInstance().sendEventWithAttrs("CL_search_searchbutton", "custom", "CLICK", "", "", "demoapps", map);

        /* 一链接池多个接口 */
        String KEY_WORD = key_word;
        // The team/player request gets the raw keyword as a parameter. KEY_WORD keeps that raw
        // value for the "more" entry, because key_word is URL-encoded further down.
        ARequest teamPlayerRequest = ObneRen.with().url("http://api.example/api/news/search_team_and_player")
                .param("page", "1")
                .param("q", key_word)
                .parser(new TeamAndPlayerSearchData())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null)
                            Config.e("Error = " + error.getMessage());
                    }
                }).success(new Response.Listener<TeamAndPlayerSearchData>() {
                    @Override
                    public void onResponse(TeamAndPlayerSearchData playerData) {
                        if (getActivity() == null)
                            return;
                        // With no results the list stays empty, so no team/player section or
                        // header appears later.
                        if (playerData == null || playerData.data == null || playerData.data.isEmpty())
                            return;
                        /* 球员球队 header */
                        MenuDataBean menuDataBean = new MenuDataBean();
                        menuDataBean.menuText = "球队球员";
                        menuDataBean.isShowBottomLine = false;
                        teamPlayerList.add(menuDataBean);


                        /* 球员球队 data */
                        if (playerData.data.size() <= 2) {
                            teamPlayerList.addAll(playerData.data);
                        } else {
                            teamPlayerList.addAll(playerData.data.subList(0, 2));

                            MoreDataBean moreDataBean = new MoreDataBean();
                            moreDataBean.menuText = "查看更多 >";
                            moreDataBean.keyWord = KEY_WORD;
                            teamPlayerList.add(moreDataBean);
                        }

                        // The event is sent only while the adapter holds no items.
                        if (mAdapter.getBeanCount() == 0) {
                            SimaManager.getInstance().sendEvent("SYS_search_result_teamplayer", "system", "", "", "", "demoapp");
                        }
                    }
                }).create();

        /* 超话 */
        try {
            // Encoded because it is appended straight into the topic URL's query string. If
            // encoding fails, the raw keyword is used.
            key_word = URLEncoder.encode(key_word, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        SportRequest chaohuaTopicRequest = new SportRequest("http://api.example/api/content/search_relation_topic?q=" + key_word, new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser data) {
                if (data == null)
                    return;
                // Only code 0 is parsed; the response JSON is expected to be an array of topic
                // objects.
                if (data.getCode() == 0) {
                    try {
                        /* 解析数据 */
                        JSONArray topic_body_array = new JSONArray(data.getResponseJSON());
                        if (topic_body_array.length() > 0) {

                            // All topics are packed into one bean rendered with tpl_1102, so
                            // topicList gets at most one entry.
                            NewsDataItemBean bean = new NewsDataItemBean();
                            /* 模板 */
                            bean.display_tpl = "tpl_1102";

                            /* 超话details */
                            bean.shortcutCard = new ArrayList<>();
                            int topicCount = topic_body_array.length();

                            for (int i = 0; i < topicCount; ++i) {
                                JSONObject topicObject = topic_body_array.optJSONObject(i);
                                if (topicObject != null) {
                                    ShortcutItemBean shortcutItemBean = new ShortcutItemBean();
                                    shortcutItemBean.name = topicObject.optString("name");
                                    shortcutItemBean.img = topicObject.optString("pic");
                                    // The item's url field carries the topic id, and open_type
                                    // tells the card to open it as a super group.
                                    shortcutItemBean.url = topicObject.optString("topic_id");
                                    shortcutItemBean.open_type = "super_group";
                                    bean.shortcutCard.add(shortcutItemBean);
                                }
                            }

                            topicList.add(bean);

                            if (mAdapter.getBeanCount() == 0) {
                                SimaManager.getInstance().sendEvent("SYS_search_result_chaohua", "custom", "system", "", "", "demoapp");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Same parser and parameters the base class uses for paging. Passing false resets page to
        // 1, so the next load-more asks for page 2.
        AResponseParser parser = aResponseParser();
        Map params = aRequestParams(false);
        List<NewsDataItemBean> tempDataLists = newsList;

        /* FeedRequest */
        ARequest FeedRequest = ObneRen.with().url(getUrl()).parser(parser).params(params).success(new Response.Listener<FeedFocusData>() {
            @Override
            public void onResponse(FeedFocusData model) {
                if (getActivity() == null)
                    return;

                if (model == null)
                    return;
                // Items get themeCommentType 1, as fillData does for load-more pages, before being
                // collected for the news section.
                boolean bla = checkResultNewsFeed(model);
                if (bla) {
                    int i = 0;
                    int count = model.data.feed.data.size();
                    for (; i < count; ++i) {
                        NewsDataItemBean itemBean = model.data.feed.data.get(i);
                        if (itemBean != null) {
                            itemBean.themeCommentType = 1;
                        }
                    }
                    tempDataLists.addAll(model.data.feed.data);
                }
            }
        }).create();

        /* request all request */
        ObneRenPool.create().add(teamPlayerRequest).add(chaohuaTopicRequest).add(FeedRequest).finishListener(new ObneRenPoolFinishListener() {
            @Override
            public void finishRequest(Request request) {
            }

            @Override
            public void finishAll() {
                refreshPullLayoutUI(false, null);

                setPageLoaded();

                // Merged order is team/player rows, then "相关超话" header and topic card, then news,
                // whatever the response order was.
                List<NewsDataItemBean> allData = new ArrayList<>();
                /* 合并 teamPlayer to Data */
                {
                    allData.addAll(teamPlayerList);
                }

                /* 合并 chaohuaTopic to Data */
                {
                    if (!topicList.isEmpty()) {
                        MenuDataBean topicHeader = new MenuDataBean();
                        topicHeader.menuText = "相关超话";
                        topicHeader.isShowBottomLine = false;
                        allData.add(topicHeader);
                    }
                    allData.addAll(topicList);
                }

                /* 合并 news list to Data */
                {
                    // The news header is added only when an earlier section exists. If only news
                    // came back, the list is just the news items, with no header.
                    if (!allData.isEmpty() && !newsList.isEmpty()) /* 有news data add header */ {
                        MenuDataBean newsHeader = new MenuDataBean();
                        newsHeader.menuText = "相关资讯";
                        newsHeader.isShowBottomLine = true;
                        allData.add(newsHeader);
                    }
                    allData.addAll(newsList);
                }

                /* 设置列表数据 */
                if (allData.isEmpty()) {
                    requestEndNoData(false, -3);
                } else {
                    // reset replaces whatever was listed before, so a refresh never appends to old
                    // results.
                    mAdapter.reset(allData);
                    mAdapter.notifyDataSetChanged();
                    mFooterView.showSuccess();
                    finalHandle(false, null);
                }
            }
        }).execute();
    }

    @Override
    public Map<String, String> aRequestParams(boolean loadMore) {
        // Builds the news query. For example, a refresh sends page=1, and two load-mores then send
        // page=2 and page=3. The keyword is read with the literal "search_key", equal to
        // SEARCH_KEY.
        Map<String, String> param = new HashMap<>();

        if (!loadMore) {
            page = 1;
        } else {
            page++;
        }

        param.put("page", page + "");
        String key_word;
        if (getArguments() != null) {
            key_word = getArguments().getString("search_key", "");
        } else {
            key_word = "";
        }
        param.put("q", key_word);
        return param;
    }

    @Override
    public AResponseParser<FeedFocusData> aResponseParser() {
        return new FeedFocusData();
    }

    @Override
    protected String getUrl() {
        return "http://api.example/api/news/searchv2";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SimaManager.getInstance().sendEventWithAttribute("SYS_search_result", "system", "", "", "", "demoapps", "", "");

        // White navigation bar while this page is shown.
        ScreenUtils.setNavigationBarBackgroundColor(getContext(), 0xffffffff);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // The base class handles the click itself; its result is returned unchanged, and the code
        // below only sends analytics.
        boolean resultItem = super.onItemClick(view, position);

        // The adapter position includes header rows, so they are subtracted to reach the data
        // item.
        NewsDataItemBean item = mAdapter.getItem(position - mAdapter.getHeaderCount());
        if (item == null)
            return false;

        String tag = mAdapter.getItemViewHolderTag(item);
        if (TextUtils.isEmpty(tag))
            return false;

        // tpl_1201/tpl_1202 rows are team/player entries and tpl_more is the "more" row; any other
        // tag except tpl_menu counts as a feed card click.
        if (tag.equals("tpl_1201") || tag.equals("tpl_1202")) {
            SimaManager.getInstance().sendEvent("CL_search_result_teamplayer", "custom", "CLICK", "", "", "demoapp");
        } else if (tag.equals("tpl_more")) {
            SimaManager.getInstance().sendEvent("CL_search_result_more_teamplayer", "custom", "CLICK", "", "", "demoapp");
        } else if (tag.equals("tpl_menu")) {
            // section headers are not reported
        } else {
            SimaManager.getInstance().sendEventWithAttribute("CL_search_result_feedcard", "custom", "CLICK", "", "", "demoapps", "", "");
        }


        return resultItem;
    }

    @Override
    public void requestData(boolean loadMore) {
        // Paging uses the base class with this fragment's URL, parser and parameters; a refresh
        // reruns the combined three-request search.
        if (loadMore) {
            super.requestData(true);
        } else {
            requestAllSearchData();
        }
    }

    @Override
    protected void requestEndNoData(boolean isLoadMore, int dataStatus) {
        // Only the footer changes when loading more, when the list already has items, or when no
        // host listener is set. -3 shows "no more", any other status shows an error.
        if (isLoadMore || (mAdapter != null && mAdapter.getBeanCount() != 0) || mSearchCallbackListener == null) {
            if (dataStatus == -3) {
                mFooterView.showNoMore();
            } else {
                mFooterView.showError();
            }
            return;
        }

        // On a first load with an empty list: -1 sets an error page, and -3 sets the empty page
        // and sends event 1 to the host. Other statuses only update the footer.
        switch (dataStatus) {
            case -1:
                setPageLoadedStatus(-1);
                break;
            case -3:
                setPageLoadedStatus(-3);
                mSearchCallbackListener.onBundleEvent(1, null);
                break;
        }

        mFooterView.showLoaded();
    }

    public void setSearchCallbackListener(OnBundleListener mSearchCallbackListener) {
        this.mSearchCallbackListener = mSearchCallbackListener;
    }


    @Override
    public boolean checkResultNewsFeed(FeedFocusData model) {
        // Every level down to the feed item list must be present; an empty list still passes.
        if (model != null && model.data != null && model.data.feed != null && model.data.feed.data != null)
            return true;
        return false;
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedFocusData model, NewsFeedDirection direction) {
        // Assumes checkResultNewsFeed already passed, since the chain is dereferenced without
        // checks. Null items are skipped, the rest are marked, then the list goes through
        // FeedUtil.expandZtNews.
        int index = 0;
        int count = model.data.feed.data.size();
        for (; index < count; ++index) {
            NewsDataItemBean itemBean = model.data.feed.data.get(index);
            if (itemBean == null)
                continue;
            itemBean.themeCommentType = 1;
        }
        return FeedUtil.expandZtNews(model.data.feed.data);
    }
}
