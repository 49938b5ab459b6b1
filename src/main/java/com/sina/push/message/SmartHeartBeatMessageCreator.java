/*
 * Rebuilds SmartHeartBeatMessage objects from parcels; the Parcelable.Creator methods delegate to
 * readMessage and newMessageArray, which can also be called directly.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

final class SmartHeartBeatMessageCreator implements Parcelable.Creator<SmartHeartBeatMessage> {
		
	public SmartHeartBeatMessage readMessage(Parcel data) {
		// Reads aid before interval, matching writeToParcel; reversing the reads would misread the
		// parcel data.
		SmartHeartBeatMessage message = new SmartHeartBeatMessage();
		message.setAid(data.readString());
		message.setInterval(data.readInt());
		return message;
	}

	@Override
	public SmartHeartBeatMessage createFromParcel(Parcel source) {
		return this.readMessage(source);
	}

	@Override
	public SmartHeartBeatMessage[] newArray(int size) {
		return newMessageArray(size);
	}

	public SmartHeartBeatMessage[] newMessageArray(int size) {
		return new SmartHeartBeatMessage[size];
	}

}
