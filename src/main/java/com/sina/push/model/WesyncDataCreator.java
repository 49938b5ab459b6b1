/*
 * Rebuilds WesyncData from a Parcel as one packet byte array, preceded in the parcel by an int
 * giving its length.
 */
package com.sina.push.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WesyncDataCreator implements Parcelable.Creator<WesyncData> {
	@Override
	public WesyncData createFromParcel(Parcel in) {
		return readWesyncData(in);
	}
	@Override
	public WesyncData[] newArray(int size) {
		return newWesyncDataArray(size);
	}
	public WesyncData readWesyncData(Parcel in) {
		WesyncData wesyncData =new WesyncData();
		// The leading int sizes the buffer. Parcel.readByteArray then reads its own stored length
		// and throws if it differs from this buffer's length, so the writer must write the length
		// first and then the array.
		int len = in.readInt();
		byte[] data = new byte[len];
		in.readByteArray(data);
		wesyncData.setPacket(data);
		return wesyncData;
	}
	public WesyncData[] newWesyncDataArray(int size)
	{
		return new WesyncData[size];
	}
}
