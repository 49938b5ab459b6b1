/*
 * Reads a picture file's EXIF orientation and turns it into a count of clockwise quarter turns,
 * falling back to 0 when there is nothing to read.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

public class BitmapHelper {
    /**
     * The rotation of a picture file from its EXIF orientation, in quarter turns clockwise: 0, 1
     * (90 degrees), 2 (180) or 3 (270).
     */
    public static int getImageRotatation(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        // An unreadable file makes the ExifInterface constructor throw IOException, which is
        // caught below and gives 0; a missing tag reads as ORIENTATION_NORMAL.
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 1;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 2;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 3;
                // Normal, undefined and the mirrored orientations all count as no rotation;
                // ORIENTATION_ROTATE_90, for example, gives 1.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
