/*
 * Reports whether the device has a usable network connection, using the application Context from
 * ContextHolder; before ContextHolder.init it always returns false.
 */
package com.sina.snbaselib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class NetworkUtil2 {
    static {
        Uri.parse("content://telephony/carriers/preferapn");
    }
    
    public static boolean isNetworkAvailable() {
        Context context = ContextHolder.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }
            // Returns true only when the active network is both available and connected, so a
            // network that is still connecting counts as unavailable.
            if (info.isAvailable() && info.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
