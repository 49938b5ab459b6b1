/*
 * A Parcelable holder for a function name and its ordered string arguments. writeToParcel and
 * ActsCreator use the same order: name first, then the argument list.
 */
package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.push.utils.PushUtils;

import java.util.ArrayList;
import java.util.List;

public class ACTS implements Parcelable {
	private String funName;
	/**
	 * Starts empty and is never reassigned, so addArg, addArgs and getArgs share this one list.
	 * getArgs hands it out for direct mutation, and addArgs appends rather than replaces.
	 */
	private List<String> args = new ArrayList<String>();

	public void addArg(String arg) {
		args.add(arg);
	}

	public String getFunName() {
		return funName;
	}

	public String toString() {
		return "ACTS:[funName=" + funName + ",args=" + PushUtils.listToString(args) + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(funName);
		dest.writeList(args);
	}

	public static final Parcelable.Creator<ACTS> CREATOR = new ActsCreator();

	public void addArgs(List<String> args) {
		this.args.addAll(args);
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

	public List<String> getArgs() {
		return args;
	}
}
