/*
 * Carries one byte array across a Parcel; CREATOR is a separate WesyncDataCreator that must read
 * what writeToParcel writes.
 */
package com.sina.push.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The raw body of a wesync packet, handed to the app as a parcel.
 */
public class WesyncData implements Parcelable {
	public static final Creator<WesyncData> CREATOR = new WesyncDataCreator();

	private byte[] packet;

	public byte[] getPacket() {
		return packet;
	}

	public void setPacket(byte[] packet) {
		this.packet = packet;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match WesyncDataCreator: the length, then the bytes.
		byte[] data = packet != null ? packet : new byte[0];
		dest.writeInt(data.length);
		dest.writeByteArray(data);
	}
}
