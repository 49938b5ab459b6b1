/*
 * Removes duplicate push messages and delivers the rest. insertMessage records a packet's msg id
 * and queues the message, starting the handler if it is stopped; the MessageReceiveLoop thread
 * drains the queue through receiveMessages. stop halts draining and writes the id set to the
 * pushdata table, which start reads back through PushListLoader before the thread begins, so
 * containsMessage also answers for ids seen in earlier runs.
 */
package com.sina.push.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.sina.push.datacenter.PushDatabase;
import com.sina.push.packetprocess.PacketDispatcher;
import com.sina.push.response.PushDataPacket;
import com.sina.push.service.message.PushDataServiceMsg;
import com.sina.push.service.message.ServiceMsg;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The push service's store of received messages. Ids already seen are kept (in memory, and in
 * the pushdata table between runs) so a message that arrives twice is handled once. A loop thread
 * (MessageReceiveLoop) hands each new message on: to the app by broadcast when the packet is
 * marked handle_by_app, otherwise to the service's PacketDispatcher, which shows it by its display
 * type.
 */
public class MessageReceiveHandler {

    /**
     * Keeps insertion order and is wrapped for synchronization, but its iterator is not, so code
     * that walks it must hold the set's lock.
     */
    final Set<String> pushIds = Collections.synchronizedSet(new LinkedHashSet<String>());
    final PushDatabase dbHelper;
    /**
     * Volatile because the loop thread reads it while start and stop change it from other threads.
     */
    volatile boolean running = false;
    /**
     * When non-null, stop quits it, which ends any Looper.loop running on it.
     */
    Looper looper = null;

    private final Context context;
    private final SinaPushService pushService;
    private final SinaPushNewService pushNewService;
    /**
     * Unbounded queue between insertMessage callers and the loop thread; poll never blocks on it.
     */
    private final LinkedBlockingQueue<ServiceMsg> messageQueue = new LinkedBlockingQueue<ServiceMsg>();
    private Thread receiveThread;

    /**
     * Only one of the two service fields is ever set; receiveMessages picks the dispatcher from
     * whichever is non-null.
     */
    public MessageReceiveHandler(SinaPushService service) {
        this.pushService = service;
        this.pushNewService = null;
        this.context = service.getApplicationContext();
        this.dbHelper = new PushDatabase(context);
    }

    public MessageReceiveHandler(SinaPushNewService service) {
        this.pushService = null;
        this.pushNewService = service;
        this.context = service.getApplicationContext();
        this.dbHelper = new PushDatabase(context);
    }

    /** Loads the ids saved by the last run and starts the loop thread. */
    public synchronized void start() {
        if (running) {
            return;
        }
        // Runs on the calling thread, so saved ids are already in pushIds before the loop thread
        // starts.
        new PushListLoader(this).run();
        running = true;
        receiveThread = new Thread(new MessageReceiveLoop(this));
        receiveThread.setName("Receive-message");
        receiveThread.start();
    }

    /** Ends the loop and saves the seen ids for the next run. */
    public synchronized void stop() {
        // Cleared first so receiveMessages stops between messages; anything still queued stays in
        // the queue.
        running = false;
        if (looper != null) {
            looper.quit();
        }
        if (receiveThread != null) {
            receiveThread.interrupt();
            receiveThread = null;
        }
        // Runs even if start never did; every id in the set is written, including those loaded at
        // start.
        savePushIds();
    }

    public boolean containsMessage(String messageId) {
        // A null id is never reported as seen.
        return messageId != null && pushIds.contains(messageId);
    }

    public void insertMessage(ServiceMsg message) {
        if (message == null) {
            return;
        }
        if (message instanceof PushDataServiceMsg) {
            PushDataPacket packet = ((PushDataServiceMsg) message).getPushDataPacket();
            // The id is recorded before queuing, so a repeat of the message counts as seen while
            // the first copy is still waiting; packets without an id are queued but never
            // recorded.
            if (packet != null && packet.getMsgId() != null) {
                pushIds.add(packet.getMsgId());
            }
        }
        messageQueue.add(message);
        // Inserting into a stopped handler starts it, which also reloads saved ids.
        if (!running) {
            start();
        }
    }

    /** Called by MessageReceiveLoop: hands on every queued message. */
    final void receiveMessages() {
        ServiceMsg message;
        // Returns as soon as the queue is empty or running turns false; messages that are not push
        // data, or carry no packet, are dropped.
        while (running && (message = messageQueue.poll()) != null) {
            if (!(message instanceof PushDataServiceMsg)) {
                continue;
            }
            PushDataPacket packet = ((PushDataServiceMsg) message).getPushDataPacket();
            if (packet == null) {
                continue;
            }
            PushLog.info("MessageReceiveHandler deliver msgid=" + packet.getMsgId());
            // Packets marked handle_by_app never reach the dispatcher.
            if (packet.isHandleByApp()) {
                sendToApp(context, packet);
            } else {
                PacketDispatcher dispatcher = pushService != null ? pushService.getPacketProcessor()
                        : pushNewService.getPacketProcessor();
                // With no dispatcher the packet is dropped.
                if (dispatcher != null) {
                    dispatcher.dispatch(packet);
                }
            }
        }
    }

    private void savePushIds() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Holds the set's lock while iterating, so insertMessage on another thread cannot
            // change it mid-loop.
            synchronized (pushIds) {
                for (String id : pushIds) {
                    ContentValues values = new ContentValues();
                    values.put("msgid", id);
                    db.insert("pushdata", null, values);
                }
            }
        } catch (Exception e) {
            PushLog.error("savePushIds", e);
        }
    }

    /**
     * The app-side message broadcast (action 10001) with the packet, limited to this package; the
     * unified push SDK's SDKMsgReceiver takes it from here.
     */
    public static void sendToApp(Context context, PushDataPacket packet) {
        PreferenceUtil preferences = PreferenceUtil.getInstance(context);
        // The action carries the app id: for app id 123 it is com.sina.push.msg.broadcast.123.
        Intent intent = new Intent("com.sina.push.msg.broadcast." + preferences.getAppId());
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10001);
        intent.putExtra("KEY_MSG_MPS_PUSH_DATA", packet);
        // The stored UUID's most significant bits travel along with the packet.
        intent.putExtra("KEY_MPS_PUSH_MOST_SIG_BITS", preferences.getUuidMostSigBits());
        context.sendBroadcast(intent);
    }
}
