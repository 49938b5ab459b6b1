/*
 * Carries the outcome of an action (action name, extra text, integer result code and reason) and
 * flattens it into a Parcel so it can cross process or component boundaries. writeToParcel writes
 * the four fields in a fixed order, and ActionResultCreator, exposed through CREATOR, reads them
 * back in that same order to rebuild the object.
 */
package com.sina.push.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionResult implements Parcelable {

	private String action;
	private String extra;
	private int resultCode;
	private String reason;
	
	
	/**
	 * Android finds this field by name when unparcelling; it rebuilds instances through the
	 * no-argument constructor and the setters.
	 */
	public static final Creator<ActionResult> CREATOR = new ActionResultCreator();
	public ActionResult(String action, String extra, int resultCode, String reason) {
		super();
		this.action = action;
		this.extra = extra;
		this.resultCode = resultCode;
		this.reason = reason;
	}
	public ActionResult() {
		super();
	}
	public String getAction() {
		return action;
	}
	public String getExtra() {
		return extra;
	}
	public String getReason() {
		return reason;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("ActionResult: ");
		sb.append("[");
		sb.append("aciton=");
		sb.append(action);
		sb.append(", extra=");
		sb.append(extra);
		sb.append(", resultCode=");
		sb.append(resultCode);
		sb.append(", reason=");
		sb.append(reason);
		sb.append("]");
		return sb.toString();
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.getAction());
		parcel.writeString(this.getExtra());
		parcel.writeInt(this.getResultCode());
		parcel.writeString(this.getReason());
	}
}
