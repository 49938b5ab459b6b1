/*
 * A Parcelable container for one pushed message: its source JSON, message id, app id, a list of
 * ACTS actions, an MPS payload, a Bundle of string extras and an ExtraData. writeToParcel writes
 * the JSON, id, app id, actions, MPS and extras in that order, for PushDataPacketCreator to read
 * back.
 */
package com.sina.push.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PushDataPacket implements Parcelable {

    private String srcJson;
    private String msgId;
    private int appId;

    private ArrayList<ACTS> acts = new ArrayList<ACTS>();
    private MPS mps;
    /**
     * Created with the packet and never reassigned. putExtra and putExtras write into it,
     * isHandleByApp reads from it, and getExtra hands out the live Bundle.
     */
    private Bundle extra = new Bundle();
    private ExtraData extraData;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getAppId() {
        return appId;
    }

    public Bundle getExtra() {
        return extra;
    }

    public MPS getMps() {
        return mps;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSrcJson() {
        return srcJson;
    }

    /**
     * True only when the extra "handle_by_app" is exactly the string "1"; a missing key, "0" or
     * "true" all give false.
     */
    public boolean isHandleByApp() {
        String v = extra.getString("handle_by_app");
        if (v != null && v.equals("1")) {
            return true;
        }
        return false;
    }

    public String toString() {
        return "PushDataPacket [srcJson=" + srcJson + ", msgID=" + msgId
                + ", mAppID=" + appId + ", mACTS=" + acts + ", mMPS=" + mps
                + ", mExtra=" + extra + ", mExtraData=" + extraData + "]";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(srcJson);
        dest.writeString(msgId);
        dest.writeInt(appId);
        // writeTypedList writes each ACTS through its own writeToParcel. writeParcelable also
        // records a null mps, so a packet without a payload can still be written.
        dest.writeTypedList(acts);
        dest.writeParcelable(mps, 0);
        dest.writeBundle(extra);
    }

    public static final Parcelable.Creator<PushDataPacket> CREATOR = new PushDataPacketCreator();

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setSrcJson(String srcJson) {
        this.srcJson = srcJson;
    }

    /**
     * Accepts any Parcelable but casts it to MPS, so passing another type throws
     * ClassCastException; null passes through.
     */
    public void setMps(Parcelable mps) {
		this.mps = (MPS) mps;
	}

    public ArrayList<ACTS> getActs() {
        return acts;
    }

    public void addAct(ACTS act) {
        acts.add(act);
    }

    public void putExtra(String key, String value) {
        extra.putString(key, value);
    }

    public void putExtras(Bundle bundle) {
        // Keys already present are overwritten by the incoming bundle's values.
        extra.putAll(bundle);
    }
}
