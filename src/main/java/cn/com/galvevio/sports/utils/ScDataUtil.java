/*
 * Stores a long per column, keyed by the column id, in a private preferences file named sc_data
 * that is opened through the application context. put writes with apply, so the disk write happens
 * asynchronously.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * When each special column was last opened, in seconds, kept in preferences.
 */
public class ScDataUtil {

    private static SharedPreferences prefs() {
        return SportsApp.getContext().getSharedPreferences("sc_data", Context.MODE_PRIVATE);
    }

    public static void put(String columnId, long seconds) {
        prefs().edit().putLong(columnId, seconds).apply();
    }

    public static long get(String columnId) {
        // A column that was never stored reads as 0.
        return prefs().getLong(columnId, 0);
    }
}
