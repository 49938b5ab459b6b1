/*
 * Gives the screen size, read once from the system display metrics when the class loads, and runs
 * tasks on the main thread.
 */
package com.sina.sports.photosdk.util;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, and posting work to the UI thread.
 */
public class ThreadUtil {

    public static final Point screenSize;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Set once; later rotations or display changes do not update it.
        screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs at once, before this returns; from any other thread it
        // is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
