/*
 * Passes view captures straight to BitmapUtil: capture for a view already laid out on screen,
 * captureDetached for one BitmapUtil must measure first.
 */
package com.base.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * View captures under the names these callers use (BitmapUtil).
 */
public class ViewCaptureUtil {

    /** A view on screen, at its current size. */
    public static Bitmap capture(View view) {
        return BitmapUtil.bitmapByView(view);
    }

    /** A view not on screen, laid out at the screen width first. */
    public static Bitmap captureDetached(View view) {
        return BitmapUtil.createUnattachedViewBitmap(view);
    }
}
