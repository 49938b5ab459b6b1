/*
 * A Parcelable bundle of four strings (type, title, text and url), written in that order by
 * writeToParcel and read back in the same order by ExtraDataCreator.
 */
package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraData implements Parcelable {

	private String text;
	private String title;
	private String type;
	private String url;
	
	/**
	 * ExtraDataCreator uses this no-arg constructor and then fills the fields through setters.
	 */
	public ExtraData()
	{
		
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "ExtraData:[type=" + type + ",title=" + title + ",text=" + text + ",url=" + url + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// This order must match readExtraData, because parcel entries carry no names; swapping two
		// lines here silently swaps those fields on the reading side.
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(text);
		dest.writeString(url);
	}

	public static final Parcelable.Creator<ExtraData> CREATOR = new ExtraDataCreator();

}
