/*
 * Carries one integer in a packet with 33 as the builder's second byte and through a Parcel;
 * ReverseHeartBeatMessageCreator restores it through setReverse.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

public class ReverseHeartBeatMessage implements Parcelable{

	public static final Creator<ReverseHeartBeatMessage> CREATOR = new ReverseHeartBeatMessageCreator();
	public ReverseHeartBeatMessage() {
		super();
	}
	
	/**
	 * Stays 0 until setReverse is called, since no constructor sets it.
	 */
	private int reverse;

	public Packet toPacket() {
		Packet.Builder builder = new Packet.Builder((byte) SocketBase.PROTOCOL_HEAD,
				(byte) 33, (byte) SocketBase.serialNo++);
		// Written with width 4 as the only body field.
		builder.write(reverse, 4);
		return builder.build();
	}

	public void setReverse(int reverse) {
		this.reverse = reverse;
	}

	@Override
	public String toString() {
		return "ReverseHeartBeatMessage [reverse =" + reverse + ", serialNo = "+SocketBase.serialNo+"]";
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(reverse);
	}
	
}
