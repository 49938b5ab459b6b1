/*
 * Body of the dispatch thread started by MessageSendHandler.start. It prepares a Looper, publishes
 * it on the handler so stop can quit it, then calls handleSendMessages every 500 ms while running
 * is set.
 */
package com.sina.push.service;

import android.os.Looper;

import com.sina.push.utils.PushLog;

class MessageSendLoop
        implements Runnable {
    MessageSendLoop(MessageSendHandler paramMessageSendHandler) {
        this.owner = paramMessageSendHandler;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            this.owner.looper = Looper.myLooper();
            while (owner.running) {
                PushLog.debug("MessageSendHandler startHandle mIsRunning:" + this.owner.running);
                this.owner.handleSendMessages();
                Thread.sleep(500L);
            }
            Looper.loop();
        } catch (InterruptedException e) {
            PushLog.info("MessageSendHandler InterruptedException");
        } catch (Throwable t) {
            t.printStackTrace();
            PushLog.warn("MessageSendHandler ex:" + t.toString());
        } finally {
            // Runs on every exit path, so a later insertMessage sees running as false and starts a
            // fresh thread.
            this.owner.running = false;
            PushLog.info("finally mIsRunning" + this.owner.running);
        }

    }

    final MessageSendHandler owner;
}
