package com.base.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Screenshots under the names the share screens use; ScreenCapture does the capturing.
 */
public class ScreenShotUtil extends ScreenCapture {

    public interface OnScreenShotListener {
        void onPreScreenShot();

        void onPostScreenShot(String path);
    }

    public interface ShotCallback {
        void onFailed();

        void onSuccess(String path);
    }

    private static ScreenshotCallback wrap(final OnScreenShotListener listener) {
        return new ScreenshotCallback() {
            @Override
            public void onStart() {
                listener.onPreScreenShot();
            }

            @Override
            public void onComplete(String path) {
                listener.onPostScreenShot(path);
            }
        };
    }

    /** Captures the view (the whole activity when null) into a file, on this thread. */
    public static void execute(Activity activity, View view, OnScreenShotListener listener) {
        if (listener != null) {
            captureToCallback(activity, view, wrap(listener));
        }
    }

    /** Captures the view (the whole activity when null) into a file, in the background. */
    public static void asyncExecute(Activity activity, View view, OnScreenShotListener listener) {
        if (listener != null) {
            captureAsync(activity, view, wrap(listener));
        }
    }

    /** Captures the view into a file in the background; an empty path reports a failure. */
    public static void takeScreenShot(Activity activity, View view, final ShotCallback callback) {
        if (callback == null) {
            return;
        }
        captureAsync(activity, view, new ScreenshotCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String path) {
                if (path == null || path.isEmpty()) {
                    callback.onFailed();
                } else {
                    callback.onSuccess(path);
                }
            }
        });
    }

    /** A laid-out copy of all the rows of a RecyclerView, for capturing. */
    public static View createShotView(Activity activity, RecyclerView recyclerView) {
        return captureRecyclerView(activity, recyclerView);
    }

    public static View screenShotForRecyclerView(Activity activity, RecyclerView recyclerView) {
        return captureRecyclerView(activity, recyclerView);
    }

    /** A view on screen, at its current size. */
    public static Bitmap screenShotForView(View view) {
        return captureVisibleView(view);
    }

    /** A view not yet laid out, at the fixed size of its layout params. */
    public static Bitmap screenShotForNewView(View view) {
        return captureView(view);
    }

    public static Bitmap screenShotForScrollView(ScrollView scrollView) {
        return captureScrollView(scrollView);
    }

    /**
     * The bitmaps stacked top to bottom on the background colour, {@code gap} pixels apart (a
     * negative gap overlaps the next bitmap on the previous one); null bitmaps are skipped.
     */
    public static Bitmap drawMultiV(String backgroundColor, List<Bitmap> bitmaps, int gap) {
        if (bitmaps == null) {
            return null;
        }
        int width = 0;
        int height = 0;
        int count = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                width = Math.max(width, bitmap.getWidth());
                height += bitmap.getHeight();
                count++;
            }
        }
        if (count == 0) {
            return null;
        }
        height += gap * (count - 1);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.parseColor(backgroundColor));
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, top, null);
                top += bitmap.getHeight() + gap;
            }
        }
        return result;
    }
}
