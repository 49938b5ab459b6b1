// Stand-in for the AndroidAutoSize library (not served by any registry): scales the given
// resources so that the screen's width (or height) spans sizeInDp dp, keeping the user's font scale.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSizeCompat {

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (resources == null || sizeInDp <= 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int sidePixels = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (sidePixels <= 0) {
            return;
        }
        float density = sidePixels / sizeInDp;
        float fontScale = AutoSize.systemDensity > 0
                ? AutoSize.systemScaledDensity / AutoSize.systemDensity
                : metrics.scaledDensity / metrics.density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
    }
}
