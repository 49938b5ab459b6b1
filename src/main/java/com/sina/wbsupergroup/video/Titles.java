/*
 * Wraps one title string so it can move through Java serialization and inside an Android Parcel.
 * MediaDataObject keeps a list of these and parcels it through CREATOR.
 */
package com.sina.wbsupergroup.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Titles implements Serializable, Parcelable{
    public String title;
    private static final long serialVersionUID = -1977075745581639458L;

    public Titles() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only title, so the Parcel constructor must read exactly one string back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }

    protected Titles(Parcel in) {
        this.title = in.readString();
    }

    public static final Parcelable.Creator<Titles> CREATOR = new Parcelable.Creator<Titles>() {
        @Override
        public Titles createFromParcel(Parcel source) {
            return new Titles(source);
        }

        @Override
        public Titles[] newArray(int size) {
            return new Titles[size];
        }
    };
}
