/*
 * Builds a user-agent string once from device build fields, the app name and the version code,
 * then returns that cached string, so the arguments of later calls are ignored.
 */
package com.sina.snconfig.utils;

import android.os.Build;

import java.util.Locale;

public final class UserAgentHelper {

    private static String userAgent;

    public static String getUserAgent(String appName, int versionCode) {
        if (userAgent == null) {
            synchronized (UserAgentHelper.class) {
                // Checked again under the class lock so that concurrent first callers format it
                // only once.
                if (userAgent == null) {
                    userAgent = String.format(Locale.getDefault(), "", Build.MANUFACTURER, Build.MODEL,
                            "sinanews", appName, "android", Build.VERSION.RELEASE, versionCode);
                }
            }
        }
        return userAgent;
    }
}
