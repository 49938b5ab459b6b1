/*
 * Receives Huawei push callbacks. On notification clicks it dismisses the clicked notification. On
 * token delivery it stores the token in a static field and broadcasts it within the app.
 * Pass-through messages and push-state changes are only logged. Other components get the token
 * either by reading huaweiToken or by listening locally for the "huawei_token_action" action with
 * the "huawei_token" extra.
 */
package com.sina.push_sdk.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushRevicer extends PushReceiver {

    /**
     * 收到通知消息点击事件
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // Only opened and button-click events cancel a notification. The default id 0 means no id
        // was supplied, so nothing is cancelled then. Every event, of either kind, still reaches
        // the logging and the superclass call below.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.e("HuaweiPushRevicer", "SPORT_push_华为收到通知栏消息点击事件, notifyId = " + notifyId);
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(notifyId);
                }
            }
        }
        String message = extras.getString("pushMsg");
        Log.e("HuaweiPushRevicer", "SPORT_push_华为收到通知栏消息message = " + message);
        super.onEvent(context, event, extras);
    }
    /**
     * Last token received, shared statically. It is null until onToken runs and is overwritten on
     * each new token.
     */
    public static String huaweiToken;

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        huaweiToken = token;
        String belongId = bundle.getString("belongId");
        Log.e("HuaweiPushRevicer", "SPORT_push_华为推送belongId = " + belongId);
        Log.e("HuaweiPushRevicer", "SPORT_push_华为推送token = " + token);
        Intent intent = new Intent();
        intent.setAction("huawei_token_action");
        intent.putExtra("huawei_token", token);
        // The broadcast stays inside this app's process. A receiver registered after the token
        // arrives misses it and must read huaweiToken instead.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 透传消息
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Decoded as UTF-8; the content is only logged and not passed on.
            String content = new String(msg, "UTF-8");
            Log.e("HuaweiPushRevicer", "SPORT_push_华为收到PUSH透传消息, 消息内容为 = " + content);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取服务端推送状态
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        Log.e("HuaweiPushRevicer", "SPORT_push_华为推送PushState = " + pushState);
    }
}
