/*
 * Converts between dp, sp and pixels using the display density of the given Context or Resources;
 * a null argument gives 0.
 */
package com.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Dimen
 */
public class DimenUtil {
    /**
     * 根据dp转换成px
     *
     */
    public static int dpToPx(Context ctx, float dp) {
        if (ctx == null) return 0;
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 1.5
        // and 3 dp give 4.5 + 0.5, which is 5 px.
        int px = (int) (dp * scale + 0.5f);
        return px;
    }

    /**
     * 根据px转换成dp
     *
     */
    public static int pxToDp(Context ctx, float px) {
        if (ctx == null) return 0;

        final float scale = ctx.getResources().getDisplayMetrics().density;
        int dp = (int) (px / scale + 0.5f);
        return dp;
    }

    /**
     * 根据虚拟像素转换成像素
     *
     */
    public static int spToPx(Context ctx, float sp) {
        if (ctx == null) return 0;

        // scaledDensity includes the user's font size setting, so sp sizes grow with it.
        final float scale = ctx.getResources().getDisplayMetrics().scaledDensity;
        final int px = (int) (sp * scale + 0.5f);
        return px;
    }

    public static int dpToPx(Resources res, float dp) {
        if (res == null) return 0;
        final float scale = res.getDisplayMetrics().density;
        final int px = (int) (dp * scale + 0.5f);
        return px;
    }

    public static int dpToPx(Context context, int dp) {
        if (context == null) return 0;
        // An int argument selects this overload. applyDimension's result is cast without adding
        // 0.5, so density 1.5 and 3 dp give 4 px here but 5 px through the float version.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return px;
    }
}
