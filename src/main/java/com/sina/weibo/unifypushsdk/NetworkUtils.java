package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network kinds PushHttpManager tells apart: 0 no connected network, 1 a mobile network
 * (which may need the system proxy), 3 Wi-Fi or another direct link.
 */
class NetworkUtils {

    static final int NONE = 0;
    static final int MOBILE = 1;
    static final int DIRECT = 3;

    static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? MOBILE : DIRECT;
    }
}
