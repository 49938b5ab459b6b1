/*
 * A Parcelable.Creator that turns a Parcel back into ExtraData and sizes ExtraData arrays.
 */
package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

class ExtraDataCreator implements Parcelable.Creator {
	public ExtraData readExtraData(Parcel in) {
		ExtraData extraData = new ExtraData();

		// Reads type, title, text and url in exactly the order ExtraData.writeToParcel writes
		// them; any mismatch would assign values to the wrong fields.
		extraData.setType(in.readString());
		extraData.setTitle(in.readString());
		extraData.setText(in.readString());
		extraData.setUrl(in.readString());
		return extraData;
	}

	public Object createFromParcel(Parcel in) {
		return readExtraData(in);
	}

	public Object[] newArray(int size) {
		return newExtraDataArray(size);
	}

	public ExtraData[] newExtraDataArray(int size) {
		return new ExtraData[size];
	}

}
