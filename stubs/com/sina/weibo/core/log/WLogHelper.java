// Stand-in for the Weibo open SDK core (not served by any registry). Its usage log is uploaded to
// Weibo's servers; that is not rebuilt: the records go to the device log.
package com.sina.weibo.core.log;

import android.content.Context;

import com.sina.weibo.core.utils.LogUtil;

public class WLogHelper {
    private static final String TAG = "WLog";

    public static void recordAppStart(Context context) {
        LogUtil.d(TAG, "app start");
    }

    public static void recordAppEnd(Context context, long duration) {
        LogUtil.d(TAG, "app end after " + duration + " ms");
    }

    public static void recordAppInstall(Context context) {
        LogUtil.d(TAG, "app install");
    }

    public static void recordAid(Context context, String event, String content) {
        LogUtil.d(TAG, event + " " + content);
    }

    public static void recordPatchLog(Context context, String event, String content) {
        LogUtil.d(TAG, event + " " + content);
    }
}
