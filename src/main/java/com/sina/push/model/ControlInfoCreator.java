/*
 * Rebuilds ControlInfo objects from a Parcel by reading two ints, type first and then value, so
 * the writing side must emit them in that order.
 */
package com.sina.push.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ControlInfoCreator implements Parcelable.Creator<ControlInfo> {
	@Override
	public ControlInfo createFromParcel(Parcel in) {
		return readControlInfo(in);
	}
	@Override
	public ControlInfo[] newArray(int size) {
		return newControlInfoArray(size);
	}
	public ControlInfo readControlInfo(Parcel in) {
		ControlInfo controlInfo =new ControlInfo();
		controlInfo.setType(in.readInt());
		controlInfo.setValue(in.readInt());
		return controlInfo;
	}
	public ControlInfo[] newControlInfoArray(int size)
	{
		return new ControlInfo[size];
	}
}
