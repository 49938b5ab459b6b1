/*
 * Body of the receive thread: it prepares a Looper, publishes it on the handler, then calls
 * receiveMessages every 500 ms while the handler's running flag stays set.
 */
package com.sina.push.service;

import android.os.Looper;

import com.sina.push.utils.PushLog;

class MessageReceiveLoop
        implements Runnable {
    MessageReceiveLoop(MessageReceiveHandler paramMessageReceiveHandler) {
        this.owner = paramMessageReceiveHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.owner.looper = Looper.myLooper();
        try {
            while (this.owner.running) {
                PushLog.info("MessageReceiverHandler startHandle mIsRunning=" + this.owner.running);
                this.owner.receiveMessages();
                Thread.sleep(500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.warn("MessageReceiveHandler ex:" + e.toString());
        } finally {
            // Clearing the flag even after an exception lets the handler see that polling has
            // ended.
            this.owner.running = false;
        }
        // Blocks, dispatching Looper messages, until the published looper is quit.
        Looper.loop();
    }

    final MessageReceiveHandler owner;
}
