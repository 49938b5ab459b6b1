/*
 * Reads screen size and density from the system resources on each call rather than from an app
 * context. It names the device as manufacturer and model joined by a space.
 */
package com.sina.weibo.player.utils;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device's name and screen, from the system's display metrics.
 */
public class DeviceUtils {
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dip2px(int dip) {
        // Rounds to the nearest pixel: 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dip * metrics().density + 0.5f);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
