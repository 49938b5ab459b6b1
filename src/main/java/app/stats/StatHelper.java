/*
 * Package-private static helpers. The screen and access values come from LogUtils bound to the
 * given Context, and the current date, time and millisecond count are returned as strings.
 */
package app.stats;

import android.content.Context;

import cn.com.galvevio.locallog.manager.LogUtils;

/**
 * Device values and times for the statistics records (LogUtils does the work).
 */
class StatHelper {

    /** "width x height" of the screen. */
    static String getResolution(Context context) {
        return LogUtils.getInstance(context).getScreenResolution();
    }

    /** The network access point: "wifi" or the mobile APN. */
    static String getAccess(Context context) {
        return LogUtils.getInstance(context).getNetAccessPointName();
    }

    /**
     * getDate and getTime use LogUtils' static string forms of now, so their format is whatever
     * LogUtils produces.
     */
    static String getDate() {
        return LogUtils.getDateNowString();
    }

    static String getTime() {
        return LogUtils.getTimeNowString();
    }

    /** The time part of a session id: now in ms. */
    static String getSessionSuffix() {
        // A plain decimal millisecond count, so two calls within the same millisecond give the
        // same suffix.
        return String.valueOf(System.currentTimeMillis());
    }
}
