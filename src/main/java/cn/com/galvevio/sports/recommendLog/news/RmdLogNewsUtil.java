/*
 * Builds recommendation-log payloads, posts them as JSON, and keeps failed posts in a local store
 * so they can be sent again. getBasicExploreMap assembles a skeleton with device, app, network and
 * user fields plus one empty event for callers to fill in. The Map overloads serialize on a
 * background pool and then call the String overloads, which queue the HTTP request.
 * handleNewsCache links each response to RecommendNewsDbManager by session id: a failure stores
 * the JSON once and a success deletes it. toggleRecommendLog replays every stored entry through
 * the same path.
 */
package cn.com.galvevio.sports.recommendLog.news;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.TokenKeeper;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.login.weibo.WeiboUser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.AppUtils;

import cn.com.galvevio.locallog.manager.LogUtils;
import com.base.util.ScreenUtils;
import com.sina.news.article.util.ArticleGsonHelper;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.CommonUtil;
import custom.android.util.NetworkUtil;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class RmdLogNewsUtil {

    public static final String SRC_SPTAPP_R = "sptapp_r";
    public static final String SRC_SPTAPP_F = "sptapp_f";
    public static final String SRC_SPTAPP_PICG = "sptapp_picg";

    public static final String EK_ALBUM_VIEW = "gallery_view";
    public static final String EK_NEWS_VIEW = "news_view";
    public static final String EK_BS_EXPOSURE = "BS_EXPOSURE";

    public static final String ET_USER = "user";
    public static final String ET_SYS = "sys";

    public static String getSessionId() {
        // nextInt(10) gives 0–9 and %01d prints it as a single digit. For example, 7 gives "7"
        // followed by the device id and the current date-time string.
        int rd = new Random().nextInt(10);
        return String.format("%01d%s%s", rd, SportsApp.getDeviceId_2(), LogUtils.getDateTimeNowString());
    }

    public static Map<String, Object> getBasicExploreMap() {
        Map<String, Object> exploreData = new HashMap<String, Object>();
        exploreData.put("_pk", "192109");
        exploreData.put("_src", "http");
        exploreData.put("_uk", "1.0");
        exploreData.put("_v", "1.0");
        // A new UUID is made on every call, so each payload gets its own _rk.
        exploreData.put("_rk", UUID.randomUUID());
        Map cp = new HashMap();
        cp.put("accesstype", NetworkUtil.getNetworkType(SportsApp.getContext()));
        cp.put("appid", "cn.com.galvevio.sports");
        cp.put("appkey", "YOUR_APP_KEY");
        cp.put("appver", SportsApp.getVersionName());
        cp.put("brand", Build.BRAND);
        cp.put("carrier", CommonUtil.getProvidersName(SportsApp.getContext()));
        cp.put("chwm", AppUtils.getChannelCode(SportsApp.getContext()));
        cp.put("from", AppUtils.getFromCode(SportsApp.getContext()));
        cp.put("idfv", "");
        cp.put("lbs", "");
        cp.put("mac", LogUtils.getInstance(SportsApp.getContext()).getMacAddress());
        cp.put("model", Build.MODEL);
        cp.put("os", "android");
        cp.put("os_version", SportsApp.getOSVer());
        cp.put("plt", "aphone");
        cp.put("pn", "");
        cp.put("rp", ScreenUtils.getScreenResolution(SportsApp.getContext().getResources()));
        cp.put("session_id", getSessionId());
        cp.put("did", SportsApp.getIMEI());
        cp.put("device_id", SportsApp.getDeviceId_2());
        cp.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());

        // ext starts as an empty string and is replaced by a map only when a saved WeiboUser
        // exists, so the key is always present.
        cp.put("ext", "");
        Map ext = new HashMap<String, String>();
        WeiboUser user = (WeiboUser) TokenKeeper.readSerializable(SportsApp.getContext(), WeiboUser.class);
        if (user != null) {
            ext.put("avatar", user.getAvatar_large());
            ext.put("nickname", user.getScreen_name());
        }

        if (ext.size() > 0)
            cp.put("ext", ext);

        exploreData.put("_cp", cp);

        // The single event map is also reachable through the returned array, so callers fill ek,
        // et, src, ref and attribute on eps[0] after the call.
        Map[] eps = new HashMap[1];

        final Map ep0 = new HashMap<String, Object>();
        ep0.put("ek", "");
        ep0.put("et", "");
        ep0.put("src", "");
        ep0.put("method", ET_SYS);
        ep0.put("channel", "sports");
        ep0.put("ref", "");
        ep0.put("timestamp", "" + System.currentTimeMillis());

        // The attribute map starts empty; callers put event-specific fields into it through ep0.
        Map attribute = new HashMap<>();
        ep0.put("attribute", attribute);

        eps[0] = (HashMap) ep0;
        exploreData.put("_ep", eps);

        return exploreData;
    }

    public static void sendMapPost(final Map<String, Object> exploreData) {
        // The empty session id means a failed send of this payload is not stored for retry.
        sendMapPost(exploreData, "");
    }

    public static void sendMapPost(final Map<String, Object> exploreData, final String sessionId) {
        // Gson serialization and the request run off the calling thread.
        CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                sendMapPost(ArticleGsonHelper.toString(exploreData), sessionId);
            }
        });
    }

    public static void sendMapPost(String jsonData)
    {
        sendMapPost(jsonData, "");
    }
    public static void sendMapPost(final String jsonData, final String sessionId) {
        Log.i("recommendLog", jsonData);

        // Only the request body is lowercased, including values; handleNewsCache receives the
        // original jsonData, so a stored copy keeps its case.
        HttpUtil.addRequest(new SportRequest("http://beacon.example/mrt.gif?", jsonData.toLowerCase(), new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                handleNewsCache(parser, sessionId, jsonData);
            }
        }));

    }

    /**
     * On HTTP 200 the stored row for the session is removed, so a replayed entry disappears once
     * it succeeds. On any other code the JSON is inserted only if the session has no row yet,
     * which keeps at most one stored copy per session.
     */
    private final static void handleNewsCache(BaseParser parser, String session, String json)
    {
        if (HttpURLConnection.HTTP_OK == parser.getHttpResponseCode()) {
            Log.i("recommendLog", "sendJson:success");

            // An empty session skips the database entirely, so sends made without a session are
            // never stored or deleted.
            if (TextUtils.isEmpty(session) == false && RecommendNewsDbManager.getInstance().countBySession(session) > 0) {
                RecommendNewsDbManager.getInstance().deleteBySession(session);
            }
        } else {
            Log.i("recommendLog", parser.getCode() + "sendJson:failed:" + parser.getMsg());

            if (TextUtils.isEmpty(session) == false && TextUtils.isEmpty(json) == false
                    && RecommendNewsDbManager.getInstance().countBySession(session) < 1) {
                RecommendNewsModel model = new RecommendNewsModel(session, json);
                RecommendNewsDbManager.getInstance().insert(model);
            }

        }
    }

    /**
     * Entries are resent in the order queryAll returns them. A row that fails again stays, because
     * its existing count blocks a duplicate insert, and each success deletes its own row.
     */
    public static void toggleRecommendLog() {
        CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<RecommendNewsModel> list = RecommendNewsDbManager.getInstance()
                        .queryAll();
                if (null != list && list.size() >= 1) {
                    for (int i = 0; i < list.size(); i++) {
                        String json = list.get(i).getJson();
                        String session = list.get(i).getSessionId();
                        sendMapPost(json, session);
                    }
                }
            }
        });
    }

}
