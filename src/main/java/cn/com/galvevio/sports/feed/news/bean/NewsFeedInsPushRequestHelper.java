/*
 * Sends single-item instant-push requests for a feed page and passes the returned item to a
 * callback. Callers reach the singleton through getInstance and call requestPush. It sends page
 * type "1" to the news endpoint and "2" to the video endpoint, and ignores other types. Each
 * request carries the page URL, the insert strategy, device ids and login cookie tokens. The first
 * item of a non-empty response is tagged as a push with the insert count before the callback gets
 * it. Errors and empty responses are only logged and do not reach the callback.
 */
package cn.com.galvevio.sports.feed.news.bean;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.model.StatisticsManager;

import common.core.log.Logger;

import cn.com.galvevio.sports.app.SportsApp;
import com.lorlator.trends.bean.InstancePushBean;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 即时推请求帮助类
 */
public class NewsFeedInsPushRequestHelper {

    public static NewsFeedInsPushRequestHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private NewsFeedInsPushRequestHelper() {
    }


    /**
     * 插入的策略
     */
    public enum FeedInsertStrategy {
        /**
         * Each constant's string is what value() sends as the feed_insert parameter, e.g. PUSH
         * sends "2".
         */
        NORMAL("0"),
        REPEAT("1"),
        PUSH("2");

        private String feedInsert;

        FeedInsertStrategy() {
            this("0");
        }

        FeedInsertStrategy(String feedInsert) {
            this.feedInsert = feedInsert;
        }

        public String value() {
            return feedInsert;
        }
    }

    /**
     * pageType must be non-null, because a switch on a null String throws NullPointerException.
     */
    public void requestPush(String pageUrl, String pageType,
                            NewsFeedInsPushRequestHelper.FeedInsertStrategy strategy, int insertCount,
                            NewsFeedInsPushRequestHelper.InsertCallback<NewsDataItemBean> callback) {
        // type是1（新闻）/2（视频），其它值不请求
        switch (pageType) {
            case "1":
                requestNewsPush(pageUrl, strategy, insertCount, callback);
                break;
            case "2":
                requestVideoPush(pageUrl, strategy, insertCount, callback);
                break;
            default:
                break;
        }
    }

    /**
     * 请求新闻的即时推
     */
    private void requestNewsPush(String pageUrl, NewsFeedInsPushRequestHelper.FeedInsertStrategy strategy, final int insertCount,
                                 final NewsFeedInsPushRequestHelper.InsertCallback<NewsDataItemBean> callback) {
        Map<String, String> map = new HashMap<>();
        // uid is sent only for a logged-in user; anonymous requests leave it out.
        if (AccountUtils.isLogin()) {
            map.put("uid", AccountUtils.getUid());
        }
        // length "1" asks for a single item, which matches the listener using only the first
        // element.
        map.put("length", "1");
        map.put("pageurl", pageUrl);
        map.put("feed_insert", strategy.value());
        // insert_count is added only for the PUSH strategy; NORMAL and REPEAT send the strategy
        // alone.
        if (strategy == NewsFeedInsPushRequestHelper.FeedInsertStrategy.PUSH) {
            map.put("insert_count", insertCount + "");
        }
        map.put("did", SportsApp.getAppDeviceId());
        map.put("imei", SportsApp.getUserIdentifier());
        RequestBuilder builder = ObnerenClient.request();
        builder.url("https://api.feed.example/api/news/cre_imd");
        builder.params(map);
        // The SUB and SUBP headers carry the login cookie tokens for the feed domain.
        builder.header("SUB", SportsCookiesUtil.getSubToken(".feed.example"));
        builder.header("SUBP", SportsCookiesUtil.getSubPToken(".feed.example"));
        builder.errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("即时推：失败 = " + error.getMessage());
            }
        });
        builder.listener(new Response.Listener<FeedFocusData>() {
            @Override
            public void onResponse(FeedFocusData result2) {
                // Every link in the chain is checked because result2 may be null, since
                // FeedFocusData.parse returns null for an unsuccessful response, and the feed list
                // may be missing or empty.
                if (null != result2 && result2.data != null && result2.data.feed != null
                        && result2.data.feed.data != null && !result2.data.feed.data.isEmpty()) {
                    NewsDataItemBean newsDataItemBean = result2.data.feed.data.get(0);
                    InstancePushBean instancePushBean = new InstancePushBean();
                    // The fully qualified name refers to the trends bean package's
                    // FeedInsertStrategy, which is a separate type from the enum nested in this
                    // class.
                    instancePushBean.instanceState = com.lorlator.trends.bean.FeedInsertStrategy.PUSH;
                    // The item records that it arrived by push and how many items were inserted,
                    // e.g. insertCount 3 gives pushCount 3.
                    instancePushBean.pushCount = insertCount;
                    newsDataItemBean.instancePushBean = instancePushBean;
                    newsDataItemBean.pushType = "1";
                    // 回调求最终的数据
                    callback.onResponse(newsDataItemBean);
                    return;
                }
                // Empty or incomplete results are only logged, and the callback is not called.
                Logger.log("即时推：新闻数据为空或其他原因");
            }
        });
        builder.execute();
    }

    /**
     * 请求视频的即时推
     */
    private void requestVideoPush(String pageUrl, NewsFeedInsPushRequestHelper.FeedInsertStrategy strategy, final int insertCount,
                                  final NewsFeedInsPushRequestHelper.InsertCallback<NewsDataItemBean> callback) {
        // Builds the same parameters and headers as the news request; only the endpoint and the
        // parsed response type differ.
        Map<String, String> map = new HashMap<>();
        if (AccountUtils.isLogin()) {
            map.put("uid", AccountUtils.getUid());
        }
        map.put("length", "1");
        map.put("pageurl", pageUrl);
        map.put("feed_insert", strategy.value());
        if (strategy == NewsFeedInsPushRequestHelper.FeedInsertStrategy.PUSH) {
            map.put("insert_count", insertCount + "");
        }
        map.put("did", SportsApp.getAppDeviceId());
        map.put("imei", SportsApp.getUserIdentifier());
        RequestBuilder builder = ObnerenClient.request();
        builder.url("https://api.feed.example/api/video/cre_imd");
        builder.params(map);
        builder.header("SUB", SportsCookiesUtil.getSubToken(".feed.example"));
        builder.header("SUBP", SportsCookiesUtil.getSubPToken(".feed.example"));
        builder.errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("即时推：失败 = " + error.getMessage());
            }
        });
        builder.listener(new Response.Listener<FeedVideoListData>() {
            @Override
            public void onResponse(FeedVideoListData result2) {
                // The video response holds its list directly in feed, so a single null check and
                // an empty check are enough.
                if (null != result2 && result2.feed != null && !result2.feed.isEmpty()) {
                    NewsDataItemBean newsDataItemBean = result2.feed.get(0);
                    InstancePushBean instancePushBean = new InstancePushBean();
                    instancePushBean.instanceState = com.lorlator.trends.bean.FeedInsertStrategy.PUSH;
                    instancePushBean.pushCount = insertCount;
                    newsDataItemBean.instancePushBean = instancePushBean;
                    // Video items get the same pushType "1" as news items.
                    newsDataItemBean.pushType = "1";
                    // 回调求最终的数据
                    callback.onResponse(newsDataItemBean);
                    return;
                }
                Logger.log("即时推：新闻数据为空或其他原因");
            }
        });
        builder.execute();
    }

    /**
     * 热门即时推点击统计
     */
    public static void reportHotTimelyClick() {
        // Reports a click on the hot instant-push entry as a custom statistics event.
        StatisticsManager.getInstance().reportEvent("CL_hot_timely", "custom", "click", "", "", "demoapp", "", "");
    }

    /**
     * Receives the single tagged item and is called only with a non-null result.
     */
    public interface InsertCallback<T> {
        /**
         * 请求数据回调
         */
        void onResponse(@NonNull T result);
    }

    /**
     * The instance is created when InstanceHolder is first loaded, on the first getInstance call,
     * and the JVM initializes a class only once, even under concurrent access.
     */
    private static class InstanceHolder {
        private static final NewsFeedInsPushRequestHelper INSTANCE = new NewsFeedInsPushRequestHelper();
    }
}
