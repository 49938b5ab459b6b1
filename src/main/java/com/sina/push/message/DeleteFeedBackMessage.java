/*
 * Same fields as ClickFeedBackMessage (message id, aid and time), but sent with 29 as the
 * builder's second byte; DeleteFeedBackMessageCreator reads the parcel back in writeToParcel's
 * order.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

public class DeleteFeedBackMessage implements Parcelable {
	public static final Creator<DeleteFeedBackMessage> CREATOR = new DeleteFeedBackMessageCreator();

	private String msgId;
	private String aid;
	private int time;

	public DeleteFeedBackMessage(String msgId, String aid, int time) {
		this.msgId = msgId;
		this.aid = aid;
		this.time = time;
	}

	/**
	 * Used by the creator, which then fills each field through the setters.
	 */
	public DeleteFeedBackMessage() {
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
				(byte) SocketBase.PROTOCOL_HEAD, (byte) 29,
				(byte) SocketBase.serialNo++);
		// Strings first, then time with width 4; the receiver depends on this order.
		builder.write(msgId).write(aid).write(time, 4);
		return builder.build();
	}

	@Override
	public String toString() {
		return "DeleteFeedBackMessage [msgid=" + msgId + ", aid=" + aid
				+ ",time=" + time + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the reads in DeleteFeedBackMessageCreator.
		dest.writeString(msgId);
		dest.writeString(aid);
		dest.writeInt(time);
	}
}
