/*
 * init must run first to set the device id and app version; until then both fields are blank in
 * every line. Each generate method passes a fixed event name and its values to line. line builds
 * the shared prefix and then appends the values in argument order.
 */
package com.sina.sinavideo.util.statistics;

import android.content.Context;
import android.os.Build;

import com.sina.sinavideo.util.Utility;

/**
 * Builds the player's statistic lines: the event, the time, the device and the video url, then
 * the event's own values, joined by "|".
 */
public class StatisticUtil {
    private static String sDeviceId = "";
    private static String sAppVersion = "";

    public static void init(Context context, String deviceId) {
        // A null device id is stored as empty, so that field never prints as "null".
        sDeviceId = deviceId != null ? deviceId : "";
        sAppVersion = Utility.getVersionName(context);
    }

    /**
     * For example, line("seek", u, "10", "20") gives seek|<ms>|<device>|<version>|<model>|u|10|20.
     * A null url or value is written as "null", and values go in as they are.
     */
    private static String line(String event, String url, Object... values) {
        StringBuilder sb = new StringBuilder(event).append('|').append(System.currentTimeMillis())
                .append('|').append(sDeviceId).append('|').append(sAppVersion).append('|')
                .append(Build.MODEL).append('|').append(url);
        for (Object v : values) {
            // StringBuilder.append(Object) uses String.valueOf, so Object parameters such as times
            // or positions print through their toString.
            sb.append('|').append(v);
        }
        return sb.toString();
    }

    public static String generateBaseInfoData(String url) {
        return line("base_info", url);
    }

    public static String generateStartPlayerModuleData(String url, String listSize) {
        return line("start_player", url, listSize);
    }

    public static String generatePlayVideoOperationData(String url, String title, String playUrl) {
        return line("play_video", url, title, playUrl);
    }

    public static String generateFirstFrameData(String url, String duration, Object preparedTime, Object bufferStart, Object bufferEnd) {
        return line("first_frame", url, duration, preparedTime, bufferStart, bufferEnd);
    }

    public static String generateHighPingStartData(String url, Object time, Object position, Object output, Object extra) {
        return line("high_ping_start", url, time, position, output, extra);
    }

    public static String generateHighPingEndData(String url, Object time, Object position, Object output, Object extra) {
        return line("high_ping_end", url, time, position, output, extra);
    }

    public static String generatePauseData(String url, String position) {
        return line("pause", url, position);
    }

    public static String generateResumeData(String url, String pauseTime, String pauseDuration) {
        return line("resume", url, pauseTime, pauseDuration);
    }

    public static String generateSeekData(String url, String from, String to) {
        return line("seek", url, from, to);
    }
}
