/*
 * Rebuilds a ClickFeedBackMessage from a parcel.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ClickFeedBackMessageCreator implements Parcelable.Creator<ClickFeedBackMessage>{

		@Override
		public ClickFeedBackMessage createFromParcel(Parcel source) {
			ClickFeedBackMessage message = new ClickFeedBackMessage();
			// Reads msgId, aid, then time, matching writeToParcel; swapping the two string reads
			// would silently exchange the values.
			message.setMsgId(source.readString());
			message.setAid(source.readString());
			message.setTime(source.readInt());
			
			return message;
		}

		@Override
		public ClickFeedBackMessage[] newArray(int size) {
			return new ClickFeedBackMessage[size];
		}
		
	}
