/*
 * Forwards to BitmapUtil.assembleBitmaps, returning whether the JPEG was saved.
 */
package com.base.util;

import android.graphics.Bitmap;

/**
 * Long share images under the name these callers use (BitmapUtil).
 */
public class BitmapMergeUtil {

    /** The bitmaps stacked top to bottom, saved as a JPEG at {@code path}. */
    public static boolean merge(String path, Bitmap... bitmaps) {
        return BitmapUtil.assembleBitmaps(path, bitmaps);
    }
}
