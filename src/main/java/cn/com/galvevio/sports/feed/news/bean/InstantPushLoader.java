/*
 * Fetches one item to insert into a feed on demand, either a news or a video item depending on the
 * content type, and hands it to the caller's callback after tagging it as an instant push. Both
 * request paths build the same parameter map and send it with the SUB and SUBP cookies for the
 * sports domain. They differ only in endpoint and in the response type the success listener reads.
 * Failures and empty responses are only logged, so callers never learn of an error through the
 * callback.
 */
package cn.com.galvevio.sports.feed.news.bean;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.base.log.Config;
import com.lorlator.bean.FeedFocusData;
import com.lorlator.trends.bean.FeedInsertStrategy;
import com.lorlator.trends.bean.InstancePushBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.HashMap;
import java.util.Map;

public class InstantPushLoader {

    /**
     * Receives the item to insert; it is invoked only when the server returned at least one item.
     */
    public interface ResponseCallback<T> {
        void onResponse(@NonNull T response);
    }

    /**
     * The holder class is initialised by the JVM on first access, so the single instance is
     * created lazily without explicit locking.
     */
    public static InstantPushLoader getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final InstantPushLoader instance = new InstantPushLoader();
    }

    private InstantPushLoader() {
    }


    /**
     * Asks the news endpoint for one item related to url. insert_count is sent only for the PUSH
     * strategy: for example, PUSH with a count of 3 adds insert_count=3, while any other strategy
     * sends just its feed_insert value. uid is added only for a logged-in account.
     */
    private void requestNewsPush(String url, FeedInsertStrategy strategy, int instancePushCount, ResponseCallback<NewsDataItemBean> callback) {
        Map<String, String> params = new HashMap<>();
        if (AccountUtils.isLogin()) {
            params.put("uid", AccountUtils.getUid());
        }
        params.put("length", "1");
        params.put("pageurl", url);
        params.put("feed_insert", strategy.value());
        if (strategy == FeedInsertStrategy.PUSH) {
            params.put("insert_count", "" + instancePushCount);
        }
        params.put("did", SportsApp.getAppDeviceId());
        params.put("imei", SportsApp.getUserIdentifier());

        ObneRen.with()
                .url("https://api.sports.example/api/news/cre_imd")
                .params(params)
                .cookie("SUB", SportsCookiesUtil.getSubToken(".sports.example"))
                .cookie("SUBP", SportsCookiesUtil.getSubPToken(".sports.example"))
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Config.d("即时推：失败 = " + error.getMessage());
                    }
                })
                .success(new Response.Listener<FeedFocusData>() {
                    @Override
                    public void onResponse(FeedFocusData response) {
                        // The news payload nests items under data.feed.data, so each level is
                        // checked because any of them may be absent. Only the first item is used,
                        // since length asked for one.
                        if (response != null && response.data != null && response.data.feed != null && response.data.feed.data != null && !response.data.feed.data.isEmpty()) {
                            NewsDataItemBean push = response.data.feed.data.get(0);
                            InstancePushBean instancePushBean = new InstancePushBean();
                            // The item is marked as PUSH with pushType 1 whatever strategy was
                            // requested, and pushCount is the count the caller passed in.
                            instancePushBean.instanceState = FeedInsertStrategy.PUSH;
                            instancePushBean.pushCount = instancePushCount;
                            push.instancePushBean = instancePushBean;
                            push.pushType = "1";
                            callback.onResponse(push);
                        } else {
                            Config.d("即时推：新闻数据为空或其他原因");
                        }
                    }
                }).execute();
    }

    /**
     * This is the same request as the news path, but it goes to the video endpoint and its
     * response is read as a FeedVideoListData.
     */
    private void requestVideoPush(String url, FeedInsertStrategy strategy, int instancePushCount, ResponseCallback<NewsDataItemBean> callback) {
        Map<String, String> params = new HashMap<>();
        if (AccountUtils.isLogin()) {
            params.put("uid", AccountUtils.getUid());
        }
        params.put("length", "1");
        params.put("pageurl", url);
        params.put("feed_insert", strategy.value());
        if (strategy == FeedInsertStrategy.PUSH) {
            params.put("insert_count", "" + instancePushCount);
        }
        params.put("did", SportsApp.getAppDeviceId());
        params.put("imei", SportsApp.getUserIdentifier());

        ObneRen.with()
                .url("https://api.sports.example/api/video/cre_imd")
                .params(params)
                .cookie("SUB", SportsCookiesUtil.getSubToken(".sports.example"))
                .cookie("SUBP", SportsCookiesUtil.getSubPToken(".sports.example"))
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Config.d("即时推：失败 = " + error.getMessage());
                    }
                })
                .success(new Response.Listener<FeedVideoListData>() {
                    @Override
                    public void onResponse(FeedVideoListData response) {
                        // Items sit directly in feed here, and FeedVideoListData builds that list
                        // only from a non-empty array.
                        if (response != null && response.feed != null && !response.feed.isEmpty()) {
                            NewsDataItemBean push = response.feed.get(0);
                            InstancePushBean instancePushBean = new InstancePushBean();
                            instancePushBean.instanceState = FeedInsertStrategy.PUSH;
                            instancePushBean.pushCount = instancePushCount;
                            push.instancePushBean = instancePushBean;
                            push.pushType = "1";
                            callback.onResponse(push);
                        } else {
                            Config.d("即时推：新闻数据为空或其他原因");
                        }
                    }
                }).execute();
    }


    /**
     * A contType of 1 selects news and 2 selects video; any other value sends nothing, and the
     * callback is never called. A null contType throws NullPointerException from the string
     * switch.
     */
    public void fetchInstantPush(String url, String contType, FeedInsertStrategy strategy, int insertCount, ResponseCallback<NewsDataItemBean> callback) {
        switch (contType) {
            case "1": //新闻
                requestNewsPush(url, strategy, insertCount, callback);
                break;
            case "2": //视频
                requestVideoPush(url, strategy, insertCount, callback);
                break;
            default:
                break;
        }
    }

    /**
     * Static and independent of the loader instance, it sends a CL_hot_timely click event through
     * the statistics manager.
     */
    public static void trackHotTimelyClick() {
        SimaManager.getInstance().sendEventWithAttribute("CL_hot_timely", "custom", "click", "", "",
                "sportsapp", "", "");
    }

}
