/*
 * Gives screen-size, status-bar and navigation-bar calls the names these callers use and forwards
 * them to ScreenUtils, with the device id taken from DeviceIdUtil. No state is kept between calls.
 */
package com.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Screen and status-bar helpers under the names these callers use (ScreenUtils does the work).
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenWidth(Resources resources) {
        // This overload takes Resources instead of a Context and reads through getScreenWidthPx, a
        // different ScreenUtils method from the Context overload.
        return ScreenUtils.getScreenWidthPx(resources);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Resources resources) {
        return ScreenUtils.getStatusBarHeight(resources);
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }

    /** Colours the navigation bar of the view's activity. */
    public static void setBackgroundColor(View view, int color) {
        ScreenUtils.setNavigationBarBackgroundColor(view, color);
    }

    /** darkFont: dark status-bar icons on a light bar. */
    public static void setStatusBarLightMode(Activity activity, boolean darkFont) {
        ScreenUtils.setStatusBarDark(activity, darkFont);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkFont) {
        // The LightMode, DarkMode and DarkFont names all pass darkFont straight to
        // setStatusBarDark, so the mode in the name changes nothing and true asks for dark icons
        // in each.
        ScreenUtils.setStatusBarDark(activity, darkFont);
    }

    public static void setStatusBarDarkFont(Activity activity, boolean darkFont) {
        ScreenUtils.setStatusBarDark(activity, darkFont);
    }
}
