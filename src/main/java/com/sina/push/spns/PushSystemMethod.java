/*
 * Single entry point for driving the push service. Settings are saved into the shared PushConfig.
 * Commands go out as an intent carrying the config's service action and a "key.command" code,
 * prepared by PushServiceHelper and started with startForegroundService. initialize stores the app
 * identity that later calls read back from config. reStartService and the restart receiver form a
 * disable-then-restart cycle.
 */
package com.sina.push.spns;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.sina.push.spns.utils.PushConfig;
import com.sina.push.spns.utils.PushLogger;
import com.sina.push.spns.utils.PushServiceHelper;
import com.sina.push.spns.receiver.PushMsgRecvService;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.utils.TraceBroadcaster;

@SuppressLint("NewApi")
public class PushSystemMethod {

    private static PushSystemMethod instance;
    private Context context;
    private PushConfig config = null;
    /**
     * Waits for the app-id-specific restart action registered in reStartService; on a match it
     * re-enables the service and runs appStart, and it unregisters itself after the first
     * broadcast, matched or not.
     */
    private BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String tmpAction = "com.sina.restart.action." + config.getAppId();
            PushLogger.info("mReceiver -> onReceive : " + tmpAction);
            if (tmpAction.equals(action)) {
                PushLogger.info("onReceive restartAction:" + tmpAction);
                setPushServiceEnabled(true);
                appStart();
            }
            try {
                // Unregistered through the stored context that registered it; any failure, such as
                // an earlier unregister, is only printed.
                PushSystemMethod.this.context.unregisterReceiver(restartReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private PushSystemMethod(Context context) {
        this.context = context;
        config = PushConfig.getInstance(this.context);
    }

    /**
     * Sends command 2 only when device serial V2 differs from the stored gdid; the new value is
     * saved first, so a repeat call with the same serial sends nothing.
     */
    private void requestGdid() {
        String serialV2 = config.getDeviceSerialV2();
        TraceBroadcaster.getInstance(context).sendTraceLog(String.valueOf(1) + ":" + serialV2);
        if (!config.getGdid().equals(serialV2)) {
            config.setGdid(serialV2);
            Intent intent = new Intent(config.getServiceAction());
            intent.putExtra("key.command", 2);
            intent.putExtra("key.gdid", serialV2);
            PushServiceHelper.prepareIntent(context, intent);
            ContextCompat.startForegroundService(context, intent);
        }
    }

    private boolean isSinaNotification(Intent intent) {
        return intent.getBooleanExtra("key.notification.from.sina.mps." + config.getAppId(), false);
    }

    /**
     * Creates one shared instance lazily; the context passed on later calls is ignored.
     */
    public static synchronized PushSystemMethod getInstance(Context context) {
        if (instance == null) { instance = new PushSystemMethod(context);
        }
        return instance;
    }

    /**
     * When an aid is already stored, the service starts with no command extra; otherwise a gdid
     * request is made instead.
     */
    public void appStart() {
        PushMsgRecvService.gIsInit = true;
        if (config.isAidExist()) {
            PushLogger.info("appStart AidExist startService");
            Intent intent = new Intent(config.getServiceAction());
            PushServiceHelper.prepareIntent(context, intent);
            ContextCompat.startForegroundService(context, intent);
        } else {
            PushLogger.info("appStart RequestGdid excute");
            requestGdid();
        }
    }

    public String getAid() {
        String pushAid = config.getAid();
        PushLogger.info("AID: " + pushAid);
        return pushAid;
    }

    public String getDeviceSerialV1() {
        return config.getDeviceSerialV1();
    }

    public String getDeviceSerialV2() {
        return config.getDeviceSerialV2();
    }

    public String getGdid() {
        return config.getGdid();
    }

    public void initialize(String appId, String appKey, String packageName, String version, String ip, String port, String cid) {
        // The device id comes from PushServiceHelper and is saved with the other values; the log
        // tag becomes the app id, or "null" when that is null.
        config.setAll(appId, appKey, PushServiceHelper.getDeviceId(context), packageName, version, ip, port, cid);
        PushLogger.setLogTag("" + appId);
    }

    /**
     * Registers the restart receiver and then disables the service; an empty or null gsid or uid
     * leaves the stored value unchanged.
     */
    public synchronized void reStartService(String lastgsid, String uid) {
        context.registerReceiver(restartReceiver, new IntentFilter("com.sina.restart.action." + config.getAppId()));
        setPushServiceEnabled(false);
        if (!TextUtils.isEmpty(lastgsid)) {
            setGsid(lastgsid);
        }
        if (!TextUtils.isEmpty(uid)) {
            setUid(uid);
        }
    }

    /**
     * Marks the given intent in place with a flag and the packet under app-id-suffixed keys, which
     * isSinaNotification and sendClickFeedBack read back.
     */
    public Intent rebuildNotifyActionIntent(Intent intent, String packet) {
        intent.putExtra("key.notification.from.sina.mps." + PushConfig.getInstance(context).getAppId(), true);
        intent.putExtra("key.notification.data.from.sina.mps." + PushConfig.getInstance(context).getAppId(), packet);
        return intent;
    }

    public void refreshGdid() {
        // Clearing the stored gdid makes the comparison in requestGdid differ for any non-empty
        // serial, so command 2 is sent again.
        config.setGdid("");
        requestGdid();
    }

    public void refreshPushConnection() {
        Intent intent = new Intent(config.getServiceAction());
        intent.putExtra("key.command", 5);
        PushServiceHelper.prepareIntent(context, intent);
        ContextCompat.startForegroundService(context, intent);
    }

    public void sendBusinessData(byte[] data) {
        // Null or empty data sends nothing; otherwise the bytes travel in the command.params extra
        // with command 3.
        if (data != null && data.length > 0) {
            PushLogger.debug("PushSystemMethod ---> send business data: " + data.length + "B");
            Intent intent = new Intent(config.getServiceAction());
            intent.putExtra("key.command", 3);
            intent.putExtra("key.command.params", data);
            PushServiceHelper.prepareIntent(context, intent);
            ContextCompat.startForegroundService(context, intent);
        }
    }

    public void sendClickFeedBack(Intent intent) {
        try {
            // Only intents tagged by rebuildNotifyActionIntent are handled: the packet becomes the
            // message id of a ClickFeedBackMessage, which is broadcast on the app-id click action.
            if (isSinaNotification(intent)) {
                String packet = intent.getExtras().getString("key.notification.data.from.sina.mps." + config.getAppId());
                // Resetting the flag on the intent means a second call with the same intent sends
                // no further feedback.
                intent.putExtra("key.notification.from.sina.mps." + PushConfig.getInstance(context).getAppId(), false);
                PushLogger.info("ClickFeedBack msgid = " + (packet));
                ClickFeedBackMessage clickFeedBean = new ClickFeedBackMessage();
                clickFeedBean.setMsgId((packet));
                Intent feedBack = new Intent("com.sina.notification.click.action." + config.getAppId());
                // This key joins the app id directly, with no separator, so the receiving side
                // must build it the same way.
                feedBack.putExtra("key.notification.click.packet" + config.getAppId(), clickFeedBean);
                context.sendBroadcast(feedBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setC(String c) {
        config.putString("key.weibo.c", c);
    }

    public void setCanPushFlag(int flag) {
        PushLogger.info("setCanPushFlag:" + flag);
        // Only 0 and 1 are accepted, stored as "0" or "1"; 0 also disables the service, while 1
        // leaves the enabled state unchanged.
        if (flag < 0 || flag > 1) {
            throw new IllegalArgumentException("flag must be 0 or 1");
        } else {
            config.setCanPush(String.valueOf(flag));
            if (flag == 0) {
                setPushServiceEnabled(false);
            }
        }
    }

    public void setGsid(String gsid) {
        config.setGsid(gsid);
    }

    public void setPushLoggable(boolean isLoggable) {
        config.setLoggable(isLoggable);
    }

    public void setPushServiceEnabled(boolean isEnabled) {
        PushLogger.info("setPushServiceEnabled:" + isEnabled);
        config.setPushEnabled(isEnabled);
        // Enabling only saves the flag; disabling also sends command 1 to the service right away.
        if (!isEnabled) {
            Intent intent = new Intent(config.getServiceAction());
            intent.putExtra("key.command", 1);
            PushServiceHelper.prepareIntent(context, intent);
            ContextCompat.startForegroundService(context, intent);
        }
    }

    public void setS(String s) {
        config.putString("key.weibo.s", s);
    }

    public void setUid(String uid) {
        config.setUid(uid);
    }

    public void start() {
        // Setting the push flag to 1 and enabling the service before appStart undoes an earlier
        // setCanPushFlag(0) or stop.
        setCanPushFlag(1);
        setPushServiceEnabled(true);
        appStart();
    }

    public void stop() {
        setPushServiceEnabled(false);
    }

}
