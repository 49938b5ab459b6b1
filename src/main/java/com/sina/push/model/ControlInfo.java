/*
 * A pair of ints made Parcelable. CREATOR is a separate ControlInfoCreator, so adding a field
 * means changing writeToParcel and that class together.
 */
package com.sina.push.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A control instruction from the push server: its type and value (ActionPacket), handed to the
 * app as a parcel.
 */
public class ControlInfo implements Parcelable {
	public static final Creator<ControlInfo> CREATOR = new ControlInfoCreator();

	private int type;
	private int value;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match ControlInfoCreator: type, then value.
		dest.writeInt(type);
		dest.writeInt(value);
	}

	@Override
	public String toString() {
		return "ControlInfo [type=" + type + ", value=" + value + "]";
	}
}
