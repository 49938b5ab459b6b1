package com.base.util;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Captures all the rows of a RecyclerView into a file (ScreenShotUtil).
 */
public class RecyclerViewShotUtil {

    public interface ShotCallback extends ScreenShotUtil.ShotCallback {
    }

    public static void shot(Activity activity, RecyclerView recyclerView, ShotCallback callback) {
        ScreenShotUtil.takeScreenShot(activity, ScreenShotUtil.createShotView(activity, recyclerView), callback);
    }
}
