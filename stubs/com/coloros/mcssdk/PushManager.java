// Stand-in for the OPPO push SDK client (not served by any registry). There is no OPPO push
// service here: push is supported only on OPPO devices (isSupportPush), and register answers with
// the register id the OPPO service handed in (setRegisterID), or fails (code -1, no id) while there
// is none. unRegister forgets the id.
package com.coloros.mcssdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.coloros.mcssdk.callback.PushCallback;

public class PushManager {
    private static PushManager instance;

    private String registerID;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public static boolean isSupportPush(Context context) {
        // Only the manufacturer is checked; the OPPO SDK checks whether the device's push service
        // is installed.
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        String id = isSupportPush(context) && !TextUtils.isEmpty(appKey) ? registerID : null;
        if (callback != null) {
            callback.onRegister(TextUtils.isEmpty(id) ? -1 : 0, id);
        }
    }

    public void unRegister() {
        registerID = null;
    }

    public String getRegisterID() {
        return registerID;
    }

    public void setRegisterID(String registerID) {
        this.registerID = registerID;
    }
}
