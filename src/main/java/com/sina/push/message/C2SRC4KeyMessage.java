/*
 * Sends a caller-supplied byte block as the entire body of a packet with 4 as the builder's second
 * byte.
 */
package com.sina.push.message;

import java.util.Arrays;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

public class C2SRC4KeyMessage {

	private byte[] block;

	public C2SRC4KeyMessage(byte[] block) {
		super();
		this.block = block;
	}

	public Packet toPacket() {
		Packet.Builder builder = new Packet.Builder(
				(byte) SocketBase.PROTOCOL_HEAD, (byte) 4,
				(byte) SocketBase.serialNo++);
		// No other field follows, so the packet body is just this block.
		builder.write(block);
		return builder.build();
		
		
	}

	@Override
	public String toString() {
		return "C2SRC4KeyMessage [block=" + Arrays.toString(block) + "]";
	}
}
