/*
 * Wraps a received PushDataPacket for onPush, which reads it back unchanged through getPayload.
 */
package com.sina.push.spns.receiver;

import com.sina.push.response.PushDataPacket;

/**
 * A push message the client received.
 */
public class PacketEvent implements IEvent<PushDataPacket> {
    private final PushDataPacket packet;

    public PacketEvent(PushDataPacket packet) {
        this.packet = packet;
    }

    @Override
    public PushDataPacket getPayload() {
        return packet;
    }
}
