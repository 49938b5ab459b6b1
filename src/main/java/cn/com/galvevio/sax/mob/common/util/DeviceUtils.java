/*
 * Reads package and display facts for ad requests and layout: package name, first install time,
 * screen width and available height in pixels, and whether the screen is longer than 16:9.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * 设备与应用信息
 */
public class DeviceUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 应用首次安装时间(毫秒), 取不到时为0
     */
    public static Long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // The package is looked up by the app's own name, so a lookup failure gives 0 instead
            // of an exception.
            return 0L;
        }
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 可用的屏幕高度(不含导航栏)
     */
    public static int getScreenAvailableHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 高宽比大于16:9的长屏
     */
    public static boolean isWiderScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Works in either orientation and avoids floats by cross-multiplying. 1080x2340: 2340*9 =
        // 21060 > 1080*16 = 17280, so true. 1080x1920: 17280 equals 17280, so false. A zero short
        // side gives false.
        return shortSide > 0 && longSide * 9 > shortSide * 16;
    }
}
