/*
 * Holds an image's media store id and file path, read from the current row of a cursor whose
 * projection must include the _ID and DATA columns.
 */
package com.sina.sports.photosdk.model;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * One image row of the media store, known by its file path.
 */
public class Photo {

    private final long id;
    private final String path;

    public Photo(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public static Photo fromCursor(Cursor cursor) {
        return new Photo(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
    }

    public String getPath() {
        return path;
    }
}
