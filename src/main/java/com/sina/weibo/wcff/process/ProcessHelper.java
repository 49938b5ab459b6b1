package com.sina.weibo.wcff.process;

import android.app.ActivityManager;
import android.content.Context;

import com.sina.weibo.wcfc.utils.Utils;

import java.util.List;

/**
 * Process information.
 */
public class ProcessHelper {

    /**
     * The name of the process with the given id, or null when it is not found.
     */
    public static String getProcessName(int pid) {
        Context context = Utils.getContext();
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
