/*
 * Handles a tap on a push notification. onCreate reads the pushExtraInfo string extra, logs it,
 * and rebroadcasts it locally under action huawei_msg_notification_bar_click_action with extra
 * push_msg. It then finishes at once without showing any UI.
 */
package com.sina.push_sdk.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.log.Config;

/**
 * 华为通知点击响应。
 *
 */

public class HuaWeiPushHandleActivity extends Activity {

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String bundle = intent.getStringExtra("pushExtraInfo");
            // A missing or empty extra sends nothing, and onCreate still finishes the activity.
            if(TextUtils.isEmpty(bundle)){
                return;
            }

            Config.e("push_华为_点击_通知栏：" + bundle);

            Intent nl = new Intent();
            nl.setAction("huawei_msg_notification_bar_click_action");
            nl.putExtra("push_msg", bundle);

            // LocalBroadcastManager delivers only to receivers registered inside this process for
            // this action.
            LocalBroadcastManager.getInstance(this).sendBroadcast(nl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        finish();
    }
}
