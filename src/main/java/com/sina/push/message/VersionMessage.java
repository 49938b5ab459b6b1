package com.sina.push.message;

import android.content.Context;

import com.sina.push.socket.BinaryMessage;
import com.sina.push.socket.SocketBase;

public class VersionMessage {
	private int protocolVersion = 0;
	private int clientVersion = 1;
	

	public BinaryMessage toPacket(Context context) {
		// Head and type are both 0 rather than PROTOCOL_HEAD. Only clientVersion is sent, at width
		// 4, and the call still advances the serial counter.
		BinaryMessage.Builder builder = new BinaryMessage.Builder((byte) 0x00,
				(byte) 0x00, (byte) SocketBase.serialNo++);
		builder.write(clientVersion, 4);
		return builder.build();
	}

	@Override
	public String toString() {
		return "VersionMessage [protocolversion=" + protocolVersion + "]";
	}
}
