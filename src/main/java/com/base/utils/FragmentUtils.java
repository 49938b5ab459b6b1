/*
 * Inherits FragmentStateUtils's checks and adds two pass-throughs to ProcessUtil: whether a
 * package is installed, and whether a service class is running.
 */
package com.base.utils;

import android.content.Context;

import com.base.util.ProcessUtil;

/**
 * Fragment state (com.base.util.FragmentStateUtils) and installed-app checks (ProcessUtil).
 */
public class FragmentUtils extends com.base.util.FragmentStateUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return ProcessUtil.isAppInstalled(context, packageName);
    }

    public static boolean isServiceRunning(Context context, String className) {
        return ProcessUtil.isServiceRunning(context, className);
    }
}
