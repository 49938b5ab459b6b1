/*
 * Reads a context's display metrics once per instance and converts with them; getInstance makes a
 * new object on every call, so nothing is shared.
 */
package custom.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp and sp conversions (com.base.util.DensityUtil) and the screen size in pixels.
 */
public class DensityUtil extends com.base.util.DensityUtil {

    private final DisplayMetrics metrics;

    private DensityUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static DensityUtil getInstance(Context context) {
        return new DensityUtil(context);
    }

    public int getWidthPixels() {
        return metrics.widthPixels;
    }

    public int getHeightPixels() {
        return metrics.heightPixels;
    }

    public int dp2px(float dp) {
        // Adds 0.5 before truncating, so values that are not negative round to the nearest pixel:
        // 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics.density + 0.5f);
    }
}
