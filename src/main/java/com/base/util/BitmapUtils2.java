/*
 * Gives the app's callers the bitmap names they use and forwards each call unchanged to the
 * inherited BitmapUtil method that does the work. Nothing is held between calls, so the methods
 * can be called in any order.
 */
package com.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers under the names these callers use (BitmapUtil does the work).
 */
public class BitmapUtils2 extends BitmapUtil {

    public static Bitmap createColorBitmap(int width, int height, int color) {
        return createBitmap(width, height, color);
    }

    public static Bitmap roundCornersMasked(Bitmap bitmap, float radius, int corners) {
        return clip(bitmap, radius, corners);
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        return toCircle(bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return drawable2Bitmap(drawable);
    }

    public static Bitmap scaleBitmapToWidth(int width, Bitmap bitmap) {
        return scaleBitmap(width, bitmap);
    }

    /**
     * The path and the size bound maxKb go through unchanged to getCompressedBytes.
     */
    public static byte[] compressImageFile(Context context, String path, int maxKb) {
        return getCompressedBytes(context, path, maxKb);
    }
}
