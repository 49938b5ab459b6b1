/*
 * Converts dp to pixels with the display density, and forwards screen width to DisplayUtils.
 */
package com.sina.weibo.wcfc.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Size conversions for the super-topic views.
 */
public class SizeUtils {

    /**
     * Density-independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        Context context = Utils.getContext();
        // Without an application context, the system resources' density is used. Example: density
        // 2.75 and 10 dp give 27.5 + 0.5 = 28.0, cast to 28.
        float scale = (context != null ? context.getResources() : Resources.getSystem())
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(int dpValue) {
        return dp2px((float) dpValue);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }
}
