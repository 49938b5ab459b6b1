/*
 * Answers whether the device is on 5G mobile data, and answers false whenever it cannot tell.
 */
package com.sina.simasdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Network questions of the SDK.
 */
public class SimaNetUtils {

    /**
     * True when the active network is mobile data on NR (5G); the network type is read from the
     * active network's sub-type, so no phone permission is needed.
     */
    public static boolean isConnect5G(Context context) {
        // NETWORK_TYPE_NR exists from Android 10 (Q), so older versions answer false, as does a
        // null context.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // The type check rules out Wi-Fi and other networks before the sub-type is compared.
            return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
                    && info.getSubtype() == TelephonyManager.NETWORK_TYPE_NR;
        } catch (Exception e) {
            // Any exception from the system services, such as one for a missing permission, yields
            // false instead of reaching the caller.
            return false;
        }
    }
}
