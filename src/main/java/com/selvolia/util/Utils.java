/*
 * Static helpers that check whether the app has a running task and whether any activity can handle
 * an intent, and that URL-decode strings without throwing.
 */
package com.selvolia.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.List;

public class Utils {

    // 判断当前应用是否有任务在运行
    public static boolean isAppAlive(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager service = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (service == null) {
            return false;
        }
        // Only the first 100 tasks are inspected; a task counts when its top or base activity
        // belongs to this package.
        List<ActivityManager.RunningTaskInfo> infos = service.getRunningTasks(100);
        if (infos == null || infos.isEmpty()) {
            return false;
        }
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : infos) {
            if (info == null) {
                continue;
            }
            if (
                (info.topActivity != null && info.topActivity.getPackageName().equals(packageName))
                || (info.baseActivity != null && info.baseActivity.getPackageName().equals(packageName))
            ) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPageExits(Context context, Intent intent) {
        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            return !list.isEmpty();
        } catch (NullPointerException ex) {
            return false;
        }
    }

    /**
     * uri 参数解码，解码失败时返回原串
     */
    public static String decode(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            // '+' becomes a space, so "a%20b+c" gives "a b c"; a malformed escape such as "%G1"
            // throws, and the input comes back unchanged.
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

}
