/*
 * Gives the checks of NetworkUtil several alias names. The three connection checks all call
 * isNetWorkAvailable and the two Wi-Fi checks both call isWifiMode, so aliases of the same check
 * never disagree.
 */
package com.base.util;

import android.content.Context;

/**
 * Network state under the names these callers use (NetworkUtil does the work).
 */
public class NetworkUtils extends NetworkUtil {

    public static boolean isConnected(Context context) {
        return isNetWorkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetWorkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetWorkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return isWifiMode(context);
    }

    public static boolean isWifiConnected(Context context) {
        return isWifiMode(context);
    }
}
