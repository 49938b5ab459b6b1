/*
 * initPush and stopPush share two static receivers and are synchronized on the class. initPush
 * registers each receiver only if its field is null, so repeated calls set the SDK params again
 * and restart push without a second registration. stopPush unregisters both and clears the fields,
 * so a later initPush registers them again. Messages flow from the unified SDK's broadcast into
 * UnifiedMsgReceiver, then as local broadcasts into PushEventReceiver.
 */
package com.mps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.mps.MpsReporter;
import app.push.PushManager;
import app.settings.push.MpsConfig;

import cn.com.galvevio.sports.push.PushEventReceiver;

import com.base.util.AppUtils2;
import com.sina.push.utils.PushLog;
import com.sina.weibo.unifypushsdk.UnifiedPushClient;

/**
 * Starts and stops the app's push (PushHelper.register / unregister): the MPS client through the
 * unified push SDK, with the vendor channels beside it. It registers PushEventReceiver for the
 * push actions and hands the unified SDK's messages on to it: a pass-through message as a
 * received message ("sina_msg_define_receive_action", or the Xiaomi one for the MIUI channel),
 * a new gdid to MpsReporter.
 */
public class MpsPushManager {
    /** The MPS app id: the push services' actions end in it (sina.push.action.service.1021). */
    public static final String MPS_APP_ID = "1021";

    /**
     * Every action here is added to eventReceiver's filter, and an action missing from this list
     * never reaches it.
     */
    static final String[] EVENT_ACTIONS = {
            "sina_msg_define_click_action", "sina_msg_define_receive_action", "sina_token_action", "msg_jump_action",
            "xiaomi_msg_notification_receive_action", "xiaomi_msg_notification_bar_click_action",
            "xiaomi_msg_define_click_action", "xiaomi_msg_define_receive_action", "xiaomi_token_action",
            "huawei_msg_notification_receive_action", "huawei_msg_notification_bar_click_action",
            "huawei_msg_define_receive_action", "huawei_msg_define_click_action", "huawei_token_action"};

    /**
     * Both fields are null exactly when their receiver is not registered. initPush sets them and
     * stopPush clears them.
     */
    private static PushEventReceiver eventReceiver;
    private static BroadcastReceiver unifiedReceiver;

    public static synchronized void initPush(Context context, String from, String wm) {
        // The application context keeps the registrations alive beyond the caller's Activity. The
        // fallback covers a context whose getApplicationContext is null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MpsConfig.INSTANCE.setMPS(true);
        if (eventReceiver == null) {
            eventReceiver = new PushEventReceiver();
            IntentFilter filter = new IntentFilter();
            for (String action : EVENT_ACTIONS) {
                filter.addAction(action);
            }
            // Registered with LocalBroadcastManager, so it receives only in-process local
            // broadcasts, such as those UnifiedMsgReceiver sends.
            LocalBroadcastManager.getInstance(app).registerReceiver(eventReceiver, filter);
        }
        // The SDK parameters are set on every call, before startPush below.
        UnifiedPushClient.initMpsParam(MPS_APP_ID, from, wm, AppUtils2.getVersionName(app));
        if (unifiedReceiver == null) {
            unifiedReceiver = new UnifiedMsgReceiver();
            // The action is the SDK prefix followed by MPS_APP_ID.
            IntentFilter filter = new IntentFilter(UnifiedPushClient.UNIFIED_MSG_BROADCAST_ACTION_PREFIX + MPS_APP_ID);
            // The SDK sends it to this package only.
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(unifiedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Below API 33 the flag argument does not exist, so the two-argument form is used.
                app.registerReceiver(unifiedReceiver, filter);
            }
        }
        PushLog.info("MpsPushManager.initPush from=" + from + " wm=" + wm);
        // Push starts only after both receivers are registered, so broadcasts the SDK sends right
        // away have a listener.
        UnifiedPushClient.startPush(app);
        UnifiedPushClient.registerExtraPush(app);
    }

    public static synchronized void stopPush(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Push is disabled before the receivers go away.
        PushManager.getInstance(app).setPushEnabled(false);
        if (unifiedReceiver != null) {
            // Clearing the field after unregistering lets a second stopPush skip this step, since
            // unregistering an unknown receiver throws.
            app.unregisterReceiver(unifiedReceiver);
            unifiedReceiver = null;
        }
        if (eventReceiver != null) {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(eventReceiver);
            eventReceiver = null;
        }
        // The MPS flag is cleared last, mirroring initPush, which sets it first.
        MpsConfig.INSTANCE.setMPS(false);
    }

    /**
     * Receives the unified SDK's broadcast (UnifiedPushClient.sendUnifiedMsg).
     */
    static class UnifiedMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            // A missing msg_type reads as -1, which matches neither branch and is only logged.
            int type = extras.getInt("msg_type", -1);
            PushLog.info("MpsPushManager msg_type=" + type + " channel=" + extras.getString("key_channel_name"));
            if (type == 10001) {
                String data = extras.getString("key_app_push_data");
                // A missing or empty payload sends no local broadcast.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Only the "channel_miui" channel maps to the Xiaomi action. Any other or missing
                // channel name maps to the sina action.
                Intent received = new Intent("channel_miui".equals(extras.getString("key_channel_name"))
                        ? "xiaomi_msg_define_receive_action" : "sina_msg_define_receive_action");
                // The payload is forwarded unchanged under "push_msg".
                received.putExtra("push_msg", data);
                LocalBroadcastManager.getInstance(context).sendBroadcast(received);
            } else if (type == 10003) {
                String gdid = extras.getString("key_mps_get_gdid");
                // The gdid is passed as read, which is null when the extra is absent, together
                // with the current device token.
                MpsReporter.report(context, gdid, PushManager.getInstance(context).getDeviceToken());
            }
        }
    }
}
