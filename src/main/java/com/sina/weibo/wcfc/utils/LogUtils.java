/*
 * Static log methods that forward to android.util.Log only while the shared Config's switch is on;
 * forms without a tag use the default tag. Each message passes through String.valueOf, so a null
 * message is logged as the text null.
 */
package com.sina.weibo.wcfc.utils;

import android.util.Log;

/**
 * Log facade of the super-topic framework. Nothing is written until the log switch is turned on
 * through init().setLogSwitch(true).
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "WCFF";
    /**
     * One Config shared by all callers, which init() hands out for setting the switch.
     */
    private static final Config CONFIG = new Config();

    public static Config init() {
        return CONFIG;
    }

    public static void v(String tag, String msg) {
        if (CONFIG.logSwitch) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (CONFIG.logSwitch) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (CONFIG.logSwitch) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (CONFIG.logSwitch) {
            Log.w(DEFAULT_TAG, String.valueOf(msg));
        }
    }

    /**
     * The throwable alone is logged under the default tag with its stack trace.
     */
    public static void w(Throwable tr) {
        if (CONFIG.logSwitch) {
            Log.w(DEFAULT_TAG, tr);
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(Throwable tr) {
        if (CONFIG.logSwitch) {
            // The message is empty, so the output is just the stack trace.
            Log.e(DEFAULT_TAG, "", tr);
        }
    }

    public static void e(String tag, String msg) {
        if (CONFIG.logSwitch) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Objects are logged by their string form, e.g. the number 42 as 42, through e(tag, String).
     */
    public static void e(String tag, Object msg) {
        e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        e(tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (CONFIG.logSwitch) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static class Config {
        /**
         * Volatile so that a switch turned on by one thread is seen by logging calls on other
         * threads without locking.
         */
        private volatile boolean logSwitch;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public boolean getLogSwitch() {
            return logSwitch;
        }
    }
}
