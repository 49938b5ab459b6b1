/*
 * Rebuilds ActionResult objects from a Parcel for ActionResult.CREATOR.
 */
package com.sina.push.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionResultCreator implements Parcelable.Creator<ActionResult> {
	@Override
	public ActionResult createFromParcel(Parcel in) {
		return readActionResult(in);
	}
	@Override
	public ActionResult[] newArray(int size) {
		return newActionResultArray(size);
	}
	/**
	 * The read order must mirror ActionResult.writeToParcel; otherwise the fields shift, and a
	 * string slot would be read as the int.
	 */
	public ActionResult readActionResult(Parcel in) {
		ActionResult actionResult =new ActionResult();
		actionResult.setAction(in.readString());
		actionResult.setExtra(in.readString());
		actionResult.setResultCode(in.readInt());
		actionResult.setReason(in.readString());
		return actionResult;
	}
	public ActionResult[] newActionResultArray(int size)
	{
		return new ActionResult[size];
	}
}
