/*
 * Blurs bitmaps with StackBlur, optionally after shrinking them so the blur runs on fewer pixels.
 */
package com.util.blur;

import android.graphics.Bitmap;

import cn.com.galvevio.sports.image.blur.StackBlur;

/**
 * The blur helper the header backgrounds call: a stack blur (cn.com.galvevio.sports.image.blur.StackBlur)
 * of a copy of the picture, so the input stays untouched. A radius below 1 gives null.
 */
public class BlurUtil {

    public static Bitmap gaussBlur1(Bitmap bitmap, int radius) {
        return StackBlur.blur(bitmap, radius, false);
    }

    public static Bitmap blur(Bitmap bitmap, int radius) {
        return StackBlur.blur(bitmap, radius, false);
    }

    /**
     * Scales the picture down by {@code scale} (1 keeps its size) before blurring it with {@code radius}.
     */
    public static Bitmap doBlur(Bitmap bitmap, int scale, int radius) {
        if (scale > 1) {
            // Integer division with a floor of 1: 1080x600 at scale 4 becomes 270x150, and 3x3 at
            // scale 4 becomes 1x1. The radius then acts on the small picture, so shown at full
            // size a radius of 10 spreads over about 40 original pixels.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / scale),
                    Math.max(1, bitmap.getHeight() / scale), true);
        }
        return StackBlur.blur(bitmap, radius, false);
    }
}
