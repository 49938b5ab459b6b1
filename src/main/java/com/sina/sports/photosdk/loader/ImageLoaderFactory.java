/*
 * Builds the album list in the background by reading every external image newest first and
 * grouping the rows by bucket into an in-memory cursor. The first row sums all buckets. Each
 * bucket's row takes the id, name and path of its newest image, the first one met, and then counts
 * the rest.
 */
package com.sina.sports.photosdk.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import com.sina.sports.photosdk.model.Album;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the albums (image buckets) for the album spinner: a first "all pictures" row, then one
 * row per bucket, newest first, in Album.fromCursor's columns. An album's date_taken column
 * carries its number of images, which the spinner shows in brackets.
 */
public class ImageLoaderFactory {

    /**
     * Serves both as the query projection and as the result cursor's columns, so the indexes 0 to
     * 4 read below follow this order.
     */
    private static final String[] COLUMNS = {
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATA,
    };

    public static CursorLoader createLoader(final Context context) {
        return new CursorLoader(context) {
            @Override
            public Cursor loadInBackground() {
                Cursor images = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        COLUMNS, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                // Insertion order keeps the buckets in the order of their newest image, so the
                // bucket holding the newest photo comes first.
                Map<String, Object[]> buckets = new LinkedHashMap<>();
                // Starts with count 0 and an empty path; both are filled in as the images are
                // read.
                Object[] all = {Album.ALL_BUCKET_ID, -1L, context.getString(Album.ALL_PICTURES_RES), 0L, ""};
                if (images != null) {
                    try {
                        while (images.moveToNext()) {
                            String bucketId = images.getString(0);
                            Object[] row = buckets.get(bucketId);
                            if (row == null) {
                                row = new Object[]{bucketId, images.getLong(1), images.getString(2), 0L, images.getString(4)};
                                buckets.put(bucketId, row);
                            }
                            // Counts are boxed Longs in column 3. For example, three images in
                            // bucket A and two in B give A 3, B 2 and the all row 5.
                            row[3] = (Long) row[3] + 1;
                            all[3] = (Long) all[3] + 1;
                            // The all row's cover is the first path read, which under the DESC
                            // order is the newest image.
                            if (((String) all[4]).isEmpty()) {
                                all[4] = images.getString(4);
                            }
                        }
                    } finally {
                        images.close();
                    }
                }
                // A null query result still yields one row: the all row with count 0.
                MatrixCursor albums = new MatrixCursor(COLUMNS);
                albums.addRow(all);
                for (Object[] row : buckets.values()) {
                    albums.addRow(row);
                }
                return albums;
            }
        };
    }
}
