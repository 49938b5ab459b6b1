/*
 * A Parcelable.Creator that rebuilds MPS from a Parcel, reading fields in the order
 * MPS.writeToParcel writes them.
 */
package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

class MpsCreator implements Parcelable.Creator {
	public MPS readMps(Parcel in)  {
		MPS mps = new MPS();
		mps.setType(in.readInt());
		mps.setContent(in.readString());
		mps.setTitle(in.readString());
		mps.setDesc(in.readString());
		mps.setData(in.readString());
		mps.setTts(in.readString());
		mps.setBadge(in.readString());
		mps.setSound(in.readString());
		mps.setIcon(in.readString());
		mps.setVibrate(in.readInt());
		mps.setLounchImage(in.readString());
		mps.setDisplay(in.readString());
		mps.setActButton(in.readString());
		mps.setUniqId(in.readString());
		// readStringList fills the new instance's own lists, reached through getTags and
		// getKeywords, so the lists need no setters. Tags are read before keywords to match the
		// writer.
		in.readStringList(mps.getTags());
		in.readStringList(mps.getKeywords());
		mps.setReserved1(in.readString());
		mps.setReserved2(in.readString());
		return mps;

	}

	public Object createFromParcel(Parcel in) {
		return readMps(in);
	}

	public Object[] newArray(int size) {
		return newMpsArray(size);
	}

	public MPS[] newMpsArray(int size) {
		return new MPS[size];
	}

}
