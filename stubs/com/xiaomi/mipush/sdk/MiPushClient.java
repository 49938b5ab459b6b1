// Stand-in for the Xiaomi push SDK (not served by any registry). There is no Xiaomi push service
// here: registering records the app's keys; the reg id is the one a register result handed in.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class MiPushClient {
    private static final String PREFS = "mipush_stub";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        prefs(context).edit().putString("appId", appId).putString("appKey", appKey).apply();
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("regId").apply();
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    static void saveRegId(Context context, String regId) {
        prefs(context).edit().putString("regId", regId).apply();
    }

    /** The system push is used on Xiaomi's own devices only. */
    public static boolean shouldUseMIUIPush(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
