/*
 * Relays push events from the SPNS receiver base class to the rest of the app as local broadcasts
 * through LocalBroadcastManager. onPush ignores every event while MpsConfig reports MPS mode. A
 * data packet is forwarded as its source JSON under the "push_msg" extra only when its app id is
 * 6005. An AID event's string is forwarded under "push_token" only when it starts with "SPNS".
 */
package com.sina.push_sdk.sina;

import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.push.spns.receiver.AidEvent;
import com.sina.push.spns.receiver.IEvent;
import com.sina.push.spns.receiver.PacketEvent;
import com.sina.push.spns.receiver.PushMsgRecvService;
import com.sina.push.response.PushDataPacket;

import app.settings.push.MpsConfig;
import com.sina.push.spns.utils.PushLogger;

public class SinaPushMsgReceiveService extends PushMsgRecvService {

    /**
     * Returning null means no component can bind to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPush(IEvent<?> originalEvent) {
        if (originalEvent == null) {
            return;
        }

        if (MpsConfig.INSTANCE.isMPS()) {
            return;
        }

        if (originalEvent instanceof PacketEvent) {
            // The payload is cast without a type check, so a PacketEvent carrying anything other
            // than a PushDataPacket throws ClassCastException here.
            PushDataPacket event = ((PushDataPacket) originalEvent.getPayload());
            if (event == null) {
                return;
            }
            if (event.getAppId() != 6005) {
                return;
            }
            PushLogger.log("push_Receive_MSG_Acme: " + event.getSrcJson());

            Intent intent1 = new Intent();
            intent1.setAction("sina_msg_define_receive_action");
            intent1.putExtra("push_msg", event.getSrcJson());
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent1);
        } else if (originalEvent instanceof AidEvent) {
            String event = ((String) originalEvent.getPayload());
            PushLogger.print("push_token_Acme: " + event);
            // The "SPNS" prefix check also guards against a null payload, so no token broadcast is
            // sent for null or differently prefixed strings.
            if (event != null && event.startsWith("SPNS")) {
                Intent intent1 = new Intent();
                intent1.setAction("sina_token_action");
                intent1.putExtra("push_token", event);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent1);
            }
        }

    }

}
