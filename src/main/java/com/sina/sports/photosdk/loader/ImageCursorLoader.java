/*
 * Builds CursorLoaders that query the device's external image store through MediaStore, returning
 * each image's id, display name, file path and date taken, newest first. Callers use the static
 * createLoader methods; the constructor is private.
 */
package com.sina.sports.photosdk.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;
import android.provider.MediaStore;

import com.sina.sports.photosdk.model.Album;

public class ImageCursorLoader extends CursorLoader{
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
    };

    private ImageCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public static CursorLoader createLoader(Context context, Album album) {
        return createLoader(context, album, 0);
    }

    /**
     * With a null or all-pictures album the only filter is on SIZE; otherwise rows must also match
     * the album's bucket id. Rows pass when SIZE is greater than maxFileSize or is null, so the
     * default of 0 gives the argument "0" and drops only zero-byte entries.
     */
    public static CursorLoader createLoader(Context context, Album album, long maxFileSize) {
        if (album == null || album.isAll()) {
            return new ImageCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    MediaStore.Images.Media.SIZE + " > ? or " + MediaStore.Images.Media.SIZE +" is null",
                    new String[]{maxFileSize + ""}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        } else {
            return new ImageCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    MediaStore.Images.Media.BUCKET_ID + " = ? and (" + MediaStore.Images.Media.SIZE + " > ? or " + MediaStore.Images.Media.SIZE +" is null)",
                    new String[]{album.getBucketId(), maxFileSize + ""}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        }
    }

}
