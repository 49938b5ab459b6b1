/*
 * Handles Huawei push callbacks by logging them, dismissing a tapped notification, and passing
 * pass-through messages and tokens to the rest of the app as local broadcasts. Only in-process
 * receivers registered for the "huawei_msg_define_receive_action" or "huawei_token_action" actions
 * get this data, under the extras "push_msg" and "push_token".
 */
package com.sina.push_sdk.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hms.support.api.push.PushReceiver;

import common.utils.log.LogUtils;

public class HuaWeiPushReceiver extends PushReceiver {
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        LogUtils.log("push_华为_onEvent回调");
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId",0);
            LogUtils.log("push_华为_收到通知栏消息点击事件, notifyId = " + notifyId);
            // The extra defaults to 0 when absent, so 0 means there is no id to cancel.
            if (notifyId != 0) {
                    NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager != null) {
                        manager.cancel(notifyId);
                    }
            }
        }
        // Runs for every event, not only clicks.
        LogUtils.log("push_华为_收到通知栏消息："+extras.getString("pushMsg"));
    }


    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        LogUtils.log("push_华为_onPushMsg回调");
        try {
            // If decoding or sending throws, the stack trace is printed and nothing is broadcast.
            String content = new String(msg, "utf-8");
            LogUtils.log("push_华为_收到PUSH透传消息：" + content);
            Intent intent = new Intent();
            intent.setAction("huawei_msg_define_receive_action");
            intent.putExtra("push_msg",content);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is returned even when the message could not be handled.
        return true;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        LogUtils.log("push_华为_onPushMsg回调");
        LogUtils.log("push_华为_连接状态 = " + pushState);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        LogUtils.log("push_华为_onToken回调");
        LogUtils.log("push_华为_token = " + token);

        // The token is broadcast on every callback, including repeats.
        Intent intent = new Intent();
        intent.setAction("huawei_token_action");
        intent.putExtra("push_token",token);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
