/*
 * Obtains an aid/sub pair and caches it in channel storage under "sso_aid" and "sso_sub".
 * fetchSsoAid answers straight from the cache when an aid is stored. Otherwise it builds a token,
 * posts it to the getaid endpoint, stores any non-empty aid and sub from a successful reply, and
 * passes them to the callback. It then posts a second token, built from those values, to the dix
 * endpoint, whose reply is only logged.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObnerenUtils;
import com.obneren.RequestBuilder;
import com.obneren.parser.StringParser;
import com.base.util.ChannelUtils;
import com.base.util.DeviceInfo2;
import base.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoUtils {

    /**
     * On the network paths onResult always receives non-null strings, which are empty when the
     * request, the return code or the parsing fails.
     */
    public interface SsoCallback {
        void onResult(String aid, String sub);
    }

    /**
     * Combines the stored sso_aid and sso_sub with the wm value and the from code; the result is
     * sent as the "mfp" parameter.
     */
    private static String buildAidToken(Context context) {
        return com.weibo.ssosdk.c_2.x().a(
                ChannelUtils.getString(context, "sso_aid"),
                "",
                ChannelUtils.getString(context, "sso_sub"),
                AppUtils.getWmValue(context),
                AppUtils.getFromCode(context), "", context);
    }

    public static void fetchSsoAid(final Context context, final SsoCallback callback) {
        String mSsoAid = ChannelUtils.getString(context, "sso_aid");
        // On a cache hit no request is made and uploadDix is not called.
        if (!TextUtils.isEmpty(mSsoAid)) {
            if (callback != null) {
                callback.onResult(mSsoAid, ChannelUtils.getString(context, "sso_sub"));
            }
            return;
        }

        String mfpToken = buildAidToken(context);
        RequestBuilder request = ObnerenUtils.newBatch();
        request.setMethod(Request.Method.POST);
        request.setResponseParser(new StringParser());
        request.setUrl("https://debut.example/touch/api/mfp/getaid");
        request.addParam("appkey", "YOUR_APP_KEY");
        request.addParam("mfp", mfpToken);
        // mSsoAid is always empty at this point, because any non-empty value returned earlier.
        request.addParam("aid", mSsoAid);
        request.addParam("ip", DeviceInfo2.getIpAddress(context));
        request.addParam("domain", ".sports.example");
        request.addParam("wm", AppUtils.getWmValue(context));
        request.addHeader("referer", "https://debut.example");

        request.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("sso_upload_aid_error = " + error.getMessage());
                if (callback != null) {
                    callback.onResult("", "");
                }
            }
        });
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String aid = "";
                String sub = "";
                try {
                    JSONObject json = new JSONObject(response);
                    String retCode = json.optString("retcode");
                    String retMsg = json.optString("msg");
                    // Only this return code is treated as success; any other code leaves aid and
                    // sub empty and only logs the code and message.
                    if ("20000000".equals(retCode)) {
                        Logger.log("sso_upload_aid_success");
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            aid = data.optString("aid");
                            // A value is written to the cache only when it is non-empty, so an
                            // empty reply field never clears a previously stored one.
                            if (!TextUtils.isEmpty(aid)) {
                                ChannelUtils.putString(context, "sso_aid", aid);
                            }
                            sub = data.optString("sub");
                            if (!TextUtils.isEmpty(sub)) {
                                ChannelUtils.putString(context, "sso_sub", sub);
                            }
                        } else {
                            Logger.log("sso_upload_aid_error = data error");
                        }
                    } else {
                        Logger.log("sso_upload_aid_error : code = "+retCode+", msg = "+retMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.log("sso_upload_aid_error = " + e.getMessage());
                } finally {
                    // The finally block runs after success, after a non-success code, and after a
                    // JSONException. The callback therefore fires for every response, and
                    // optString never yields null, so these guards keep the "never null" rule
                    // explicit.
                    if (aid == null) aid = "";
                    if (sub == null) sub = "";
                    if (callback != null) {
                        callback.onResult(aid, sub);

                        // The dix upload runs only when a callback was supplied, and it still runs
                        // when aid and sub are empty.
                        uploadDix(context, aid, sub);
                    }
                }
            }
        });
        request.sendRequest();
    }

    /**
     * Uses the aid and sub just received rather than the cached values; the token is sent as the
     * "dix" parameter.
     */
    private static String buildDixToken(Context context, String aid, String sub) {
        return com.weibo.ssosdk.c_2.x().b(
                aid,
                "",
                sub,
                AppUtils.getWmValue(context),
                AppUtils.getFromCode(context), "", context);
    }

    /**
     * Sends the request and forgets it: the outcome is only logged, nothing is stored and no
     * caller is notified.
     */
    private static void uploadDix(Context context, String aid, String sub) {
        String dixToken = buildDixToken(context, aid, sub);
        String fromCode = AppUtils.getFromCode(context);

        RequestBuilder request = ObnerenUtils.newBatch();
        request.setMethod(Request.Method.POST);
        request.setResponseParser(new StringParser());
        request.setUrl("https://debut.example/touch/api/mfp/dix");
        request.addParam("dix", dixToken);
        request.addParam("keyver", "01");
        request.addParam("appkey", "YOUR_APP_KEY");
        request.addParam("ip", DeviceInfo2.getIpAddress(context));
        request.addParam("from", fromCode);
        request.addHeader("referer", "https://debut.example");
        request.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("sso_upload_dix_error = "+error.getMessage());
            }
        });
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String retCode = json.optString("retcode");
                    String retMsg = json.optString("msg");
                    if ("20000000".equals(retCode)) {
                        Logger.log("sso_upload_dix_success");
                    } else {
                        Logger.log("sso_upload_dix_error : code = "+retCode+", msg = "+retMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.log("sso_upload_dix_error = "+e.getMessage());
                }
            }
        });
        request.sendRequest();
    }
}
