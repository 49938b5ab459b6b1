/*
 * Adapts ScreenShotUtil's capture-to-file to two caller interfaces, and gives several names to the
 * same BitmapUtil and ScreenShotUtil calls. Each screenShot overload wraps the caller's object in
 * a ScreenshotCallback. That wrapper forwards onStart to the caller's start method and onComplete,
 * with the file path, to its result method. The RecyclerView helpers all return
 * captureRecyclerView's view. The Bitmap helpers split into on-screen and detached captures, and
 * mergeBitmaps hands its drawing to drawMultiV.
 */
package com.base.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * View captures under the names these callers use (ScreenShotUtil and BitmapUtil do the work).
 */
public class ViewUtils extends ScreenShotUtil {

    /**
     * The no-argument method runs when a capture starts and the path method when it ends; only
     * screenShot calls them.
     */
    public interface ScreenShotCallback {
        void onCaptured();

        void onCaptured(String path);
    }

    public interface ScreenShotListener {
        void onScreenShot();

        void onScreenShotResult(String path);
    }

    /** Captures the view into a file in the background; the path is "" when it failed. */
    public static void screenShot(Activity activity, View view, final ScreenShotCallback callback) {
        // With no callback, no capture is started at all, so nothing is written.
        if (callback == null) {
            return;
        }
        captureAsync(activity, view, new ScreenshotCallback() {
            @Override
            public void onStart() {
                callback.onCaptured();
            }

            @Override
            public void onComplete(String path) {
                callback.onCaptured(path);
            }
        });
    }

    /**
     * Same flow as the ScreenShotCallback form: onScreenShot at start and onScreenShotResult with
     * the path at the end; a null listener starts nothing.
     */
    public static void screenShot(Activity activity, View view, final ScreenShotListener listener) {
        if (listener == null) {
            return;
        }
        captureAsync(activity, view, new ScreenshotCallback() {
            @Override
            public void onStart() {
                listener.onScreenShot();
            }

            @Override
            public void onComplete(String path) {
                listener.onScreenShotResult(path);
            }
        });
    }

    /**
     * Another name for the ScreenShotCallback form of screenShot, so a null callback also starts
     * nothing here.
     */
    public static void takeScreenShot(Activity activity, View view, ScreenShotCallback callback) {
        screenShot(activity, view, callback);
    }

    /**
     * This and the next two names all return captureRecyclerView's result for the same activity
     * and list.
     */
    public static View getRecyclerViewScreenView(Activity activity, RecyclerView recyclerView) {
        return captureRecyclerView(activity, recyclerView);
    }

    public static View getScreenView(Activity activity, RecyclerView recyclerView) {
        return captureRecyclerView(activity, recyclerView);
    }

    public static View createScreenViewForRecyclerView(Activity activity, RecyclerView recyclerView) {
        return captureRecyclerView(activity, recyclerView);
    }

    /** A view on screen, at its current size. */
    public static Bitmap captureView(View view) {
        return BitmapUtil.bitmapByView(view);
    }

    /**
     * getViewBitmap, captureBitmap and getBitmapFromView are further names for captureView's
     * on-screen capture.
     */
    public static Bitmap getViewBitmap(View view) {
        return BitmapUtil.bitmapByView(view);
    }

    public static Bitmap captureBitmap(View view) {
        return BitmapUtil.bitmapByView(view);
    }

    public static Bitmap getBitmapFromView(View view) {
        return BitmapUtil.bitmapByView(view);
    }

    /** A view not on screen, laid out at the screen width first. */
    public static Bitmap renderToBitmap(View view) {
        return BitmapUtil.createUnattachedViewBitmap(view);
    }

    /**
     * renderBitmap, loadBitmapFromView, measureAndCaptureView and getUnattachedViewBitmap all do
     * what renderToBitmap does.
     */
    public static Bitmap renderBitmap(View view) {
        return BitmapUtil.createUnattachedViewBitmap(view);
    }

    public static Bitmap loadBitmapFromView(View view) {
        return BitmapUtil.createUnattachedViewBitmap(view);
    }

    public static Bitmap measureAndCaptureView(View view) {
        return BitmapUtil.createUnattachedViewBitmap(view);
    }

    public static Bitmap getUnattachedViewBitmap(View view) {
        return BitmapUtil.createUnattachedViewBitmap(view);
    }

    /**
     * Passes the colour string, the bitmaps and the gap to drawMultiV in that order and returns
     * its bitmap unchanged.
     */
    public static Bitmap mergeBitmaps(String backgroundColor, List<Bitmap> bitmaps, int gap) {
        return drawMultiV(backgroundColor, bitmaps, gap);
    }
}
