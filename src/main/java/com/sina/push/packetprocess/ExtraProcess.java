/*
 * Hands a type-7 packet straight to the app's message broadcast; prepare and release have nothing
 * to set up or free, so only execute does any work.
 */
package com.sina.push.packetprocess;

import android.content.Context;

import com.sina.push.response.PushDataPacket;
import com.sina.push.service.MessageReceiveHandler;

/**
 * Display type 7: the packet carries data for the app, not a notification; it is passed on to the
 * app by the message broadcast.
 */
public class ExtraProcess extends PacketProcess {

    public ExtraProcess(Context context, PushDataPacket packet) {
        super(context, packet);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void execute() {
        // A null packet is skipped and nothing is broadcast.
        if (packet != null) {
            MessageReceiveHandler.sendToApp(appContext, packet);
        }
    }

    @Override
    public void release() {
    }
}
