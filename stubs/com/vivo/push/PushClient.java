// Stand-in for the vivo push SDK client (not served by any registry). There is no vivo push
// service here: the client works only on vivo devices (isSupport), turning push on answers with
// the reg id the vivo service handed in (saveRegId), and fails (state 101) while there is none.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    private static final String PREFS = "vivo_push_stub";
    private static PushClient instance;

    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void initialize() throws VivoPushException {
        if (!isSupport()) {
            throw new VivoPushException("vivo push is not supported on " + Build.MANUFACTURER);
        }
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        boolean on = initialized && !TextUtils.isEmpty(getRegId());
        prefs().edit().putBoolean("on", on).apply();
        // The listener hears the result at once, on the calling thread, while the vivo SDK answers
        // later from its own push service.
        listener.onStateChanged(on ? 0 : 101);
    }

    public void turnOffPush(IPushActionListener listener) {
        prefs().edit().putBoolean("on", false).apply();
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return prefs().getString("regId", null);
    }

    public void saveRegId(String regId) {
        prefs().edit().putString("regId", regId).apply();
    }
}
