// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.utils;

import android.content.Context;

import com.sina.weibo.core.WbSdk;

public class Utility {

    /**
     * The aid that the SSO SDK gave at install time.
     */
    public static String getAid(Context context, String appKey) {
        return WbSdk.getAid();
    }

    /**
     * Which app asks: its package name.
     */
    public static String getSdkContent(Context context) {
        return context.getPackageName();
    }
}
