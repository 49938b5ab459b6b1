/*
 * Rebuilds a DeleteFeedBackMessage from a parcel.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteFeedBackMessageCreator implements Parcelable.Creator<DeleteFeedBackMessage>{

		@Override
		public DeleteFeedBackMessage createFromParcel(Parcel source) {
			DeleteFeedBackMessage message = new DeleteFeedBackMessage();
			// Reads msgId, aid and time in the order writeToParcel wrote them; the parcel carries
			// no field tags, so order is the only link.
			message.setMsgId(source.readString());
			message.setAid(source.readString());
			message.setTime(source.readInt());
			
			return message;
		}

		@Override
		public DeleteFeedBackMessage[] newArray(int size) {
			return new DeleteFeedBackMessage[size];
		}
		
	}
