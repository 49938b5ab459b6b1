/*
 * Calls the Xiaomi and Huawei receivers directly with the intents those vendor services deliver.
 * It collects what they rebroadcast over LocalBroadcastManager and checks the action names and the
 * push_msg and push_token extras. A third test checks that a Huawei notification-opened event
 * cancels only the notification id it names.
 */
package com.sina.push_sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.push_sdk.huawei.HuaWeiPushReceiver;
import com.sina.push_sdk.xiaomi.MiPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Vendor push receivers (manifest entries) hand messages and tokens on under the names the app's readers use. */
@RunWith(RobolectricTestRunner.class)
public class VendorPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver registered in listen, in the order broadcasts arrive; JUnit makes a
     * new instance per test, so it starts empty each time.
     */
    private final List<Intent> got = new ArrayList<>();

    /**
     * One receiver covers all given actions, so the tests read results by their position in got
     * rather than by action.
     */
    private void listen(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String a : actions) filter.addAction(a);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, filter);
    }

    @Test
    public void xiaomiClickAndTokenReachPushEventReceiverNames() {
        listen("xiaomi_msg_notification_bar_click_action", "xiaomi_token_action");
        MiPushReceiver receiver = new MiPushReceiver();
        Intent in = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        in.putExtra("content", "{\"type\":\"2\",\"url\":\"https://n.example/1\"}");
        // With isNotified set, the message is expected under the notification bar click action, as
        // got's first entry.
        in.putExtra("isNotified", true);
        receiver.onReceive(app, in);
        Intent token = new Intent("com.xiaomi.mipush.ERROR");
        token.putExtra("command", "register");
        // The token arrives with command register, a long result code of 0, and reg-7 as its first
        // command argument.
        token.putExtra("resultCode", 0L);
        token.putStringArrayListExtra("commandArguments", new ArrayList<>(java.util.Collections.singletonList("reg-7")));
        receiver.onReceive(app, token);
        // LocalBroadcastManager delivers through a main-looper handler, so nothing reaches got
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        assertEquals("{\"type\":\"2\",\"url\":\"https://n.example/1\"}", got.get(0).getStringExtra("push_msg"));
        assertEquals("reg-7", got.get(1).getStringExtra("push_token"));
    }

    @Test
    public void huaweiMessageAndTokenReachPushEventReceiverNames() {
        listen("huawei_msg_define_receive_action", "huawei_token_action");
        HuaWeiPushReceiver receiver = new HuaWeiPushReceiver();
        Intent msg = new Intent("com.huawei.android.push.intent.RECEIVE");
        // Huawei hands over payload and token as UTF-8 bytes; the receiver must turn them back
        // into the same strings.
        msg.putExtra("msg_data", "{\"type\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        receiver.onReceive(app, msg);
        Intent token = new Intent("com.huawei.android.push.intent.REGISTRATION");
        token.putExtra("device_token", "tok-9".getBytes(StandardCharsets.UTF_8));
        receiver.onReceive(app, token);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        assertEquals("{\"type\":\"1\"}", got.get(0).getStringExtra("push_msg"));
        assertEquals("tok-9", got.get(1).getStringExtra("push_token"));
    }

    @Test
    public void huaweiNotificationOpenCancelsOnlyItsOwnNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        // The same Notification object is posted under ids 7 and 8, so only the id tells them
        // apart below.
        nm.notify(7, n);
        nm.notify(8, n);
        Bundle extras = new Bundle();
        extras.putInt("pushNotifyId", 7);
        new HuaWeiPushReceiver().onEvent(app, HuaWeiPushReceiver.Event.NOTIFICATION_OPENED, extras);
        // A plugin response event with an empty bundle must cancel nothing, leaving id 8 as the
        // one survivor.
        new HuaWeiPushReceiver().onEvent(app, HuaWeiPushReceiver.Event.PLUGINRSP, new Bundle());

        assertEquals(1, shadowOf(nm).size());
        assertEquals(n, shadowOf(nm).getNotification(8));
    }
}
