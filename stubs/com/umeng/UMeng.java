// Stand-in for the UMeng analytics SDK wrapper (not served by any registry): it keeps the channel
// and whether full collection was allowed; nothing is sent, as UMeng's servers cannot be had.
package com.umeng;

import android.app.Activity;
import android.content.Context;

public class UMeng {
    private static String channel;
    private static boolean preInitialized;
    private static boolean initialized;

    /** Pre-init, allowed before the privacy consent: records the channel, collects nothing. */
    public static void preInit(Context context, String channelCode) {
        channel = channelCode;
        preInitialized = true;
    }

    /** Full init, only once the privacy consent is given. */
    public static void init(Context context, String channelCode) {
        channel = channelCode;
        initialized = true;
    }

    public static void activityReStartStart(Activity activity) {
    }

    public static void activityResumeEnd(Activity activity) {
    }
}
