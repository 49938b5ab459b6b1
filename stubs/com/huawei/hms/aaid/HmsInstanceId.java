// Stand-in for the HMS instance id API (not served by any registry). There is no HMS core here:
// getToken answers the token the Huawei push service last issued to this app (handed in with
// saveToken), or "" while none has been issued.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

public class HmsInstanceId {
    private static final String PREFS = "hms_instance_stub";

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Declares no exception, unlike the HMS method, which throws ApiException; here it only reads
     * preferences.
     */
    public String getToken(String appId, String scope) {
        return prefs().getString(appId + "/" + scope, "");
    }

    public void saveToken(String appId, String scope, String token) {
        prefs().edit().putString(appId + "/" + scope, token).apply();
    }
}
