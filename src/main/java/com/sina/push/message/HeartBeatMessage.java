/*
 * Builds a heartbeat packet with 16 as the builder's second byte, carrying an aid and an appId,
 * and passes the same fields through a Parcel that HeartBeatMessageCreator rebuilds.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

public class HeartBeatMessage implements Parcelable {

	public static final Creator<HeartBeatMessage> CREATOR = new HeartBeatMessageCreator();
	public HeartBeatMessage() {
	}

	public Packet toPacket() {
		Packet.Builder builder = new Packet.Builder(
				(byte) SocketBase.PROTOCOL_HEAD,
				(byte) 16, (byte) SocketBase.serialNo++);
		builder.write(aid).write(appId, 2);
		return builder.build();
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	private String aid;
	private int appId;

	public HeartBeatMessage(String aid, int appId) {
		super();
		this.aid = aid;
		this.appId = appId;
	}

	@Override
	public String toString() {
		// Shows the shared counter as it is now, already advanced past any serial that a toPacket
		// call has used.
		return "HeartBeatMessage [aid=" + aid + ", appid=" + appId + ",serialNO =  "+SocketBase.serialNo+"]";
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match HeartBeatMessageCreator: aid, then appId.
		dest.writeString(aid);
		dest.writeInt(appId);
	}

}
