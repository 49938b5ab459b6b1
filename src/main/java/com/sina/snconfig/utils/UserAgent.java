/*
 * Builds a user-agent string from device build fields, the app name, a version code, the platform,
 * the OS release and a channel. It formats the string once and keeps it in a static field for all
 * later calls.
 */
package com.sina.snconfig.utils;

import android.os.Build;

import java.util.Locale;

public final class UserAgent {
    private static String userAgent;

    /**
     * Only the first call's arguments matter. Later calls return the cached string even when given
     * a different version code or channel.
     */
    public static String getUserAgent(String version_code, int version_channel) {

        if (userAgent == null) {
            synchronized (UserAgent.class) {
                // Checked again under the class lock so that threads which waited on the lock do
                // not format a second time.
                if (userAgent == null) {
                    userAgent = String.format(Locale.getDefault(),
                            "",
                            Build.MANUFACTURER,
                            Build.MODEL,
                            "sinanews",
                            version_code,
                            "android",
                            Build.VERSION.RELEASE,
                            version_channel);
                }
            }
        }

        return userAgent;

    }
}
