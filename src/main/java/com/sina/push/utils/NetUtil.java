/*
 * Answers the push service's feature switches. Every new-service switch follows the single
 * API-level test, so they are all true together on Android O and later and all false below it. The
 * remaining switches are fixed constants, or read the logging flag and last detected network at
 * the time of the call.
 */
package com.sina.push.utils;

import android.content.Context;
import android.os.Build;

import com.sina.push.network.NetworkStatus;

/**
 * Switches that pick the push service variant and its extras. From Android O (API 26) on, a
 * started background service is not allowed, so the job-based SinaPushNewService (with its
 * adapter broadcast) is used there; below it the plain SinaPushService.
 */
public class NetUtil {

    /** Whether SinaPushNewService is the service to start and address. */
    public static boolean isNewServiceEnabled(Context context) {
        // Depends only on the OS level: true from API 26, so API 25 and below get SinaPushService.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isNewPushAdapterEnabled(Context context) {
        return isNewServiceEnabled(context);
    }

    public static boolean isNewService(Context context) {
        return isNewServiceEnabled(context);
    }

    public static boolean useNewServiceAction(Context context) {
        return isNewServiceEnabled(context);
    }

    public static boolean isNewServiceAvailable(Context context) {
        return isNewServiceEnabled(context);
    }

    /** Whether the new-service adapter receiver is registered by the channel. */
    public static boolean isSupported(Context context) {
        return isNewServiceEnabled(context);
    }

    /** The service that must stop itself when the other variant is in use. */
    public static boolean shouldUseJobService(Context context) {
        return isNewServiceEnabled(context);
    }

    /** Screen on/off commands of the adapter run on the task executor when true. */
    public static boolean isAsyncEnabled() {
        // Fixed false, so the executor path for screen commands is never taken.
        return false;
    }

    /** Trace broadcasts are sent only while push logging is on. */
    public static boolean isTraceDisabled() {
        // Read at each call, so changing PushLog.enabled takes effect on the next trace.
        return !PushLog.enabled;
    }

    /** When true the service takes its channel and managers from ReportManager's shared instance. */
    public static boolean isStayWithProcessEnabled() {
        // Fixed false, so the shared ReportManager instance is never used.
        return false;
    }

    public static boolean isStatWithProcess() {
        return isStayWithProcessEnabled();
    }

    public static boolean isReportEnabled() {
        return true;
    }

    /** The last network type the push client detected (NetworkStatus.refreshNetStatus). */
    public static boolean isWifi() {
        // Reads a static field, so it reflects the last refresh rather than the network at this
        // moment.
        return NetworkStatus.networkType == NetworkStatus.NetworkType.WIFI;
    }
}
