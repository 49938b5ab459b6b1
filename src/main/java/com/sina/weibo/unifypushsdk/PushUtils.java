/*
 * Helpers for the push SDK: checking whether its background service is running, describing the
 * device and app version, building query strings and multipart bodies from Bundles, reading a
 * stream into a string, and logging bytes in hex. PushHttpManager relies on buildQueryString,
 * buildMultipartBody, readStream and logBytes; the other helpers stand alone.
 */
package com.sina.weibo.unifypushsdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.sina.push.utils.PushLog;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PushUtils {

    private static final String LOG_TAG = "PushUtils";

    public static boolean isServiceAlive(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The running-service list is copied, asking for up to Integer.MAX_VALUE entries.
        List<ActivityManager.RunningServiceInfo> appProcesses = new ArrayList<>(activityManager.getRunningServices(Integer.MAX_VALUE));
        boolean isLiveing = false;
        // An empty list returns false at once under its own tag suffix, unlike the not-found case
        // below, which uses the app id.
        if (appProcesses.size() == 0) {
            PushLog.setTagSuffix("1004");
            PushLog.notice("SinaPushService is not alive ");
            return false;
        }
        // From API 26 (Android O) on, the new service class is searched for; on older versions,
        // the old one.
        boolean isUseNewService = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? true : false;
        String serviceName = isUseNewService ? "com.sina.push.service.SinaPushNewService" : "com.sina.push.service.SinaPushService";
        for (ActivityManager.RunningServiceInfo appProcess : appProcesses) {
            // A match needs both the app's ":remote" process and the class name. getShortClassName
            // shortens a class name only when it starts with the component's package, so these
            // full names match only for a service class outside that package.
            if ((context.getPackageName() + ":remote").equals(appProcess.process) && serviceName.equals(appProcess.service.getShortClassName())) {
                // The new service counts as alive as soon as it is found, whatever its started
                // flag; the old service must also report started.
                if (isUseNewService) {
                    isLiveing = true;
                    PushLog.info("SinaPushNewService is alive ：activeSince="
                            + appProcess.activeSince
                            + ",crashCount=" + appProcess.crashCount + ", restarting=" + appProcess.restarting
                            + ",started=" + appProcess.started);
                    break;
                }
                if (appProcess.started) {
                    isLiveing = true;
                    PushLog.info("SinaPushService is alive ：activeSince="
                            + appProcess.activeSince
                            + ",crashCount=" + appProcess.crashCount + ", restarting=" + appProcess.restarting
                            + ",started=" + appProcess.started);
                    break;
                }
            }
        }
        if (!isLiveing) {
            PushLog.setTagSuffix(UnifiedPushClient.getAppId());
            PushLog.info("SinaPushService is not alive ");
        }
        return isLiveing;
    }

    public static String getDeviceInfo(Context context) {

        StringBuilder deviceInfoBuilder = new StringBuilder();
        deviceInfoBuilder.append(Build.MANUFACTURER);
        deviceInfoBuilder.append("-");
        deviceInfoBuilder.append(Build.MODEL);
        deviceInfoBuilder.append("__");
        deviceInfoBuilder.append("weibo");
        deviceInfoBuilder.append("__");
        try {
            // Runs of whitespace become underscores, and a lookup failure or a null version gives
            // "unknown". Maker M, model X1, version "1.2 beta" and release "13" give
            // "M-X1__weibo__1.2_beta__android__android13".
            deviceInfoBuilder.append(getAppVersion(context).replaceAll("\\s+", "_"));
        } catch (Exception exception) {
            deviceInfoBuilder.append("unknown");
        }
        deviceInfoBuilder.append("__");
        deviceInfoBuilder.append("android");
        deviceInfoBuilder.append("__");
        deviceInfoBuilder.append("android").append(Build.VERSION.RELEASE);
        return deviceInfoBuilder.toString();
    }

    public static String getAppVersion(Context mContext) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        // A null return reaches the caller; getDeviceInfo turns it into "unknown" through the
        // exception that replaceAll then throws.
        if (packageInfo == null) {
            return null;
        } else {
            return packageInfo.versionName;
        }
    }

    /**
     * 将非字节数据编码为multipart表单内容，字节数据跳过
     */
    public static String buildMultipartBody(Bundle params, final String BOUNDARY) {
        String ret = "";
        if (params == null) {
            return ret;
        }
        StringBuilder sb = new StringBuilder();
        String key;
        Object o;
        String value;
        for (String s : params.keySet()) {
            key = s;
            o = params.get(key);
            // byte[] values are skipped here and written separately by postWithOptions. Other
            // non-String values come back from getString as null and are sent as empty.
            if (o != null && o instanceof byte[]) {
                continue;
            }
            value = params.getString(key);
            if (null == value) {
                value = "";
            }
            // Only the key is URL-encoded; the value is added raw. Each part ends with CRLF, "--",
            // the boundary and CRLF, so the caller writes only the opening boundary.
            sb.append("Content-Disposition: form-data; name=\""
                    + URLEncoder.encode(key) + "\"" + "\r\n\r\n"
                    + value);
            sb.append("\r\n" + "--" + BOUNDARY + "\r\n");
        }
        return sb.toString();
    }

    public static void logBytes(String tag, byte[] bytes) {
        if(bytes == null || bytes.length == 0) {
            return ;
        }
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xff prints each byte as unsigned hex without zero padding, so -1
            // becomes "ff " and 10 becomes "a ".
            sb.append(Integer.toHexString(aByte & 0xff) + " ");
        }
        PushLogUtil.i(tag, sb.toString());
    }

    public static String readStream(InputStream is) throws IOException {
        // Bytes are decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        String line = null;
        try {
            // readLine drops line terminators, so a body "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // The reader is closed only on success. On failure the exception propagates and
            // closing is left to the caller, as readResponse does with its stream.
            reader.close();
        } catch (IOException e) {
            throw e;
        }
        return sb.toString();
    }

    public static String buildQueryString(Bundle bundle) {
        String ret = "";
        if (null == bundle) {
            return ret;
        }
        StringBuilder postDataBuilder = new StringBuilder();
        boolean isfirst = true;
        for (String key : bundle.keySet()) {
            if (isfirst) {
                isfirst = false;
            } else {
                postDataBuilder.append("&");
            }
            // Values that are not Strings become empty, so an int n=5 gives "n=". Both key and
            // value are URL-encoded, so q="a b" gives "q=a+b", and pairs follow the bundle's key
            // order.
            String value = bundle.getString(key);
            if (value == null) {
                value = "";
            }
            postDataBuilder.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(value));
        }
        return postDataBuilder.toString();
    }

    public static String getDeviceModel() {
        // Same text as the first segment of getDeviceInfo.
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }
}
