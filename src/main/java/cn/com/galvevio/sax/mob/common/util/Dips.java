/*
 * Converts dp to pixels with the context's display density and reports the screen size in pixels;
 * dp constants such as those in SaxMob go through here.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp与像素的换算, 以及屏幕分辨率
 */
public class Dips {

    public static float asFloatPixels(float dips, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, metrics);
    }

    public static int asIntPixels(float dips, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 12 dp at density 2.625 is
        // 31.5, which gives 32 px.
        return (int) (asFloatPixels(dips, context) + 0.5f);
    }

    public static Resolution getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Captures width and height for the current orientation; the object is not updated after a
        // rotation.
        return new Resolution(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 屏幕宽高(像素)
     */
    public static class Resolution {
        private final int width;
        private final int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
