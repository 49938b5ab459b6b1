/*
 * Requests the remote player configuration, stores the accepted values in a static string map, and
 * passes two network switches to NetworkLinkPreference. configManagerRequest builds the query URL
 * and starts a ConfigManagerAsyncTask through startRequest. On success, parseJsonData checks the
 * response's code, applt and appver, then copies recognised body keys into mConfigMap. After that
 * it sets mIsFinish and builds the NetworkLinkPreference string. getValueByKey and isFinish read
 * that shared static state. They return null or false until a response has been applied.
 */
package com.sina.sinavideo.coreplayer.utils.configManager;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.sina.sinavideo.coreplayer.CoreApplication;
import com.sina.sinavideo.coreplayer.CoreVideoConfig;
import com.sina.sinavideo.coreplayer.networkLinkPreference.NetworkLinkPreference;
import com.sina.sinavideo.coreplayer.utils.VDLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManagerParse {
    private final static String TAG = "ConfigManagerParse";

    private static final String baseUrl = "https://config-api.example/public/config?";
    /**
     * Sent as appver. parseJsonData then requires the response's appver to equal the same "1.0"
     * literal.
     */
    private static final String SDKVER = "1.0";
    /**
     * Becomes true only after a response with code 1 and a body is fully accepted. Nothing here
     * resets it to false.
     */
    private static boolean mIsFinish = false;

    ConfigManagerParse() {

    }

    /**
     * Held per instance. configManagerRequest makes a new instance on every call, so the cancel in
     * startRequest only affects repeat calls on the same instance.
     */
    private ConfigManagerAsyncTask mQueryTask = null;


    //服务端下发的配置项，key 见 parseJsonData
    public static Map<String, String> mConfigMap = new HashMap<>();


    /**
     * For an app name of "demo", the query appended to baseUrl is
     * "&appname=demo&appver=1.0&applt=android&gray=<device id>&rule=1". The two empty appends add
     * nothing.
     */
    public static void configManagerRequest() {
        String appName = CoreApplication.getInstance().getAPPName();
        StringBuilder url = new StringBuilder(baseUrl).append("").append("").append("&appname=")
                .append(appName).append("&appver=").append(SDKVER).append("&applt=android&gray=")
                .append(CoreVideoConfig.getDeviceId()).append("&rule=1");
        com.sina.sinavideo.coreplayer.utils.configManager.RequestParam builder = new com.sina.sinavideo.coreplayer.utils.configManager.RequestParam();
        builder.setUri(url.toString());
        builder.addHeader("UserAgent", CoreVideoConfig.getUserAgent());
        ConfigManagerParse request = new ConfigManagerParse();
        request.startRequest(builder);
    }
    /**
     * Missing and empty values both come back as null, so callers need only a null check.
     */
    public static String getValueByKey(String key) {
        String value = null;
        value = mConfigMap.get(key);
        if (TextUtils.isEmpty(value)) {
            Log.i(TAG, "mConfigMap = " + mConfigMap.hashCode() + "mConfigMap num = " + mConfigMap.size());
            value = null;
        }
        return value;
    }

    public static boolean isFinish() {
        return mIsFinish;
    }


    /**
     * Rejection order: code must be 1, data must be a non-empty array, and applt and appver must
     * match when present. Finally, a body object must exist. Any rejection returns false and
     * leaves mIsFinish unchanged.
     */
    private boolean parseJsonData(String json) {
        try {
            Log.i(TAG, "json:" + json);
            JSONObject obj = new JSONObject(json);
            // The -1 default makes a response without a code fail the check below.
            int code = -1;
            if (obj.has("code")) {
                code = obj.getInt("code");
            }
            JSONArray dataArray = null;
            if (obj.has("data")) {
                // Throws if data is not an array. The outer catch then returns false.
                dataArray = obj.getJSONArray("data");
            }
            if (code != 1)
                return false;
            Log.i(TAG, "code =" + code);
            if (dataArray == null || dataArray.length() <= 0) {
                Log.i(TAG, "parse data error");
                return false;
            }
            // Only the first element of the data array is read.
            JSONObject data = dataArray.getJSONObject(0);
            // A missing applt is accepted. A present one must be "android", ignoring case.
            if (data.has("applt")) {
                String applt = data.getString("applt");
                if (!applt.equalsIgnoreCase("android")) {
                    Log.i(TAG, "applt error applt = " + applt);
                    return false;
                }
            }

            if (data.has("appver")) {
                String appver = data.getString("appver");
                // An exact, case-sensitive match. A missing appver is accepted.
                if (!appver.equals("1.0"))
                    return false;
            }
            if (data.has("body")) {
                JSONObject body = data.getJSONObject("body");
                // Each key is copied only when non-empty. The map is never cleared, so a key
                // absent from this response keeps the value from an earlier one.
                if (body.has("realFirstFrame")) {
                    String realFirstFrame = body.getString("realFirstFrame");
                    if (!TextUtils.isEmpty(realFirstFrame))
                        mConfigMap.put("realFirstFrame", realFirstFrame);
                }

                if (body.has("cacheTime")) {
                    String cacheTime = body.getString("cacheTime");
                    if (!TextUtils.isEmpty(cacheTime))
                        mConfigMap.put("cacheTime", cacheTime);
                }

                if (body.has("taskNum")) {
                    String taskNum = body.getString("taskNum");
                    if (!TextUtils.isEmpty(taskNum))
                        mConfigMap.put("taskNum", taskNum);
                }
                if (body.has("lqCache")) {
                    String lqCache = body.getString("lqCache");
                    if (!TextUtils.isEmpty(lqCache))
                        mConfigMap.put("lqCache", lqCache);
                }

                if (body.has("enableCronet")) {
                    String enableCronet = body.getString("enableCronet");
                    if (!TextUtils.isEmpty(enableCronet))
                        mConfigMap.put("enableCronet", enableCronet);
                }

                if (body.has("enableWeiboHttpDns")) {
                    String enableWeiboHttpDns = body.getString("enableWeiboHttpDns");
                    if (!TextUtils.isEmpty(enableWeiboHttpDns))
                        mConfigMap.put("enableWeiboHttpDns", enableWeiboHttpDns);
                }

                if (body.has("hls_probesize")) {
                    String hlsProbesize = body.getString("hls_probesize");
                    if (!TextUtils.isEmpty(hlsProbesize))
                        mConfigMap.put("hls_probesize", hlsProbesize);
                }

                if (body.has("pingSwitch")) {
                    String pingswitch = body.getString("pingSwitch");
                    if (!TextUtils.isEmpty(pingswitch))
                        mConfigMap.put("pingSwitch", pingswitch);
                }
                if (body.has("nlpSwitch")) {
                    String nlpswitch = body.getString("nlpSwitch");
                    if (!TextUtils.isEmpty(nlpswitch))
                        mConfigMap.put("nlpSwitch", nlpswitch);
                }
                if (body.has("hardwareDecode")) {
                    String hardwareDecode = body.getString("hardwareDecode");
                    if (!TextUtils.isEmpty(hardwareDecode))
                        mConfigMap.put("hardwareDecode", hardwareDecode);
                }
                if (body.has("httpdnsSwitchV2")) {
                    String httpdnsSwitchV2 = body.getString("httpdnsSwitchV2");
                    if (!TextUtils.isEmpty(httpdnsSwitchV2))
                        mConfigMap.put("httpdnsSwitchV2", httpdnsSwitchV2);
                }
                if (body.has("sendBufferStart")) {
                    String httpdnsSwitchV2 = body.getString("sendBufferStart");
                    if (!TextUtils.isEmpty(httpdnsSwitchV2))
                        mConfigMap.put("sendBufferStart", httpdnsSwitchV2);
                }
                if (body.has("cacheRequestInfoNum")) {
                    String cacheRequestInfoNum = body.getString("cacheRequestInfoNum");
                    if (!TextUtils.isEmpty(cacheRequestInfoNum))
                        mConfigMap.put("cacheRequestInfoNum", cacheRequestInfoNum);
                }
            } else {
                return false;
            }
            // Set before the NetworkLinkPreference call, so it stays true even if that call
            // throws.
            mIsFinish = true;
            //更新nlpconfig
            String nlpconfig = "";

            // With pingSwitch "1" and httpdnsSwitchV2 "0", the string becomes
            // "pingSwitch:1;httpdnsSwitchV2:0;". A key whose value is null is left out.
            String key = "pingSwitch";
            String pingValue = ConfigManagerParse.getValueByKey(key);
            com.sina.sinavideo.coreplayer.utils.VDLog.i(TAG, "ConfigManager pingSwitch = " + pingValue);
            if (pingValue != null) {
                nlpconfig += key + ":" + pingValue + ";";
            }

            key = "httpdnsSwitchV2";
            String flag = ConfigManagerParse.getValueByKey(key);
            com.sina.sinavideo.coreplayer.utils.VDLog.i(TAG, "ConfigManager httpdnsSwitchV2 = " + flag);
            if (flag != null) {
                nlpconfig += key + ":" + flag + ";";
            }


            // Sent only when at least one of the two switches is present.
            if (!nlpconfig.equals("")) {
                try {
                    com.sina.sinavideo.coreplayer.utils.VDLog.i(TAG, "nlpconfig = " + nlpconfig);
                    NetworkLinkPreference.setConfigString(nlpconfig);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * cancel(true) makes AsyncTask skip onPostExecute for the old task, so a stale response from
     * it is never parsed.
     */
    public void startRequest(final RequestParam param) {
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }
        mQueryTask = new ConfigManagerAsyncTask(new ConfigManagerAsyncTask.Callback() {
            @Override
            public void onSuccess(String response) {
                // Called on the main thread, so mConfigMap and mIsFinish are written there. The
                // boolean result is ignored.
                parseJsonData(response);
            }

            @Override
            public void onError() {

            }
        });
        // THREAD_POOL_EXECUTOR lets the request run in parallel with other AsyncTasks, rather than
        // queue behind them on the default serial executor.
        mQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param.getUri());
    }
}
