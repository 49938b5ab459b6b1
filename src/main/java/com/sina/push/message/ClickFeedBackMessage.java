/*
 * Holds a message id, an aid and a time, writes them into a packet with 22 as the builder's second
 * byte, and passes them through a Parcel that ClickFeedBackMessageCreator reads back in
 * writeToParcel's order.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

public class ClickFeedBackMessage implements Parcelable {
	/**
	 * Leaves all fields empty; the creator fills them through the setters.
	 */
	public ClickFeedBackMessage() {
		super();
	}

	public static final Creator<ClickFeedBackMessage> CREATOR = new ClickFeedBackMessageCreator();

	private String msgId;
	private String aid;
	private int time;

	public ClickFeedBackMessage(String msgId, String aid, int time) {
		super();
		this.msgId = msgId;
		this.aid = aid;
		this.time = time;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setMsgId(String msgid) {
		this.msgId = msgid;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public Packet toPacket() {
		Packet.Builder builder = new Packet.Builder(
				(byte) SocketBase.PROTOCOL_HEAD, (byte) 22,
				(byte) SocketBase.serialNo++);
		// The two strings go first, and time is passed with width 4.
		builder.write(msgId).write(aid).write(time, 4);
		return builder.build();
	}

	public String getMsgId() {
		return msgId;
	}

	@Override
	public String toString() {
		return "ClickFeedBackMessage [msgid=" + msgId + ", aid=" + aid
				+ ",time=" + time + "]";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(msgId);
		dest.writeString(aid);
		dest.writeInt(time);
	}

}
