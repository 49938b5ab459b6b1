/*
 * Builds the version packet, whose first two builder bytes are 0x00 rather than the protocol head
 * used by the other messages; the body is the client version 1 at width 4.
 */
package com.sina.push.message;

import android.content.Context;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

public class VersionMessage {
	private int protocolVersion = 0;
	private int clientVersion = 1;
	

	public Packet toPacket(Context context) {
		Packet.Builder builder = new Packet.Builder((byte) 0x00,
				(byte) 0x00, (byte) SocketBase.serialNo++);
		builder.write(clientVersion, 4);
		return builder.build();
	}

	@Override
	public String toString() {
		return "VersionMessage [protocolversion=" + protocolVersion + "]";
	}
}
