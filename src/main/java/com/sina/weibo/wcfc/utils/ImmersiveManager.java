/*
 * Process-wide singleton that, on API 23 and above only, lays content under a transparent status
 * bar and chooses dark or light bar icons. updateImmersiveStatus checks the API level and then
 * calls updateImmersive. That method builds a visibility mask, runs the vendor icon hooks and
 * applies the mask through setStatusBarUI. The vendor hooks fall back by reflection, one after
 * another: a MIUI extra flag, then Meizu layout flags, then, after a short delay on the handler, a
 * setStatusBarIconColor method. The status bar height is cached in a static field after the first
 * successful resource lookup.
 */
package com.sina.weibo.wcfc.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 沉浸式状态栏
 */
public class ImmersiveManager {

    /**
     * ARGB status bar colour used only on API 21 and 22.
     */
    private static final int MINI_TRANSPARENT_COLOR = 0x99000000;
    /**
     * Milliseconds to wait before the last vendor fallback runs.
     */
    private static final int DELAY = 5;

    /**
     * Static, so it is shared across calls. A non-positive value means not yet resolved, and the
     * lookup repeats until a positive size is found.
     */
    private static int mStatusHeight;

    private static ImmersiveManager sInstance;

    private ImmersiveManager() {

    }

    /**
     * new Handler() binds to the looper of the thread that first calls getInstance, so that call
     * must come from a looper thread; the delayed fallback runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ImmersiveManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImmersiveManager();
        }
        return sInstance;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    private boolean isLOLLIPOP() {
        // The three ranges do not overlap: 21 to 22 here, 19 to 20 in isKITKAT and 23 and above in
        // isMARSHMALLOW, so at most one check is true.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    private boolean isKITKAT() {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    private boolean isMARSHMALLOW() {
        if (Build.VERSION.SDK_INT >= 23) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前状态栏高度
     *
     * @param context
     * @return
     */
    public int getStatusBarHeight(Context context) {
        // Returns 0 below API 23, where updateImmersiveStatus leaves the window unchanged, so
        // content is padded only when it lies under the bar.
        if (!isEnableImmersive()) {
            return 0;
        }
        if (mStatusHeight <= 0) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                mStatusHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return mStatusHeight;
    }

    /**
     * 判断是否支持沉浸式优化
     *
     * @return
     */
    public boolean isEnableImmersive() {
        return isMARSHMALLOW();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarUI(Window window, int visibility) {
        // Below API 21 only the translucent flag exists. From API 21 the window draws the bar in a
        // chosen colour, which needs FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (isKITKAT()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            try {
                window.getDecorView().setSystemUiVisibility(visibility);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (isLOLLIPOP()) {
                    window.setStatusBarColor(MINI_TRANSPARENT_COLOR);
                } else if (isMARSHMALLOW()) {
                    // A fully transparent bar lets the content laid out under it by
                    // LAYOUT_FULLSCREEN show through.
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            } catch (NoSuchMethodError error) {
                error.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 小米手机设置状态栏icon显示模式
     *
     * @param darkmode
     * @param window
     */
    private void setXiaomiStatusBarDarkMode(boolean darkmode, Window window) {
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            // The flag is passed as the mask in both cases, with the value set to either the flag
            // or 0. Any reflection failure falls through to the Meizu hook.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception ignored) {
            setMeizuStatusBarDarkMode(darkmode, window);
        }
    }

    /**
     * 魅族状态栏icon显示
     *
     * @param darkmode
     * @param window
     */
    private void setMeizuStatusBarDarkMode(final boolean darkmode, final Window window) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The dark-icon bit comes from a static field and is set or cleared in meizuFlags on
            // the live attributes; setAttributes then applies them.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkmode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception ignored) {
            // On failure the last fallback is posted DELAY ms later on mHandler, so it runs after
            // the current call returns.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLeshiStatusBarDarkMode(darkmode, window);
                }
            }, DELAY);

        }
    }

    /**
     * 乐视手机icon加深显示
     *
     * @param darkmode
     * @param window
     */
    private void setLeshiStatusBarDarkMode(boolean darkmode, Window window) {
        int color;
        if (darkmode) {
            // darkmode picks opaque black icons (0xFF000000); otherwise opaque white (0xFFFFFFFF)
            // is used.
            color = 0xFF000000;
        } else {
            color = 0xFFFFFFFF;
        }
        Class<? extends Window> clazz = window.getClass();
        try {
            Method extraFlagField = clazz.getMethod("setStatusBarIconColor", int.class);
            extraFlagField.invoke(window, color);
        } catch (Exception ignored) {

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void updateImmersive(Window window, boolean darkmode) {//android 6 or later platform
        // LIGHT_STATUS_BAR, added for darkmode, gives dark system icons. The vendor hook runs
        // first, and setStatusBarUI then replaces the decor visibility with this mask.
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN ;
        if (isMARSHMALLOW()) {
            if (darkmode) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            setXiaomiStatusBarDarkMode(darkmode, window);
        }

        setStatusBarUI(window, visibility);
    }

    /**
     * 沉浸全屏，透明状态栏
     *
     * @param activity
     * @param darkmode
     */
    public void updateImmersiveStatus(Activity activity, boolean darkmode) {
        // In night mode a request for dark icons becomes light icons: with darkmode true and
        // NIGHT_YES, no LIGHT_STATUS_BAR flag is applied. This happens before the null check.
        if (DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES && darkmode) {
            darkmode = false;
        }
        if (activity == null) {
            return;
        }
        if (!isEnableImmersive()) {
            return;
        }
        updateImmersive(activity.getWindow(), darkmode);
    }

    /**
     * 沉浸全屏，透明状态栏
     *
     * @param dialog
     * @param darkmode
     */
    public void updateImmersiveStatus(Dialog dialog, boolean darkmode) {
        // Unlike the Activity overload, this one does not change darkmode in night mode.
        if (dialog == null) {
            return;
        }
        if (!isEnableImmersive()) {
            return;
        }
        updateImmersive(dialog.getWindow(), darkmode);
    }

}
