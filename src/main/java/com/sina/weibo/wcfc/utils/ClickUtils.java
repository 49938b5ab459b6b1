/*
 * Debounces user input with static timestamps: one 600 ms window for any tap, a 2000 ms window for
 * back presses, and a 600 ms window per string key kept in a small LRU cache. Each check reads the
 * wall clock and returns true while inside its window. It records the time only when it returns
 * false, and the timestamps are shared across the whole process.
 */
package com.sina.weibo.wcfc.utils;

import androidx.collection.LruCache;

import java.util.Calendar;

public class ClickUtils {
    public static final int MIN_CLICK_DELAY_TIME = 600;
    public static final int MIN_BACK_DELAY_TIME = 2000;
    private static long lastClickTime;
    private static long lastBackTime;
    /**
     * Last accepted tap time per key. With capacity 4, a fifth distinct key evicts the least
     * recently used one, and that key then behaves as if it had never been tapped.
     */
    private static LruCache<String, Long> mapTime = new LruCache<>(4);

    public ClickUtils() {
    }

    public static boolean isDoubelBack() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastBackTime <= 2000L) {
            return true;
        } else {
            lastBackTime = currentTime;
            return false;
        }
    }

    public static boolean isDoubleClick() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Uses its own lastClickTime, separate from isDoubelBack(). The time only updates on a false result, so
        // taps inside 600 ms keep counting from the last accepted tap.
        if (currentTime - lastClickTime <= 600L) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    public static boolean isDoubleClick(String className) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        Long lastTime = mapTime.get(className);
        // A missing key falls back to 0, so the first call for a key compares against the epoch
        // and always returns false.
        if (lastTime == null) {
            lastTime = 0L;
        }

        LogUtils.i("currentTime:" + currentTime + " lastTime:" + lastTime);
        if (currentTime - lastTime <= 600L) {
            LogUtils.i("in delay");
            return true;
        } else {
            LogUtils.i("out delay");
            mapTime.put(className, currentTime);
            return false;
        }
    }
}
