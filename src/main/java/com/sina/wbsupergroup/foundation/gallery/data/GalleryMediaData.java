/*
 * Describes one gallery media item: its display URL, an optional object id, a media type and a
 * pixel size, defaulting to NONE and 1x1. Constructors that are not given a type guess it from the
 * URL. The URL-only constructor also reads the size from the file header when the URL names an
 * existing local file. The object travels in a Parcel, with the type sent as its enum ordinal, or
 * by Java serialization of its fields.
 */
package com.sina.wbsupergroup.foundation.gallery.data;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class GalleryMediaData implements Parcelable, Serializable {
    
    private static final long serialVersionUID = -3956688952740129842L;
    
    /**
     * The Parcel form stores the ordinal, so reordering or inserting constants changes what a
     * written number maps to.
     */
    public enum WB_MEDIA_TYPE {GIF, PIC, VIDEO, NONE}
    
    protected String url;//  显示图片的url
    protected String objectId;
    protected WB_MEDIA_TYPE type = WB_MEDIA_TYPE.NONE;// 类型
    
    /**
     * Defaults of 1 mean a URL-only item whose file does not exist still reports 1x1.
     */
    protected int width = 1;
    protected int height = 1;
    
    public String getUrl() {
        return url;
    }
    
    public String getObjectId() {
        return objectId;
    }
    
    public GalleryMediaData(String url, String objectId, int width, int height, WB_MEDIA_TYPE type) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.type = type;
        this.objectId = objectId;
    }
    
    public GalleryMediaData(String url, int width, int height, WB_MEDIA_TYPE type) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.type = type;
    }
    
    public GalleryMediaData(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
        guessType();
    }
    
    public GalleryMediaData(String url) {
        this.url = url;
        guessType();
        // With inJustDecodeBounds, only the header is decoded, so width and height are filled
        // without loading pixels; an undecodable file yields -1 for both.
        if (new File(url).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);
            this.width = options.outWidth;
            this.height = options.outHeight;//得到本地图片的宽和高
        }
    }
    
    /**
     * Case-sensitive suffix check: "a/b.gif" gives GIF, "a/b.GIF" gives PIC; a null or empty URL
     * also gives PIC, so guessing never yields NONE.
     */
    private void guessType() {
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith("gif")) {
                this.type = WB_MEDIA_TYPE.GIF;
            } else {
                this.type = WB_MEDIA_TYPE.PIC;
            }
        } else {
            this.type = WB_MEDIA_TYPE.PIC;
        }
    }
    
    public WB_MEDIA_TYPE getType() {
        return type;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
    
    public void setType(WB_MEDIA_TYPE type) {
        this.type = type;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }
    
    public void setHeight(int height) {
        this.height = height;
    }
    
    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }
    
    
    /*******************实现Parcelable**************************/
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // A null type is written as -1 and read back as null; otherwise the ordinal is written,
        // for example VIDEO as 2.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.objectId);
    }
    
    /**
     * Reads url, type, width, height and objectId in the same order writeToParcel wrote them.
     */
    protected GalleryMediaData(Parcel in) {
        this.url = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : WB_MEDIA_TYPE.values()[tmpType];
        this.width = in.readInt();
        this.height = in.readInt();
        this.objectId = in.readString();
    }
    
    public static final Parcelable.Creator<GalleryMediaData> CREATOR = new Parcelable.Creator<GalleryMediaData>() {
        @Override
        public GalleryMediaData createFromParcel(Parcel source) {
            return new GalleryMediaData(source);
        }
        
        @Override
        public GalleryMediaData[] newArray(int size) {
            return new GalleryMediaData[size];
        }
    };
}
