// Stand-in for the Xiaomi push SDK (not served by any registry): the receiver base the app
// extends. It turns the Xiaomi service's broadcasts into the callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The stub handles each broadcast right here on the receiver's thread, whereas the Xiaomi
        // SDK's receiver hands the intent on to the SDK's own service.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.xiaomi.mipush.RECEIVE_MESSAGE".equals(action) || "com.xiaomi.mipush.MESSAGE_ARRIVED".equals(action)) {
            MiPushMessage message = MiPushMessage.fromBundle(extras);
            if (message.isArrivedMessage() || "com.xiaomi.mipush.MESSAGE_ARRIVED".equals(action)) {
                onNotificationMessageArrived(context, message);
            } else if (message.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, message);
            } else if (message.isNotified()) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceiveMessage(context, message);
            }
        } else if ("com.xiaomi.mipush.ERROR".equals(action) || extras.containsKey("command")) {
            MiPushCommandMessage command = MiPushCommandMessage.fromBundle(extras);
            if ("register".equals(command.getCommand())) {
                if (command.getResultCode() == 0L && !command.getCommandArguments().isEmpty()) {
                    MiPushClient.saveRegId(context, command.getCommandArguments().get(0));
                }
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
