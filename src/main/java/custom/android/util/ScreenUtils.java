/*
 * Thin adapters over the base ScreenUtils and ScreenCapture: the status bar height read from a
 * context's resources, and a bitmap of an activity.
 */
package custom.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.base.util.ScreenCapture;

/**
 * Screen sizes (com.base.util.ScreenUtils) and a capture of the activity below the status bar.
 */
public class ScreenUtils extends com.base.util.ScreenUtils {

    public static int getStatusHeight(Context context) {
        return getStatusBarHeight(context.getResources());
    }

    public static Bitmap snapShotWithoutStatusBar(Activity activity) {
        return ScreenCapture.captureActivity(activity);
    }
}
