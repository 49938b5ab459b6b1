/*
 * Converts drawables to bitmaps and builds the fit-width matrix the picture views use to place a
 * bitmap; both methods are stateless.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers of the picture views.
 */
public class BitmapUtils {

    /**
     * The drawable's bitmap, or its current frame drawn into a new bitmap of its intrinsic size;
     * null for a null drawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as is, so the caller shares it with the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so each side is clamped to at least 1 pixel,
        // keeping createBitmap from failing on a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Changes the drawable's bounds as a side effect; they are not put back afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A matrix that scales a bitmap to the view's width and centres it vertically: a taller picture
     * is cropped above and below, a wider one leaves bands. The given matrix is reused when not null.
     */
    public static Matrix getFixXCropYMatrix(int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight,
                                            Matrix matrix) {
        if (matrix == null) {
            matrix = new Matrix();
        }
        // Resetting first means a reused matrix never keeps an earlier transform; with bad sizes
        // it comes back as identity.
        matrix.reset();
        if (bitmapWidth <= 0 || bitmapHeight <= 0 || viewWidth <= 0) {
            return matrix;
        }
        // Example: a 200x400 bitmap in a 100x100 view gives scale 0.5, a scaled height of 200 and
        // a shift of (100 - 200) / 2 = -50, cropping 50 pixels above and below; a 400x200 bitmap
        // gives scale 0.25, height 50 and a shift of 25.
        float scale = (float) viewWidth / bitmapWidth;
        matrix.setScale(scale, scale);
        matrix.postTranslate(0, (viewHeight - bitmapHeight * scale) / 2f);
        return matrix;
    }
}
