/*
 * Describes one gallery entry: small and original media, picture data, video media info and
 * picture info. It can travel in a Parcel or by Java serialization. The Parcel form writes
 * checkNet and then the five references in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two must change together.
 */
package com.sina.wbsupergroup.foundation.gallery.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.weibo.wcff.model.PicInfo;

import java.io.Serializable;

public class GalleryItem implements Parcelable, Serializable {
    private static final long serialVersionUID = -3601461060710008367L;


    // 标示一种状态的变化
    public static final int STATE_FALSE = 0;
    public static final int STATE_TRUE = 1;

    /**
     * 是否要检查网络,transient关键字标记的成员变量不参与序列化过程
     */
    public transient int checkNet = STATE_TRUE;

    public GalleryMediaData small;
    public GalleryMediaData original;
    /** 序列化时包含 **/
    public GalleryItemData picData;

    public MediaDataObject mediaInfo;
    public PicInfo picInfo;

    public GalleryItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.checkNet);
        dest.writeParcelable(this.small, flags);
        dest.writeParcelable(this.original, flags);
        dest.writeParcelable(this.picData, flags);
        dest.writeParcelable(this.mediaInfo, flags);
        dest.writeParcelable(this.picInfo, flags);
    }

    /**
     * Each read uses the class loader of the field's declared type, in the exact order
     * writeToParcel wrote them.
     */
    protected GalleryItem(Parcel in) {
        this.checkNet = in.readInt();
        this.small = in.readParcelable(GalleryMediaData.class.getClassLoader());
        this.original = in.readParcelable(GalleryMediaData.class.getClassLoader());
        this.picData = in.readParcelable(GalleryItemData.class.getClassLoader());
        this.mediaInfo = in.readParcelable(MediaDataObject.class.getClassLoader());
        this.picInfo = in.readParcelable(PicInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<GalleryItem> CREATOR = new Parcelable.Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel source) {
            return new GalleryItem(source);
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };
}
