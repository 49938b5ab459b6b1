/*
 * Rebuilds a HeartBeatMessage from a parcel by setting aid and then appId, the order writeToParcel
 * writes them.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

final class HeartBeatMessageCreator implements Parcelable.Creator<HeartBeatMessage>{

		@Override
		public HeartBeatMessage createFromParcel(Parcel source) {
			// Starts empty and relies on the setters to fill it.
			HeartBeatMessage message = new HeartBeatMessage();
			message.setAid(source.readString());
			message.setAppId(source.readInt());
			return message;
		}

		@Override
		public HeartBeatMessage[] newArray(int size) {
			return new HeartBeatMessage[size];
		}
		
	}
