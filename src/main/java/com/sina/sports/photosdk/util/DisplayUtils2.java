/*
 * Caches screen density, metrics, portrait-ordered screen size and status bar height in static
 * fields, and posts work to the main thread. init fills density, metrics and status bar height in
 * that order; until it runs, density stays 1.0 and the size fields hold zeros.
 */
package com.sina.sports.photosdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕密度转换
 */
public class DisplayUtils2 {

    public static float density = 1.0f;
    public static Point screenSize = new Point();
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Rounds up so a fractional result is never shrunk: at density 1.5, 1 dp gives ceil(1.5) = 2
     * px, and 0 dp returns 0 directly.
     */
    public static int dpToPx(float dpPixel) {
        if (dpPixel == 0) {
            return 0;
        }
        return (int) Math.ceil(density * dpPixel);
    }

    /**
     * 使用屏幕信息初始化
     */
    public static void init(Context ctx) {
        density = ctx.getResources().getDisplayMetrics().density;
        updateDisplayMetrics(ctx);
        statusBarHeight = getStatusBarHeight();
    }

    public static void updateDisplayMetrics(Context ctx) {
        try {
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            if (null != wm) {
                Display display = null;
                display = wm.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(displayMetrics);
                    display.getSize(screenSize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // store portrait values: height is never less than width
        if (displayMetrics != null && displayMetrics.heightPixels < displayMetrics.widthPixels) {
            // Example: a landscape reading of 1920 wide by 1080 high is stored as width 1080,
            // height 1920, so callers see the same values in either orientation.
            int tmp = displayMetrics.heightPixels;
            displayMetrics.heightPixels = displayMetrics.widthPixels;
            displayMetrics.widthPixels = tmp;
        }
        if (screenSize != null && screenSize.y < screenSize.x) {
            int tmp = screenSize.y;
            screenSize.y = screenSize.x;
            screenSize.x = tmp;
        }
    }

    public static int statusBarHeight = 0;

    /**
     * @return 获取系统状态栏的高度
     */
    public static int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension from system resources, in pixels.
        return Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static int getSdkVersion() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMilliSecond) {
        // A zero delay goes through post, any other value through postDelayed, both on the main
        // looper.
        if (delayMilliSecond == 0) {
            mainHandler.post(runnable);
        } else {
            mainHandler.postDelayed(runnable, delayMilliSecond);
        }
    }
}
