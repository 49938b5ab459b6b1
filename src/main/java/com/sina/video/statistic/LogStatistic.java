/*
 * Writes each player event as one info line under the SVPLOG tag. Each public method fixes an
 * event name and hands the url and any extra value to one formatter.
 */
package com.sina.video.statistic;

import android.content.Context;
import android.util.Log;

/**
 * The player's play-state statistics (SVPLOG events), written to the log under "SVPLOG".
 */
public class LogStatistic {
    private static final String TAG = "SVPLOG";

    private static void log(String event, String url, Object extra) {
        // The line is the event, the url, then the extra if one is given: PlayIdx with index 3
        // prints PlayIdx, the url, then 3. A null extra adds nothing.
        Log.i(TAG, event + " " + url + (extra != null ? " " + extra : ""));
    }

    public static void log_SVPLOGPreTime(Context context, String url) {
        log("PreTime", url, null);
    }

    public static void log_SVPLOGPlayEnd(Context context, String url) {
        log("PlayEnd", url, null);
    }

    public static void log_SVPLOGPlayIdx(Context context, String url, int index) {
        log("PlayIdx", url, index);
    }

    public static void log_SVPLOGBufferStateKeepUp(Context context, String url) {
        log("BufferStateKeepUp", url, null);
    }

    public static void log_SVPLOGBufferTime(Context context, String url, String time) {
        log("BufferTime", url, time);
    }

    public static void log_SVPLOGStateFail(Context context, String url) {
        log("StateFail", url, null);
    }

    public static void log_SVPLOGError(Context context, String url, String error) {
        log("Error", url, error);
    }
}
