/*
 * Static helpers that query ActivityManager and PackageManager about this app's process, tasks,
 * activities, services and installed packages. They also check whether a UI object is gone, build
 * an APK install intent, and kill the current process. getTopActivity and getActivityCount are
 * private helpers used by the foreground checks. Most methods return false, an empty string or
 * null instead of throwing when the context or a system service is missing.
 */
package com.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.base.log.Config;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ProcessUtil {
    /**
     * True for null, a View with no context, a finishing Activity, or a Fragment that is not
     * added, is detached or has no activity. Any other object gives false, so callers can skip UI
     * work on objects that are going away.
     */
    public static boolean assertIsDestroy(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof View && ((View) o).getContext() == null) {
            return true;
        }
        if (o instanceof Activity && ((Activity) o).isFinishing()) {
            return true;
        }
        if (o instanceof Fragment &&
                (!((Fragment) o).isAdded() || ((Fragment) o).isDetached() || ((Fragment) o).getActivity() == null)) {
            return true;
        }
        return false;
    }

    /**
     * True when at least one activity resolves the intent. A NullPointerException, for example
     * from a null context, yields false.
     */
    public static boolean deviceCanHandleIntent(Context context, Intent intent) {
        try {
            PackageManager packageManager = context.getPackageManager();
            List activities = packageManager.queryIntentActivities(intent, 0);
            return !activities.isEmpty();
        } catch (NullPointerException ignored) {
            return false;
        }
    }

    /**
     * Sums numActivities over up to 10 running tasks whose base activity belongs to this package.
     * For example, tasks holding 3 and 1 of its activities give 4. The count is logged through
     * Config.e before it is returned.
     */
    private static int getActivityCount(Context context) {
        if (context == null) {
            return 0;
        }
        int count = 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
        if (taskList != null) {
            for (ActivityManager.RunningTaskInfo appTask : taskList) {
                if (appTask != null) {
                    if (appTask.baseActivity == null) {
                        continue;
                    }
                    String packageName = appTask.baseActivity.getPackageName();
                    if (TextUtils.isEmpty(packageName)) {
                        continue;
                    }
                    if (packageName.equals(context.getPackageName())) {
                        count = count + appTask.numActivities;
                    }
                }
            }
        }
        Config.e("APPGround: Activity_count = " + count);
        return count;
    }

    /**
     * On API 28 and above the name comes from Application.getProcessName. Below that, the running
     * processes are scanned for the current pid, and an empty string is returned when none
     * matches.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            Log.i("<dex>", "getCurrentProcessName: " + processName);
            return processName;
        } else {
            String processName = "";
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return "";
            }
            List l = am.getRunningAppProcesses();
            if (l == null)
                return "";
            Iterator i = l.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
                if (info != null && info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            return processName;
        }


    }

    /**
     * Takes the top activity of the first task from getRunningTasks(1); null when the service or
     * task list is unavailable.
     */
    private static ComponentName getTopActivity(Context context) {
        if (context == null) {
            return null;
        }
        ComponentName cn = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && tasks.size() > 0) {
                cn = tasks.get(0).topActivity;
            }
        }
        return cn;
    }

    /**
     * Only builds the intent and does not start it; returns null when the file is null or does not
     * exist.
     */
    public static Intent installApk(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 the data uri comes from FileUtil.getUriForFile, and the read grant lets the
        // installer open it.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // NEW_TASK lets the intent be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(FileUtil.getUriForFile(context, file),
                "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Compares the full ComponentName, package and class, with the top activity, and gives false
     * when the top is unknown. The result is a boxed Boolean.
     */
    public static Boolean isActivityOnForeground(Context context, ComponentName activityName) {
        ComponentName cn = ProcessUtil.getTopActivity(context);
        if (cn == null) {
            return false;
        }

        return cn.equals(activityName);
    }

    /**
     * Scans up to 100 running tasks and returns true as soon as one has its top or base activity
     * in this package.
     */
    public static boolean isAppAlive(Context context) {
        if (context == null)
            return false;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = mActivityManager.getRunningTasks(100);
        if (runningTaskInfoList == null || runningTaskInfoList.isEmpty()) {
            return false;
        }
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfoList) {
            if (taskInfo == null) {
                continue;
            }
            if ((taskInfo.topActivity != null && taskInfo.topActivity.getPackageName().equals(packageName)) ||
                    (taskInfo.baseActivity != null && taskInfo.baseActivity.getPackageName().equals(packageName))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan of all installed packages for an exact name match. The context is not
     * null-checked.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos == null || packageInfos.size() <= 0) {
            return false;
        }

        int size = packageInfos.size();
        for (int i = 0; i < size; ++i) {
            PackageInfo info = packageInfos.get(i);
            if (info != null && !TextUtils.isEmpty(info.packageName) && packageName.equals(info.packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Foreground means both that the process named like the package has IMPORTANCE_FOREGROUND and
     * that at least one of its activities is counted in a running task.
     */
    @Deprecated
    public static boolean isAppOnForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        boolean isforeground = false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isforeground = true;
                }
                // The loop stops at the first process whose name equals the package, even when it
                // is not in the foreground.
                break;
            }
        }

        // getActivityCount runs and logs even when the importance check has already failed.
        int activity_count = ProcessUtil.getActivityCount(context);

        if (!isforeground) {
            return false;
        }

        if (activity_count == 0) {
            return false;
        }
        return true;
    }

    /**
     * 服务是否在运行
     *
     * @param context   上下文
     * @param className 完整包名的类名
     * @return true 在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // Integer.MAX_VALUE is passed as the limit so the list is not cut short.
        List<ActivityManager.RunningServiceInfo> mServiceList = activityManager.getRunningServices(
                Integer.MAX_VALUE);
        if (mServiceList == null || mServiceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < mServiceList.size(); i++) {
            ActivityManager.RunningServiceInfo info = mServiceList.get(i);
            // Requires an exact match with the full class name of the service.
            if (info != null
                    && info.service != null
                    && !TextUtils.isEmpty(info.service.getClassName())
                    && info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTopActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        // A destroyed activity never counts as top; isDestroyed exists only from API 17, hence the
        // version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return false;
        }

        ComponentName cn = getTopActivity(activity);
        if (cn == null) {
            return false;
        }

        // Compares class names only, not the package of the top activity.
        return cn.getClassName().equals(activity.getClass().getName());
    }

    public static void kill() {
        // Ends the current process at once, with no cleanup of components or pending work.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
}
