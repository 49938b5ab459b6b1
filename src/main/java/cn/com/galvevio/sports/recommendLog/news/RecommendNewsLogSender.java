/*
 * Builds recommendation beacon logs, posts them, and keeps failed payloads in the news log store.
 * sendLog and sendLogAsync serialize a params map to JSON on a background executor and hand it to
 * sendBeaconLog. sendBeaconLog queues an HTTP request whose callback passes the parsed result to
 * handleSendResult. On HTTP 200, any stored row for the session id is deleted. Otherwise the JSON
 * is stored, once per session id. buildCommonParams assembles the shared envelope: top-level keys,
 * a _cp map of app, device and user data, and an _ep array.
 */
package cn.com.galvevio.sports.recommendLog.news;

import android.text.TextUtils;
import android.util.Log;

import app.executor.ExecutorHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.util.AppUtils2;
import com.base.util.DeviceInfo2;
import com.base.util.DeviceUtil;
import com.base.util.NetworkUtils;
import com.base.util.ScreenUtils;
import com.sina.news.article.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class RecommendNewsLogSender {

    /**
     * A new formatter is made on each call because SimpleDateFormat must not be shared across
     * threads without locking.
     */
    private static String currentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * The id is one random digit from 0 to 9, then the device id, then the second-resolution
     * timestamp. For example, digit 4 gives "4" + deviceId + "yyyy-MM-dd HH:mm:ss" text. Two ids
     * made in the same second differ only when the digit differs.
     */
    public static String generateSessionId() {
        return String.format("%01d%s%s",
                new Random().nextInt(10), SportsApp.getAppDeviceId(), currentTime());
    }


    public static Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();

        params.put("_pk", "YOUR_PRODUCT_KEY");
        params.put("_src", "http");
        params.put("_uk", "1.0");
        params.put("_v", "1.0");
        // A new random UUID is made on each build, stored as the UUID object itself.
        params.put("_rk", UUID.randomUUID());

        /*------------------------------------ Cp Part ------------------------------------*/
        Map<String, Object> cp = new HashMap<>();

        cp.put("accesstype", getAccesstype());
        cp.put("appid", "YOUR_APP_ID");
        cp.put("appkey", "YOUR_APP_KEY");
        cp.put("appver", getAppVer());
        cp.put("brand", DeviceInfo2.getBrand());//设备品牌
        cp.put("carrier", DeviceInfo2.getCarrierName(SportsApp.getAppContext()));
        cp.put("chwm", AppUtils.getChannelCode(SportsApp.getAppContext()));
        cp.put("from", AppUtils.getFromCode(SportsApp.getAppContext()));
        cp.put("idfv", "");
        cp.put("lbs", "");
        cp.put("mac", "");
        cp.put("model", DeviceInfo2.getModel());
        cp.put("os", "android");
        cp.put("os_version", DeviceUtil.getOsVersion());
        cp.put("plt", "aphone");
        cp.put("pn", "");
        cp.put("rp", ScreenUtils.getResolution(SportsApp.getAppContext().getResources()));
        // A fresh session id is generated on each build, independent of the sessionId later given
        // to sendLogAsync.
        cp.put("session_id", generateSessionId());
        cp.put("did", SportsApp.getAppDeviceId());
        cp.put("device_id", SportsApp.getAppDeviceId());
        cp.put("uid", AccountUtils.getUid());

        Map<String, Object> ext = new HashMap<>();
        // Avatar and nickname are added only when stored user info is read; token is set to an
        // empty string either way.
        SportsUserInfo userInfo = SportsUserInfo.getInstance().read();
        if (userInfo != null) {
            ext.put("avatar", userInfo.getAvatarLarge());
            ext.put("nickname", userInfo.getNickName());
        }
        ext.put("token", "");

        cp.put("ext", ext);

        params.put("_cp", cp);

        /*------------------------------------ Ep Part ------------------------------------*/

        HashMap<String, Object> sys = new HashMap<>();

        sys.put("ek", "");
        sys.put("et", "");
        sys.put("src", "");
        sys.put("method", "sys");
        sys.put("channel", "");
        sys.put("ref", "");
        // Epoch milliseconds at build time, as a string.
        sys.put("timestamp", String.valueOf(System.currentTimeMillis()));
        sys.put("attribute", new HashMap<String, Object>());

        // _ep is an array holding the single sys event map.
        params.put("_ep", new HashMap[]{sys});


        return params;
    }

    public static void sendLog(final Map<String, Object> map) {
        // Passing an empty session id makes handleSendResult skip both delete and store for this
        // log.
        sendLogAsync(map, "");

    }


    public static void sendLogAsync(final Map<String, Object> map, final String sessionId) {

        // The map is captured and serialized later on the executor thread, so changes the caller
        // makes after this call may reach the JSON.
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String json = JsonUtils.toJson(map);

                RecommendNewsLogSender.sendBeaconLog(json, sessionId);
            }
        });

    }


    /**
     * The same json string is logged in full and then sent as the request body to the fixed beacon
     * URL.
     */
    public static void sendBeaconLog(final String json, final String sessionId) {

        Log.i("recommendLog", json);
        BaseParser parser = new BaseParser();

        String url = "http://log.example/mrt.gif?";
        ParserRequest<BaseParser> request = new ParserRequest<>(url, json, parser, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {

                // The request delivers its parsed result through onProgressUpdate, which routes it
                // to handleSendResult.
                handleSendResult(parser, sessionId, json);
            }
        });
        RequestUtils.addParserRequest(request);
    }

    private static void handleSendResult(BaseParser parser, String sessionId, String json) {
        // Only an exact 200 counts as success. Any other code, including other 2xx codes, takes
        // the store branch.
        if (HttpURLConnection.HTTP_OK == parser.getHttpResponseCode()) {

            Log.i("recommendLog", "sendJson:success");

            if (!TextUtils.isEmpty(sessionId)) {
                // Counting first means delete runs only when a row for this session exists.
                if (RecommendNewsDbManager.getInstance().countBySession(sessionId) > 0) {
                    RecommendNewsDbManager.getInstance().deleteBySession(sessionId);
                }
            }

        } else {
            Log.i("recommendLog", parser.getCode() + "sendJson:failed:" + parser.getMsg());

            if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(json)) {
                // Checking the count keeps at most one row per session id through this path, so
                // repeated failures of the same session add nothing.
                if (RecommendNewsDbManager.getInstance().countBySession(sessionId) < 1) {
                    RecommendNewsModel model = new RecommendNewsModel(sessionId, json);

                    RecommendNewsDbManager.getInstance().insert(model);

                }
            }
        }
    }


    /**
     * The network type is URL-encoded as UTF-8. If encoding throws, the raw unencoded value is
     * returned.
     */
    private static String getAccesstype() {
        String result = NetworkUtils.getNetworkType(SportsApp.getAppContext());
        try {
            result = URLEncoder.encode(result, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String getAppVer() {
        return AppUtils2.getVersionName(SportsApp.getAppContext());
    }

}
