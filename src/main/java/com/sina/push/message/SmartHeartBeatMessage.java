/*
 * Sends an aid and an interval in a packet with 34 as the builder's second byte, and passes the
 * same two fields through a Parcel that SmartHeartBeatMessageCreator reads back in order.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

public class SmartHeartBeatMessage implements Parcelable {
	public static final Creator<SmartHeartBeatMessage> CREATOR = new SmartHeartBeatMessageCreator();
	private String aid;

	public SmartHeartBeatMessage() {
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	private int interval;

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public SmartHeartBeatMessage(String aid, int interval) {
		super();
		this.aid = aid;
		this.interval = interval;
	}

	public Packet toPacket() {
		Packet.Builder builder = new Packet.Builder(
				(byte) SocketBase.PROTOCOL_HEAD,
				(byte) 34,
				(byte) SocketBase.serialNo++);
		// interval is given width 2 here, while the parcel stores it as a full int.
		builder.write(aid).write(interval, 2);
		return builder.build();
	}

	@Override
	public String toString() {
		// serialNo here is the shared counter's present value, not the serial of this message's
		// last packet.
		return "SmartHeartBeatMessage [aid = " + aid + ", interval = "
				+ interval + ", serialNo = " + SocketBase.serialNo + "]";
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(aid);
		dest.writeInt(interval);
	}

}
