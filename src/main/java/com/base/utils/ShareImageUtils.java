/*
 * Forwards the target path and the bitmaps, in their given order, to BitmapUtil.assembleBitmaps
 * and returns its boolean result unchanged.
 */
package com.base.utils;

import android.graphics.Bitmap;

import com.base.util.BitmapUtil;

/**
 * Long share images (com.base.util.BitmapUtil).
 */
public class ShareImageUtils {

    /** The bitmaps stacked top to bottom, saved as a JPEG at {@code path}. */
    public static boolean mergeBitmaps(String path, Bitmap... bitmaps) {
        return BitmapUtil.assembleBitmaps(path, bitmaps);
    }
}
