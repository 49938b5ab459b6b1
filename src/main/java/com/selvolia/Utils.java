/*
 * Uses Android system services to check whether this app's package appears among running tasks,
 * and whether an Intent resolves to any activity. The two static helpers are independent and share
 * no state.
 */
package com.selvolia;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

class Utils {
    /**
     * 判断app是否运行
     */
    static boolean isAppAlive(Context context) {
        if(context == null)
            return false;
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // Only the first 100 tasks are examined; on newer Android versions this call may return
        // just the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> temp = activityManager.getRunningTasks(100);
        if (temp == null || temp.isEmpty()) {
            return false;
        }
        String appName = context.getPackageName();
        if(TextUtils.isEmpty(appName)){
            return false;
        }
        for (ActivityManager.RunningTaskInfo taskInfo : temp) {
            if(taskInfo == null){
                continue;
            }
            // A task counts if either its top or its base activity belongs to this package.
            if (taskInfo.topActivity != null&&taskInfo.topActivity.getPackageName().equals(appName)) {
                return true;
            }
            if (taskInfo.baseActivity != null&&taskInfo.baseActivity.getPackageName().equals(appName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断app此页面是否存在
     */
    public static boolean isPageExits(Context context,Intent localIntent) {
        boolean empty = false;
        try {
            // Flag 0 applies no match filters; an empty list means no activity handles the Intent.
            empty = context.getPackageManager().queryIntentActivities(localIntent, 0).isEmpty();
            if (empty) {
                return false;
            }
        }catch (NullPointerException e){

            // A null context surfaces here and is reported as not found.
            return false;
        }
        return true;
    }
}
