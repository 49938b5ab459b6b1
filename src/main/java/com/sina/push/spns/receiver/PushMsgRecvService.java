/*
 * Unpacks each start intent into events for the subclass's onPush, then stops itself after every
 * start.
 */
package com.sina.push.spns.receiver;

import android.app.Service;
import android.content.Intent;

import com.sina.push.response.PushDataPacket;

/**
 * Base of the app's message services (action sina.push.action.msgreceive.&lt;appid&gt;): the push
 * client starts it with a received packet ("key.msg.packet") or a new aid ("key.msg.aid"), and
 * onPush gets it as a PacketEvent or an AidEvent.
 */
public abstract class PushMsgRecvService extends Service {
    public static final String KEY_PACKET = "key.msg.packet";
    public static final String KEY_AID = "key.msg.aid";

    /** Set once the app has started the push client (PushSystemMethod.appStart). */
    public static volatile boolean gIsInit = false;

    public abstract void onPush(IEvent<?> event);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent delivers nothing, but the service still stops.
        if (intent != null) {
            PushDataPacket packet = intent.getParcelableExtra(KEY_PACKET);
            if (packet != null) {
                onPush(new PacketEvent(packet));
            }
            // An intent carrying both extras gives two onPush calls, the packet first and then the
            // aid.
            String aid = intent.getStringExtra(KEY_AID);
            if (aid != null) {
                onPush(new AidEvent(aid));
            }
        }
        // Stops only if no later start has arrived meanwhile; START_NOT_STICKY keeps the system
        // from restarting it after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
