/*
 * Holds one picture's URL and its width and height strings, and parses them into integer sizes to
 * tag the picture as animated or long. It moves between components either as a Parcelable, written
 * and read field by field in the same order, or through Java serialization. getTag calls
 * calculateSize itself, so the integer sizes are refreshed from the strings whenever a tag is
 * requested.
 */
package com.sina.wbsupergroup.foundation.items.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class PicInfo implements Parcelable, Serializable {

    public String url;

    public String width;

    public String height;

    public int cut_type;

    public boolean type;

    //图片宽高尺寸
    public int widthSize = 1;
    /**
     * Both sizes start at 1, so a failed parse in calculateSize still leaves a usable divisor.
     */
    public int heightSize = 1;

    //serialVersionUID的作用:版本控制，可以在反序列化的时候检测到class和序列化时是否一致
    private static final long serialVersionUID = 9057510875576598576L;

    //用于计算宽高尺寸
    public void calculateSize() {
        // A width or height that is null or not a number keeps its previous size. A parsed 0 is
        // replaced by 1, so the division in getTag never divides by zero.
        try {
            widthSize = Integer.parseInt(width);
        } catch (Exception e) {

        }
        try {
            heightSize = Integer.parseInt(height);
        } catch (Exception e) {

        }
        if (heightSize == 0) {
            heightSize = 1;
        }
        if (widthSize == 0) {
            widthSize = 1;
        }
    }

    //获取标签
    public String getTag() {
        calculateSize();
        // A url ending in ".gif" yields 动图 before the height-to-width ratio is looked at.
        if (("gif").equals(type) || (url != null && url.endsWith(".gif"))) {
            return "动图";
        } else if (widthSize != 0 && heightSize / widthSize >= 3) {
            return "长图";
        }
        return "";
    }

    /**
     * @return URL不为空。
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return true;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public PicInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor field for field.
        dest.writeString(this.url);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeInt(this.cut_type);
        dest.writeByte(this.type ? (byte) 1 : (byte) 0);
        dest.writeInt(this.widthSize);
        dest.writeInt(this.heightSize);
    }

    protected PicInfo(Parcel in) {
        this.url = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.cut_type = in.readInt();
        this.type = in.readByte() != 0;
        this.widthSize = in.readInt();
        this.heightSize = in.readInt();
    }

    //android自带的序列化模式，可传递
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
