/*
 * A process-wide volatile switch, off by default, decides whether handle rethrows the
 * RuntimeException or logs it. SNLogManagerCore routes every failure of its queued tasks here.
 */
package com.sina.simasdk.cache.db;

import app.log.AppLogger;

/**
 * When enabled, a failure of the log cache is logged and swallowed; when disabled it is thrown on
 * to the caller.
 */
public class DBExceptionHandler {

    private static volatile boolean isEnable;

    public static void setIsEnable(boolean enable) {
        isEnable = enable;
    }

    public static void handle(RuntimeException e) {
        if (!isEnable) {
            throw e;
        }
        AppLogger.error("SIMA_SDK_LOG", e, "log cache failed");
    }
}
