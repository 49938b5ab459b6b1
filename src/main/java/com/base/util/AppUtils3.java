/*
 * Static helpers that ask the Android ActivityManager and PackageManager about the running app.
 * They cover its process name, whether it is in the foreground, whether a named service runs and
 * whether an intent has a receiving activity. There is also an APK install intent builder, a
 * liveness check for views, activities and fragments, and a call that kills the current process.
 * The foreground check uses two sources: the importance of the app's process and the activity
 * count from the private task scan, and it is true only when both agree. No state is kept between
 * calls.
 */
package com.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.res.log.Logger;

public class AppUtils3 {

    /**
     * Returns null when the file is null or absent, so callers must check before starting the
     * intent. NEW_TASK lets the intent be started from a non-activity context, and on Android N
     * and later the read grant lets the receiving installer open the URI that FileUtils builds.
     */
    public static Intent getApkInstallIntent(Context context, File apkFile) {
        if (apkFile != null && apkFile.exists()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(FileUtils.getUriForFile(context, apkFile), "application/vnd.android.package-archive");
            return install;
        }
        return null;
    }

    /**
     * 获取当前运行进程的名称
     */
    public static String getProcessName(Context context) {
        if (context == null)
            return "";
        // Finds the first running process whose pid matches ours. It returns null, not an empty
        // string, when none matches, and an empty string only when the context or service is
        // missing.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return "";
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            android.app.ActivityManager.RunningAppProcessInfo info = (android.app.ActivityManager.RunningAppProcessInfo) (i.next());
            if (info.pid == pid) {
                processName = info.processName;
                return processName;
            }
        }
        return processName;
    }

    /**
     * 判断当前应用是否在前台。前台：true，后台：false
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }

        List<RunningAppProcessInfo> runningProcesses = activityManager
                .getRunningAppProcesses();
        if (runningProcesses == null) {
            return false;
        }

        final String packageName = context.getPackageName();

        boolean bResult = false;
        // Only the first process whose name equals the package name decides the result, so a
        // secondary process with a suffixed name never matches.
        for (RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(packageName)) {
                if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND/* 100 */) {
                    bResult = true;
                } else {
                    bResult = false;
                }
                break;
            }
        }
        // Importance alone is not enough: the app must also have at least one activity in its own
        // tasks. For example, importance 100 with an activity count of 0 still returns false.
        int activityCount = getActivityCount(context);
        bResult = bResult && (activityCount != 0);
        return bResult;
    }

    public static boolean isServiceRunning(Context context, String servicesName) {
        if (context == null || TextUtils.isEmpty(servicesName)) {
            return false;
        } else {
            boolean serviceRunning = false;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            } else {
                // Integer.MAX_VALUE asks for every running service rather than a capped list.
                // Names are compared against the full class name, so a simple name never matches.
                List<RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
                if (serviceList != null && serviceList.size() > 0) {
                    for (int i = 0; i < serviceList.size(); i++) {
                        RunningServiceInfo serviceInfo = serviceList.get(i);
                        if (serviceInfo != null && serviceInfo.service != null && !TextUtils.isEmpty(serviceInfo.service.getClassName()) &&
                                serviceInfo.service.getClassName().equals(servicesName)) {
                            serviceRunning = true;
                            break;
                        }
                    }
                }
                return serviceRunning;
            }
        }
    }

    /**
     * 判断对象是否被销毁。
     *
     * @param obj 待判断的对象
     * @return 对象是否被销毁
     */
    public static boolean isDestroyed(Object obj) {
        // A null object counts as destroyed, while any type other than View, Activity or Fragment
        // counts as alive.
        if (obj == null) {
            return true;
        } else if (obj instanceof View) {
            View view = (View) obj;
            return view.getContext() == null;
        } else if (obj instanceof Activity) {
            Activity activity = (Activity) obj;
            return activity.isFinishing();
        } else if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            // A fragment counts as gone when it is not added, is detached or has lost its host
            // activity; any one of the three is enough.
            return !fragment.isAdded() || fragment.isDetached() || fragment.getActivity() == null;
        }
        return false;
    }

    /**
     * 判断Intent是否可以被接收 当使用Intent启动其他组件时，需要判断是否存在能够接收该Intent的组件
     *
     * @param context 默认上下文
     * @param intent  Intent对象
     * @return 是否存在可接收的组件
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        // A null context, or a null list from the query, raises NullPointerException, and that is
        // turned into false.
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            return !resolveInfos.isEmpty();
        } catch (NullPointerException e) {
            return false;
        }
    }


    /**
     * Sums the activity counts of the recent tasks whose base activity belongs to this package.
     * For example, two matching tasks holding 2 and 3 activities give 5, while tasks from other
     * packages or with no base activity add nothing.
     */
    private static int getActivityCount(Context context) {
        if (context == null) {
            return 0;
        }

        int ret = 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        //Get up to 10 running tasks.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(10);
        // A null list means no tasks were reported, so the count stays 0 and isAppInForeground
        // returns false.
        if (runningTasks == null) {
            return ret;
        }

        Iterator<ActivityManager.RunningTaskInfo> iterator = runningTasks.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningTaskInfo task = iterator.next();
            if (task == null || task.baseActivity == null) {
                continue;
            }
            String packageName = task.baseActivity.getPackageName();
            if (TextUtils.isEmpty(packageName) || !packageName.equals(context.getPackageName())) {
                continue;
            }

            //If found the activities that is all belong to the package name, save the number.
            ret += task.numActivities;
        }


        Logger.log("APPGround: Activity_count = " + ret);
        return ret;
    }

    /**
     * 杀掉当前的进程
     */
    public static void killCurrentProcess() {
        // Ends the calling process by its own pid, so nothing after this call in the caller is
        // expected to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
