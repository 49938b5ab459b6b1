/*
 * Logs every input. Only when the uid is non-empty does it hand the uid to PushSystemMethod and
 * bind it with the token through UnifiedPushClient; a null or empty uid stops after the log, so
 * nothing is bound.
 */
package com.sina.push_sdk.sina;

import android.content.Context;
import android.text.TextUtils;

import com.sina.push.spns.PushSystemMethod;
import com.sina.push.spns.utils.PushLogger;

/**
 * Binds a new Sina push token to the device and the logged-in user: the SPNS client keeps the
 * uid it sends with its login, and the unified push SDK binds the user to the token.
 */
public class SinaTokenBinder {

    public static void bind(Context context, String token, String versionName, String deviceId, String uid) {
        PushLogger.info("bind sina token=" + token + " version=" + versionName + " device=" + deviceId + " uid=" + uid);
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // versionName and deviceId are used only in the log line.
        PushSystemMethod.getInstance(context).setUid(uid);
        com.sina.weibo.unifypushsdk.UnifiedPushClient.bindUser(context, uid, token);
    }
}
