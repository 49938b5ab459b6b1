/*
 * Stores each push channel's token in private preferences under its own key, and sends a token to
 * the app's server together with the device id, the channel and the user id. Storing a token and
 * uploading it are separate calls; neither one calls the other.
 */
package cn.com.galvevio.sports.push;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.galvevio.sports.login.AccountUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.util.DeviceID;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.sina.push.spns.PushSystemMethod;
import com.sina.push.spns.utils.PushLogger;

/**
 * Keeps the push token of each channel (Sina "1", Xiaomi "2", Huawei "5") and registers it with
 * the app's server, as PushEventReceiver asks when a channel hands one in.
 */
public class PushTokenRegistrar {
    /**
     * One preferences file holds all three channel tokens, each under its own key.
     */
    private static final String PREFS = "push_token";

    public static void saveSinaToken(Context context, String token) {
        save(context, "sina_token", token);
    }

    public static void saveXiaomiToken(Context context, String token) {
        save(context, "xiaomi_token", token);
    }

    public static void saveHuaweiToken(Context context, String token) {
        save(context, "huawei_token", token);
    }

    /**
     * Returns "" when no token was saved under key.
     */
    public static String getToken(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void save(Context context, String key, String token) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply writes in the background, so the value is readable at once from this process even
        // before it reaches disk.
        prefs.edit().putString(key, token).apply();
    }

    /**
     * Uploads the given token without saving it; the caller stores it through the save methods.
     */
    public static void uploadToken(Context context, String token, String channelId) {
        ObneRen.<String>with()
                .parser(new StringParser())
                .method(Request.Method.POST)
                .url("http://api.example/api/push/token")
                .param("did", DeviceID.get(context))
                .param("token", token)
                .param("channel", channelId)
                .param("uid", AccountUtils.isLogin() ? AccountUtils.getUid() : "")
                .success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        PushLogger.debug("push_token上报成功: " + response);
                    }
                })
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PushLogger.debug("push_token上报失败: " + error.getMessage());
                    }
                })
                .execute();
    }

    /**
     * Starts the Sina (SPNS) push service again; it hands a new token in when it connects.
     */
    public static void startSinaPush(Context context) {
        // Only restarts the service; the new token arrives later through the channel's callback,
        // not as a return value.
        PushSystemMethod.getInstance(context).start();
    }
}
