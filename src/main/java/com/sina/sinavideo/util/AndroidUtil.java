/*
 * Reads the active network from ConnectivityManager.
 */
package com.sina.sinavideo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network, as the player needs it.
 */
public class AndroidUtil {
    /** True when the device is connected, and only through a mobile network. */
    public static boolean isOnlyMobileType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // A connected Wi-Fi network, no active network, or a missing ConnectivityManager all give
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
