/*
 * Holds one album entry read from a MediaStore image cursor row: bucket id, row id, bucket display
 * name, date taken and file path. Instances are immutable and Parcelable so they can travel in a
 * Bundle, which is how PhotoListController passes the chosen album to its loader. The bucket id
 * "-1" marks the all-pictures album that isAll detects.
 */
package com.sina.sports.photosdk.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.annotation.StringRes;

import cn.com.galvevio.sports.R;

public class Album implements Parcelable {
    private final String bucketId;
    private final long id;
    private final String displayName;
    private final long dateTaken;
    private final String path;
    public static final String ALL_BUCKET_ID = String.valueOf(-1);
    @StringRes
    public static final int ALL_PICTURES_RES = R.string.general_all_pictures;

    public Album(String bucketId, long id, String displayName, long dateTaken, String path) {
        this.bucketId = bucketId;
        this.id = id;
        this.displayName = displayName;
        this.dateTaken = dateTaken;
        this.path = path;
    }

    /**
     * Reads the cursor's current row; bucket id, id, display name and path are looked up by column
     * name, but dateTaken is read by position from the fourth column, so the query's projection
     * order decides which value lands there.
     */
    public static Album fromCursor(Cursor cursor) {
        return new Album(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)),
                cursor.getLong(3),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
        );
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getPath() {
        return path;
    }

    public boolean isAll() {
        return ALL_BUCKET_ID.equals(bucketId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this fixed order and the Parcel constructor reads them back in the
        // same order; changing one without the other shifts every later field.
        dest.writeString(this.bucketId);
        dest.writeLong(this.id);
        dest.writeString(this.displayName);
        dest.writeLong(this.dateTaken);
        dest.writeString(this.path);
    }

    protected Album(Parcel in) {
        this.bucketId = in.readString();
        this.id = in.readLong();
        this.displayName = in.readString();
        this.dateTaken = in.readLong();
        this.path = in.readString();
    }

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public long getDateTaken() {
        return dateTaken;
    }
}
