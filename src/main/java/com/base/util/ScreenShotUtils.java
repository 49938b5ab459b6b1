package com.base.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Screenshots under the names these callers use (ScreenShotUtil and BitmapUtil do the work).
 */
public class ScreenShotUtils {

    public interface ScreenShotCallback {
        void onError();

        void onSuccess(String filePath);
    }

    /** Captures the view into a file in the background. */
    public static void takeScreenShot(Activity activity, View view, final ScreenShotCallback callback) {
        if (callback == null) {
            return;
        }
        ScreenShotUtil.takeScreenShot(activity, view, new ScreenShotUtil.ShotCallback() {
            @Override
            public void onFailed() {
                callback.onError();
            }

            @Override
            public void onSuccess(String path) {
                callback.onSuccess(path);
            }
        });
    }

    /** The bitmaps stacked top to bottom, saved as a JPEG at {@code path}. */
    public static boolean mergeImages(String path, Bitmap... bitmaps) {
        return BitmapUtil.assembleBitmaps(path, bitmaps);
    }
}
