/*
 * Parcelable holder of an item id and a local position. Only the id is written, so a recreated
 * instance always starts with position -1.
 */
package com.sina.wbsupergroup.foundation.gallery.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryItemStruct implements Parcelable {
    public String id;
    // 不参与序列化
    public transient int position = -1;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }

    public GalleryItemStruct() {
    }

    protected GalleryItemStruct(Parcel in) {
        this.id = in.readString();
    }

    public static final Parcelable.Creator<GalleryItemStruct> CREATOR = new Parcelable.Creator<GalleryItemStruct>() {
        @Override
        public GalleryItemStruct createFromParcel(Parcel source) {
            return new GalleryItemStruct(source);
        }

        @Override
        public GalleryItemStruct[] newArray(int size) {
            return new GalleryItemStruct[size];
        }
    };
}
