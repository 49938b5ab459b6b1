/*
 * Rebuilds a ReverseHeartBeatMessage from a parcel by reading back the single int that
 * writeToParcel wrote.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ReverseHeartBeatMessageCreator implements Parcelable.Creator<ReverseHeartBeatMessage>{

		@Override
		public ReverseHeartBeatMessage createFromParcel(Parcel source) {
			// The no-argument constructor leaves reverse at 0 until the read value is set.
			ReverseHeartBeatMessage message = new ReverseHeartBeatMessage();
			message.setReverse(source.readInt());
			return message;
		}

		@Override
		public ReverseHeartBeatMessage[] newArray(int size) {
			return new ReverseHeartBeatMessage[size];
		}
		
	}
