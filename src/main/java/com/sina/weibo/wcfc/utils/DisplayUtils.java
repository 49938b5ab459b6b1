/*
 * Static helpers for the night-mode flag, system bar visibility, and screen, status bar and
 * navigation bar sizes. The UI mode comes from two static settings. enableDarkMode, set through
 * initDarkMode or refreshDarkMode, gates everything. CURRENT_MODE, set through
 * setDefaultNightMode, forces night (2) or day (1), or defers to the Configuration (0). Screen
 * height is adjusted on Flyme and MIUI devices by subtracting a smart bar or navigation bar
 * height. The navigation bar height comes from framework dimen resources, and the first successful
 * lookup is cached in navBarHeight, which checkImmersiveSticky fills on its first call.
 */
package com.sina.weibo.wcfc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.expose.api.ExternalThemeManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DisplayUtils {
    // 2：强制暗黑模式，1：强制日间模式，0：跟随系统配置
    public static int CURRENT_MODE;

    /**
     * Master switch: when false, currentUIMode() reports day mode whatever CURRENT_MODE or the
     * system configuration says.
     */
    private static boolean enableDarkMode = true;

    /**
     * 获取dark标识
     *
     * @return
     */
    public static int currentUIMode() {
        // This is checked before CURRENT_MODE, so turning dark mode off also overrides a forced
        // night setting of 2.
        if (!enableDarkMode) {
            return Configuration.UI_MODE_NIGHT_NO;
        }
        // When Utils.getContext() returns null there is no configuration to read, so the method
        // falls back to day mode.
        if (Utils.getContext() != null) {
            return currentUIMode(Utils.getContext().getResources().getConfiguration());
        }
        return Configuration.UI_MODE_NIGHT_NO;
    }

    public static void initDarkMode(boolean enable) {
        enableDarkMode = enable;
    }

    /**
     * 设置屏幕是否常亮
     *
     * @param activity Activity对象
     * @param on       true:设置屏幕常亮；false：取消屏幕常亮
     */
    public static void setScreenOn(final Activity activity, boolean on) {
        if (activity == null)
            return;
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 根据dark标识获取对应的UI模式
     *
     * @param config 配置
     * @return 是暗黑模式返回{@link Configuration#UI_MODE_NIGHT_YES} 否则返回{@link Configuration#UI_MODE_NIGHT_NO}
     */
    public static int currentUIMode(Configuration config) {
        if (CURRENT_MODE == 2) {
            return Configuration.UI_MODE_NIGHT_YES;
        } else if (CURRENT_MODE == 1) {
            return Configuration.UI_MODE_NIGHT_NO;
        }
        // The mask keeps only the night bits of uiMode, so the result is UI_MODE_NIGHT_YES,
        // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED, and the UI mode type bits are dropped.
        return config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    public static void setDefaultNightMode(int model) {
        // Out-of-range input, for example 5 or -1, resets the mode to 0 (follow the system) rather
        // than keeping the previous mode.
        if (model == 2 || model == 1 || model == 0) {
            CURRENT_MODE = model;
        } else {
            CURRENT_MODE = 0;
        }
    }


    /**
     * A true showOrHide hides the bars: immersive sticky from KitKat on, FLAG_FULLSCREEN before. A
     * false value either applies layout-only visibility flags or clears FLAG_FULLSCREEN and
     * FLAG_LAYOUT_NO_LIMITS.
     */
    public static void showOrHideStatusAndNavigationBar(final Activity ownerActivity, boolean showOrHide, int position) {
        if (showOrHide) {
            if (checkImmersiveSticky()) {
                setImmersiveSticky(ownerActivity.getWindow().getDecorView());
            } else {

                ownerActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ownerActivity.getWindow().getDecorView().invalidate();

            }
        } else {
            if (checkImmersiveSticky()) {
                // Replacing the visibility with layout flags alone drops the HIDE and FULLSCREEN
                // flags, so the bars come back while the content keeps laying out behind them.
                ownerActivity.getWindow()
                             .getDecorView()
                             .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                 | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            } else {
                WindowManager.LayoutParams attrs = ownerActivity.getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                ownerActivity.getWindow().setAttributes(attrs);
                ownerActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * 设置沉浸式全屏
     *
     * @param view
     */
    public static void setImmersiveSticky(View view) {
        // IMMERSIVE_STICKY lets a swipe reveal the bars for a moment. The three LAYOUT flags keep
        // the content size stable while the bars come and go.
        view.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 判断是否可以启用沉浸式状态栏
     *
     * @return
     */
    public static boolean checkImmersiveSticky() {
        // On the first call this fills the navBarHeight cache through getNavBarHeight with
        // Utils.getContext(), as a side effect; the returned boolean depends only on the build
        // checks below.
        if (navBarHeight == -1) {
            getNavBarHeight(Utils.getContext());
        }
        if (TextUtils.equals("smartisan", Build.BRAND) && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        }
    }


    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        // Starts from DisplayMetrics.heightPixels. On MIUI it takes the real height from
        // getScreenSize and subtracts the navigation bar: a real height of 2340 with a 130-pixel
        // bar returns 2210.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        try {
            if (isFlyme()) {
                int navigationBarHeight = 0;
                //处理flyme手机导航栏
                navigationBarHeight = getSmartBarHeight(context);
                return dm.heightPixels - navigationBarHeight;
            } else if (PhoneSystemUtil.isMiui()) {
                int navigationBarHeight = 0;
                navigationBarHeight = getNavBarHeight(context);
                int[] sizes = getScreenSize(context);
                // When the real height is unavailable (0), MIUI falls through to the plain metrics
                // height. An exception in either vendor branch also ends at that value.
                if (sizes != null && sizes[1] > 0) {
                    return sizes[1] - navigationBarHeight;
                }
            }
        } catch (Exception e) {
        }
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 返回当前屏幕旋转方向
     *
     * @param context
     * @return int 返回值为0，Surface.ROTATION_90，Surface.ROTATION_180，Surface.ROTATION_270其中之一
     */
    public static int getScreenRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRotation();
    }

    /**
     * 获取smartBarhight
     *
     * @param context
     * @return
     */
    public static int getSmartBarHeight(Context context) {
        try {
            // Reads the integer id of the internal mz_action_button_min_height dimen by reflection
            // and resolves it to pixels. Returns 0 if the class, field or resource cannot be
            // found.
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("mz_action_button_min_height");
            int height = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 判断是否是flyme手机
     *
     * @return
     */
    public static boolean isFlyme() {
        try {
            // getMethod throws instead of returning null, so a build without hasSmartBar lands in
            // the catch and yields false.
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

    //获取屏幕确切的高度和宽度

    /**
     * @param context
     * @return 0：宽，1：高
     */
    public static int[] getScreenSize(Context context) {
        // Index 0 holds the width and index 1 the height, in pixels. When the raw or real size
        // calls succeed they include system decorations; otherwise the DisplayMetrics values stay.
        int[] screenSize = new int[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //android4.0到4.1版本
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
            }
        }
        //android4.2以上版本
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point point = new Point();
                // API 17 and above call getRealSize reflectively. An exception leaves the width
                // and height from the steps before.
                Display.class.getMethod("getRealSize", new Class[] {Point.class}).invoke(display, point);
                screenWidth = point.x;
                screenHeight = point.y;
            } catch (Exception e) {
            }
        }
        screenSize[0] = screenWidth;
        screenSize[1] = screenHeight;
        return screenSize;
    }

    private static boolean isTablet(final Context c) {
        // Large and xlarge screen layouts count as tablets. In landscape they read a landscape bar
        // height, while phones read navigation_bar_width.
        return (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * -1 means not yet measured. Only the first successful resource lookup in getNavBarHeight
     * writes it, so later orientation changes leave it unchanged.
     */
    public static int navBarHeight = -1;

    /**
     * Returns 0 in three cases: MIUI's force_fsg_nav_bar setting is non-zero, either key check
     * reports true, or no matching dimen exists. Otherwise it returns the framework dimen in
     * pixels for the current orientation.
     */
    public static int getNavBarHeight(final Context c) {
        boolean hasBackKey = ViewConfiguration.get(c).hasPermanentMenuKey();
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        //MIUI下根据force_fsg_nav_bar设置判断导航栏是否被隐藏
        if (PhoneSystemUtil.isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Settings.Global needs API 17, hence the JELLY_BEAN_MR1 guard. A missing setting
            // defaults to 0, which keeps the bar counted.
            int hideNavbar = Settings.Global.getInt(c.getContentResolver(), "force_fsg_nav_bar", 0);
            if (hideNavbar != 0) {
                return 0;
            }
        }
        if (!hasBackKey && !hasHomeKey) {
            Resources rs = c.getResources();
            boolean isPortrait = rs.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            int resourceId = 0;
            if (isTablet(c)) {
                resourceId = rs.getIdentifier(isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
            } else {
                resourceId = rs.getIdentifier(isPortrait ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
            }
            if (resourceId > 0) {
                int navigationBarHeight = rs.getDimensionPixelSize(resourceId);
                if (DisplayUtils.navBarHeight == -1) {
                    DisplayUtils.navBarHeight = navigationBarHeight;
                }
                return navigationBarHeight;
            }
        } else {
            return 0;
        }
        return 0;
    }

    // 获取状态栏高度
    public static int getStatusBarHeight(Context ctx) {
        int result = 0;
        try {
            // Same reflection path as getSmartBarHeight, applied to status_bar_height. Any failure
            // is printed and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = ctx.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static void refreshDarkMode() {
        ExternalThemeManager externalThemeManager =
            ExternalManagerHub.getInstance().getThemeManager();
        // A null theme manager leaves dark mode enabled; otherwise the manager's own flag decides.
        initDarkMode(externalThemeManager == null || externalThemeManager.enableDarkMode());
    }

    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            // Without an activity the method falls back to 24dp converted to pixels.
            return SizeUtils.dp2px(24.0F);
        }
        Rect frame = new Rect();
        // The top of the window's visible display frame is taken as the status bar height, so the
        // value follows the current window state rather than a resource.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
