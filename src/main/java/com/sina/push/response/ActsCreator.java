/*
 * Rebuilds ACTS from a Parcel in the same order ACTS.writeToParcel writes it.
 */
package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

class ActsCreator implements Parcelable.Creator {
	public ACTS readActs(Parcel in) {
		ACTS acts = new ACTS();
		acts.setFunName(in.readString());
		// Arguments are appended onto the new instance's empty list. The ArrayList class loader is
		// enough because the elements are strings.
		acts.addArgs(in.readArrayList(ArrayList.class.getClassLoader()));
		return acts;
	}

	public Object createFromParcel(Parcel in) {
		return readActs(in);
	}

	public Object[] newArray(int size) {
		return newActsArray(size);
	}

	public ACTS[] newActsArray(int size) {
		return new ACTS[size];
	}
}
