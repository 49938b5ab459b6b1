/*
 * Rebuilds a BusinessMessage from a parcel written by BusinessMessage.writeToParcel.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

final class BusinessMessageCreator implements Parcelable.Creator<BusinessMessage>{

		@Override
		public BusinessMessage createFromParcel(Parcel source) {
			
			BusinessMessage message = new BusinessMessage();
			// The leading length sizes the buffer; a negative value makes the allocation throw,
			// and readByteArray expects the stored array to match this length.
			int length = source.readInt();
			byte[] buffer = new byte[length];
			source.readByteArray(buffer);
			message.setData(buffer);
			return message;
		}

		@Override
		public BusinessMessage[] newArray(int size) {
			return new BusinessMessage[size];
		}
		
	}
