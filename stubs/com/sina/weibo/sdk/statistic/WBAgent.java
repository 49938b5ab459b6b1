// Stand-in for the statistics agent of the Weibo open SDK (not served by any registry). Uploading
// usage logs to Weibo's servers is not rebuilt: events are written to the device log only.
package com.sina.weibo.sdk.statistic;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class WBAgent {
    private static final String TAG = "WBAgent";

    public static void registerApptoAd(Context context, String appKey, String channel, Map<String, String> extra) {
        Log.d(TAG, "register app " + appKey + " channel " + channel);
    }

    public static void uploadAppLogs(Context context) {
    }

    public static void setUploadInterval(long interval) {
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void onEvent(Context context, String event, Map<String, String> extend) {
        Log.d(TAG, "event " + event + " " + extend);
    }
}
