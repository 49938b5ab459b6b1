/*
 * Sends a message id and an aid, in that order, as a packet with 18 as the builder's second byte;
 * the fields are set only by the constructor.
 */
package com.sina.push.message;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

public class PushFeedBackMessage {

	private String msgid;
	private String aid;

	public PushFeedBackMessage(String msgid, String aid) {
		super();
		this.msgid = msgid;
		this.aid = aid;
	}

	public Packet toPacket() {
		Packet.Builder builder = new Packet.Builder(
				(byte) SocketBase.PROTOCOL_HEAD,
				(byte) 18,
				(byte) SocketBase.serialNo++);
		builder.write(msgid).write(aid);
		return builder.build();
	}

	@Override
	public String toString() {
		return "PushFeedBackMessage [msgid=" + msgid + ", aid=" + aid + "]";
	}
}
