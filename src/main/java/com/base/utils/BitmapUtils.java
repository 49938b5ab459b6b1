/*
 * Passes captures to com.base.util.BitmapUtil: fromView for a view already laid out on screen,
 * fromDetachedView for one BitmapUtil must measure first.
 */
package com.base.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.base.util.BitmapUtil;

/**
 * View captures (com.base.util.BitmapUtil).
 */
public class BitmapUtils {

    /** A view on screen, at its current size. */
    public static Bitmap fromView(View view) {
        return BitmapUtil.bitmapByView(view);
    }

    /** A view not on screen, laid out at the screen width first. */
    public static Bitmap fromDetachedView(View view) {
        return BitmapUtil.createUnattachedViewBitmap(view);
    }
}
