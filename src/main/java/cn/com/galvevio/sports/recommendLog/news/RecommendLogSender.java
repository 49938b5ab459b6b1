/*
 * Builds tracking payloads for recommended news and sends them to a beacon endpoint, using the
 * recommend-news database to keep failed sends. buildLogParams assembles a nested map of fixed
 * keys, device and account fields and one event entry. sendLog(Map) and sendLogAsync turn it into
 * JSON on the shared executor, and sendLog(String, String) queues the HTTP request.
 * handleSendResult then reconciles the store by key: HTTP 200 deletes rows saved under that key,
 * and any other code saves the JSON once under it. An empty key skips the store entirely.
 */
package cn.com.galvevio.sports.recommendLog.news;

import android.text.TextUtils;
import android.util.Log;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.util.CommonUtil;
import com.base.util.DeviceUtil;
import com.base.util.NetworkUtil;
import com.base.util.ScreenUtils;
import com.sina.news.article.util.JsonUtils;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.threadpool.CommonThreadPoolFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class RecommendLogSender {

    /**
     * Builds a new formatter on each call rather than sharing one, since SimpleDateFormat keeps
     * mutable state.
     */
    private static String currentTime() {
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return dataFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Joins one random digit 0-9, the device id and the formatted time; e.g. digit 7 and device id
     * abc give "7abc" followed by the time. It is computed afresh on each call, so each payload
     * from buildLogParams gets its own.
     */
    public static String sessionId() {
        return String.format("%01d%s%s", new Random().nextInt(10), SportsApp.getAppDeviceId(), currentTime());
    }

    public static Map<String, Object> buildLogParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("_pk", "192109");
        params.put("_src", "http");
        params.put("_uk", "1.0");
        params.put("_v", "1.0");
        // A fresh random UUID for each built payload.
        params.put("_rk", UUID.randomUUID());

        Map<String, Object> commonParams = new HashMap<>();
        String networkType = NetworkUtil.getNetworkType(SportsApp.getContext());
        // On the encoding exception the raw network type is kept; UTF-8 is a charset every Java
        // platform must support.
        try {
            networkType = URLEncoder.encode(networkType, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        commonParams.put("accesstype", networkType);
        commonParams.put("appid", "cn.com.galvevio.sports");
        commonParams.put("appkey", "YOUR_APP_KEY");
        commonParams.put("appver", CommonUtil.getVersionName(SportsApp.getContext()));
        commonParams.put("brand", DeviceUtil.getBrand());
        commonParams.put("carrier", DeviceUtil.getPName(SportsApp.getContext()));
        commonParams.put("chwm", AppUtils.getChannelCode(SportsApp.getContext()));
        commonParams.put("from", AppUtils.getFromCode(SportsApp.getContext()));
        // These keys are always sent empty.
        commonParams.put("idfv", "");
        commonParams.put("lbs", "");
        commonParams.put("mac", "");
        commonParams.put("model", DeviceUtil.getModel());
        commonParams.put("os", "android");
        commonParams.put("os_version", DeviceUtil.getOsVersion());
        commonParams.put("plt", "aphone");
        commonParams.put("pn", "");
        commonParams.put("rp", ScreenUtils.getScreenResolution(SportsApp.getContext().getResources()));
        commonParams.put("session_id", sessionId());
        commonParams.put("did", SportsApp.getAppDeviceId());
        commonParams.put("device_id", SportsApp.getAppDeviceId());
        commonParams.put("uid", AccountUtils.getUid());

        Map<String, Object> extParams = new HashMap<>();
        // Avatar and nickname are added only when stored user info reads back non-null; token is
        // empty either way.
        SportsUserInfo info = SportsUserInfo.getInstance().read();
        if (info != null) {
            extParams.put("avatar", info.getAvatarLarge());
            extParams.put("nickname", info.getNickName());
        }
        extParams.put("token", "");
        commonParams.put("ext", extParams);

        params.put("_cp", commonParams);

        HashMap<String, Object> epParams = new HashMap<>();
        epParams.put("ek", "");
        epParams.put("et", "");
        epParams.put("src", "");
        epParams.put("method", "sys");
        epParams.put("channel", "");
        epParams.put("ref", "");
        epParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        epParams.put("attribute", new HashMap<>());
        // The event list holds exactly one entry, whose timestamp is milliseconds at build time
        // and whose attribute map starts empty.
        params.put("_ep", new HashMap[]{epParams});

        return params;
    }

    public static void sendLog(Map<String, Object> params) {
        // Passes an empty tag, so a failed send from here is never saved for retry.
        sendLogAsync(params, "");
    }

    public static void sendLogAsync(final Map<String, Object> params, final String tag) {
        // JSON conversion runs on the executor thread, so the map is read when the task runs, not
        // when this method returns.
        CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                sendLog(JsonUtils.toJson(params), tag);
            }

        });
    }

    public static void sendLog(final String json, final String key) {
        Log.i("recommendLog", json);

        // The listener's onProgressUpdate hands the parser, key and original JSON to
        // handleSendResult, which decides whether to delete or save.
        SportRequest request = new SportRequest("http://beacon.example/mrt.gif?", json, new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                handleSendResult(parser, key, json);
            }

        });
        HttpUtil.addRequest(request);
    }

    private static void handleSendResult(BaseParser parser, String key, String json) {
        if (200 == parser.getHttpResponseCode()) {
            Log.i("recommendLog", "sendJson:success");
            // The count check avoids a delete when nothing is stored under the key.
            if (!TextUtils.isEmpty(key) && RecommendNewsDbManager.getInstance().countBySession(key) > 0) {
                RecommendNewsDbManager.getInstance().deleteBySession(key);
            }
        } else {
            Log.i("recommendLog", parser.getCode() + "sendJson:failed:" + parser.getMsg());
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(json)) {
                // Saves only when no row exists under the key, so repeated failures keep a single
                // stored copy.
                if (RecommendNewsDbManager.getInstance().countBySession(key) < 1) {
                    RecommendNewsModel newsModel = new RecommendNewsModel(key, json);
                    RecommendNewsDbManager.getInstance().insert(newsModel);
                }
            }
        }
    }

}
