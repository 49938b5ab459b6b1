/*
 * Describes one picked image or video. It holds the thumbnail, original and scaled paths, ids,
 * list positions, selection state, size and duration. It can be passed through a Parcel or through
 * Java serialization. The Parcel form writes the fields in a fixed order, and the Parcel
 * constructor must read them back in exactly that order.
 */
package com.sina.weibo.wcff.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PicInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = -1941208914343350113L;
    public String turmbPath;
    public String originalPath;
    public String scalePath;
    public String picId;
    public String byPass;
    public long localId;
    public int indexInList;
    public int picIndex;
    public boolean selected;
    public long size;
    public long duration;
    // 是否原图
    public boolean original = false;
    // 是否视频
    public boolean isVideo = false;

    public PicInfo() {
    }

    public String getOutPutPicPath() {
        // When original is true the original file is output, otherwise the scaled one. scalePath
        // may be null if it was never set.
        return original ? originalPath : scalePath;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.turmbPath);
        dest.writeString(this.originalPath);
        dest.writeString(this.scalePath);
        dest.writeString(this.picId);
        dest.writeString(this.byPass);
        dest.writeLong(this.localId);
        dest.writeInt(this.indexInList);
        dest.writeInt(this.picIndex);
        // Booleans go into the parcel as one byte: 1 for true, 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeLong(this.size);
        dest.writeByte(this.original ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        // duration is written last although it is declared earlier, and the reader also reads it
        // last.
        dest.writeLong(this.duration);
    }

    protected PicInfo(Parcel in) {
        this.turmbPath = in.readString();
        this.originalPath = in.readString();
        this.scalePath = in.readString();
        this.picId = in.readString();
        this.byPass = in.readString();
        this.localId = in.readLong();
        this.indexInList = in.readInt();
        this.picIndex = in.readInt();
        // Any non-zero byte reads back as true.
        this.selected = in.readByte() != 0;
        this.size = in.readLong();
        this.original = in.readByte() != 0;
        this.isVideo = in.readByte() != 0;
        this.duration = in.readLong();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<PicInfo> CREATOR = new Parcelable.Creator<PicInfo>() {
        @Override
        public PicInfo createFromParcel(Parcel source) {
            return new PicInfo(source);
        }

        @Override
        public PicInfo[] newArray(int size) {
            return new PicInfo[size];
        }
    };
}
