/*
 * Tracks the current network type in static fields and, on mobile networks, the preferred APN
 * name. updateNetworkState is called from the nested receiver or elsewhere. It classifies the
 * active network, then either clears the APN or refreshes it by querying the telephony carriers
 * provider.
 */
package com.sina.push.spns.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.sina.push.spns.utils.PushLogger;
import com.sina.push.utils.TraceBroadcaster;

public final class NetworkState {

    public static enum NetworkType {
        MOBILE, WIFI, UNKNOW
    }

    /**
     * Shared static state, overwritten on each updateNetworkState call; it starts as UNKNOW with
     * no APN.
     */
    public static NetworkType networkType = NetworkType.UNKNOW;
    public static String preferApn = null;

    public static class NetworkChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                updateNetworkState(context);
            }
        }
    }

    public static void updateNetworkState(Context context) {
        networkType = getNetworkType(context);
        PushLogger.info("NetStatus : " + networkType);
        // An unknown or absent network returns early, so preferApn keeps the value from the last
        // known network.
        if (networkType == NetworkType.UNKNOW) {
            return;
        }

        preferApn = (networkType == NetworkType.WIFI) ? null : getPreferApn(context);
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isAvailable()) {
            // "WIFI" must match exactly while "MOBILE" is matched ignoring case; an unavailable
            // network or any other type name gives UNKNOW.
            if (activeInfo.getTypeName().equals("WIFI")) {
                return NetworkType.WIFI;
            } else if (activeInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                return NetworkType.MOBILE;
            }
        }
        return NetworkType.UNKNOW;
    }

    public static String getPreferApn(Context context) {
        String[] projection = new String[]{"_id", "apn"};
        Uri uri = Uri.parse("content://telephony/carriers/preferapn");
        Cursor myCursor = null;
        try {
            // A failing query leaves the cursor null, so the fallback name is returned.
            myCursor = context.getContentResolver().query(uri, projection, null, null, null);
        } catch (Exception e1) {

        }
        String apnName = "con't found apn";
        if (myCursor != null) {
            try {
                myCursor.moveToFirst();
                // An empty result leaves the cursor after the last row and keeps the fallback;
                // column 1 is "apn" from the projection.
                if (!myCursor.isAfterLast()) {
                    apnName = myCursor.getString(1);
                    PushLogger.error("apn:" + apnName);
                }
            } catch (Exception e) {
                e.printStackTrace();
                TraceBroadcaster.getInstance(context).sendTraceLog(String.valueOf(14) + ":"
                        + NetworkState.class.getName() + ":getPreferApn:"
                        + e.getMessage());
            } finally {
                // The cursor is closed whether reading succeeded or threw.
                if (myCursor != null && !myCursor.isClosed()) {
                    myCursor.close();
                }
            }
        }
        return apnName;
    }
}
