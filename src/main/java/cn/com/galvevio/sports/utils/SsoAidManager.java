/*
 * Obtains a device identifier pair, aid and sub, from a remote service and caches both in shared
 * preferences, then reports device details to a second endpoint. fetchAid does nothing until
 * privacy is accepted, answers from the cache when an aid is stored, and otherwise posts a device
 * fingerprint that PhoneInfoUtils builds from the cached values and the app's channel codes. After
 * a successful response, the callback gets the pair and uploadDix posts the upload string for that
 * same pair; the outcome of this second request is only logged.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.base.log.Config;
import com.base.util.DeviceUtil;
import com.base.util.SharedPreferencesUtil;
import com.weibo.ssosdk.PhoneInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoAidManager {

    /**
     * createWay and depositType are passed as empty strings; clientId and channelId come from the
     * app's channel helpers.
     */
    private static String getUploadDix(Context context, String aid, String sub) {
        String createWay = "";
        String clientId = AppUtils.getWmValue(context);
        String channelId = AppUtils.getFromCode(context);
        String depositType = "";
        String dix = PhoneInfoUtils.getInstance().
                getUploadDeviceDixString(aid, createWay, sub, clientId, channelId, depositType, context);
        return dix;
    }

    /**
     * Fire-and-forget: neither outcome reaches the caller, and both success and failure only write
     * a log line.
     */
    private static void uploadDix(Context context, String aid, String sub) {
        String dix = getUploadDix(context, aid, sub);
        String channelId = AppUtils.getFromCode(context);
        ObneRen.with()
                .method(Request.Method.POST)
                .parser(new StringParser())
                .url("https://debut.sports.example/touch/api/mfp/dix")
                .param("dix", dix)
                .param("keyver", "01")
                .param("appkey", "YOUR_APP_KEY")
                .param("ip", DeviceUtil.getIA(context))
                .param("from", channelId)
                .header("referer", "https://debut.sports.example")
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Config.e("sso_upload_dix_error = " + error.getMessage());
                    }
                }).
                success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject root = new JSONObject(response);
                            String code = root.optString("retcode");
                            String msg = root.optString("msg");
                            // A retcode of "20000000" marks success; any other value, including a
                            // missing one read as an empty string, is logged together with its
                            // message.
                            if ("20000000".equals(code)) {
                                Config.e("sso_upload_dix_success");
                            } else {
                                Config.e("sso_upload_dix_error : code = " + code + ", msg = " + msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Config.e("sso_upload_dix_error = " + e.getMessage());
                        }
                    }
                }).
                execute();
    }

    private static String getAidMfp(Context context) {
        String aid = SharedPreferencesUtil.getStringValue(context, "sso_aid");
        String createWay = "";
        // When called from fetchAid, the cached aid read above holds no value, since a stored aid
        // returns earlier.
        String sub = SharedPreferencesUtil.getStringValue(context, "sso_sub");
        String clientId = AppUtils.getWmValue(context);
        String channelId = AppUtils.getFromCode(context);
        String fromSrc = "";
        String s = PhoneInfoUtils.getInstance().
                getAidMfpString(aid, createWay, sub, clientId, channelId, fromSrc, context);
        return s;
    }

    public static void fetchAid(final Context context, final SsoAidCallback callback) {
        // Without privacy acceptance, the method returns at once and the callback is never called.
        if (!PrivacyUtil.isPrivacyAccepted(context)) {
            return;
        }
        String sso_aid = SharedPreferencesUtil.getStringValue(context, "sso_aid");
        // A cached aid skips the network call; sub is read from the cache as well and may be empty
        // if it was never stored.
        if (!TextUtils.isEmpty(sso_aid)) {
            if (callback != null) {
                callback.onAidResult(sso_aid, SharedPreferencesUtil.getStringValue(context, "sso_sub"));
            }
            return;
        }

        final String mfp = getAidMfp(context);
        // The aid parameter carries the cached value, which holds no aid here because a non-empty
        // one returned above.
        ObneRen.with()
                .method(Request.Method.POST)
                .parser(new StringParser())
                .url("https://debut.sports.example/touch/api/mfp/getaid")
                .param("appkey", "YOUR_APP_KEY")
                .param("mfp", mfp)
                .param("aid", sso_aid)
                .param("ip", DeviceUtil.getIA(context))
                .param("domain", ".sports.example")
                .param("wm", AppUtils.getWmValue(context))
                .header("referer", "https://debut.sports.example")
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Config.e("sso_upload_aid_error = " + error.getMessage());
                        // On a network error, the callback gets two empty strings and no dix
                        // upload follows.
                        if (callback != null) {
                            callback.onAidResult("", "");
                        }
                    }
                }).
                success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String aid = "";
                        String sub = "";
                        try {
                            JSONObject root = new JSONObject(response);
                            String code = root.optString("retcode");
                            String msg = root.optString("msg");
                            if ("20000000".equals(code)) {
                                Config.e("sso_upload_aid_success");
                                JSONObject data = root.optJSONObject("data");
                                if (data != null) {
                                    aid = data.optString("aid");
                                    // Each value is cached only when non-empty, so an empty aid
                                    // leaves the cache unset and the next fetchAid call asks the
                                    // server again.
                                    if (!TextUtils.isEmpty(aid)) {
                                        SharedPreferencesUtil.put(context, "sso_aid", aid);
                                    }
                                    sub = data.optString("sub");
                                    if (!TextUtils.isEmpty(sub)) {
                                        SharedPreferencesUtil.put(context, "sso_sub", sub);
                                    }
                                } else {
                                    Config.e("sso_upload_aid_error = data error");
                                }
                            } else {
                                Config.e("sso_upload_aid_error : code = " + code + ", msg = " + msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Config.e("sso_upload_aid_error = " + e.getMessage());
                        } finally {
                            if (aid == null) {
                                aid = "";
                            }
                            if (sub == null) {
                                sub = "";
                            }
                            if (callback != null) {
                                callback.onAidResult(aid, sub);
                                // The dix upload is tied to the callback: with a null callback the
                                // pair is cached but nothing is uploaded.
                                uploadDix(context, aid, sub);
                            }
                        }
                    }
                }).
                execute();
    }

    public interface SsoAidCallback {
        void onAidResult(String aid, String sub);
    }
}
