/*
 * Rebuilds an UploadMessage from a parcel; createFromParcel and newArray delegate to readMessage
 * and newMessageArray.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadMessageCreator implements Parcelable.Creator<UploadMessage> {
		
	public UploadMessage readMessage(Parcel data) {
		UploadMessage message = new UploadMessage();
		// The leading length sizes the buffer that readByteArray fills; logId is read only after
		// the bytes, as writeToParcel wrote it.
		int length = data.readInt();
		byte[] buffer = new byte[length];
		data.readByteArray(buffer);
		message.setBlock(buffer);
		message.setLogId(data.readString());
		return message;
	}

	@Override
	public UploadMessage createFromParcel(Parcel source) {
		return this.readMessage(source);
	}

	@Override
	public UploadMessage[] newArray(int size) {
		return newMessageArray(size);
	}

	public UploadMessage[] newMessageArray(int size) {
		return new UploadMessage[size];
	}

}
