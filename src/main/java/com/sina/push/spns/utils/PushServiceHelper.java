/*
 * Targets service intents at this package and reads the device id from PreferenceUtil for the SPNS
 * client.
 */
package com.sina.push.spns.utils;

import android.content.Context;
import android.content.Intent;

import com.sina.push.utils.PreferenceUtil;

/**
 * Helpers of the SPNS client for talking to the push service of this app.
 */
public class PushServiceHelper {

    /**
     * Limits a service intent to this package: from Android 5 on an implicit service intent is
     * refused.
     */
    public static void prepareIntent(Context context, Intent intent) {
        // Changes the intent in place; the caller still has to start it.
        intent.setPackage(context.getPackageName());
    }

    /** The device id the push client registers with (the push SDK's device serial). */
    public static String getDeviceId(Context context) {
        return PreferenceUtil.getDeviceId(context);
    }
}
