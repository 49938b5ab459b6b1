/*
 * Caches the current theme in static fields and reparses it only when the external theme manager
 * reports a new version, then derives the global main and filter colors from it with fallbacks.
 * getCurrentThemeInfo is the one place that reads the JSON. The color getters call it on every
 * use, so they pick up a theme change the next time they run.
 */
package com.sina.wbsupergroup.theme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import app.manager.ExternalManagerHub;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.expose.api.ExternalThemeManager;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.R;

/**
 * 主题管理类
 */
public class ThemeManager {
    /**
     * Version that produced info; compared with getThemeVersion to decide whether to reparse.
     */
    private static long latestVersion;
    private static ThemeInfo info;

    /**
     * 判断状态栏是否暗黑
     */
    public static boolean darkStatusBar(ThemeInfo info) {
        // Returns true for any non-null theme whose status bar text color isn't the
        // DARK_STATUS_BAR_MODE value, including when that field is null.
        return info != null && !TextUtils.equals(info.homeStateBarTextColor,
                ThemeInfo.DARK_STATUS_BAR_MODE);
    }

    /**
     * 获取当前主题信息,版本变化时重新解析
     */
    public static ThemeInfo getCurrentThemeInfo() {
        ExternalThemeManager iThemeManager = ExternalManagerHub.getInstance().getThemeManager();
        if (iThemeManager == null) {
            return null;
        }
        long bucketVersion = iThemeManager.getThemeVersion();
        if (info == null || bucketVersion != latestVersion) {
            String infoJson = iThemeManager.getThemeInfo();
            // An empty JSON string returns null and leaves the cached info and version unchanged,
            // so a later call tries again.
            if (TextUtils.isEmpty(infoJson)) {
                return null;
            }
            LogUtils.e("sample_log", "themejson" + infoJson);
            latestVersion = bucketVersion;
            info = JSON.parseObject(infoJson, ThemeInfo.class);
        }
        return info;
    }

    //获取滤色器
    public static Integer getFilterColor(Context context) {
        return getFilterColor(context, true);
    }

    //获取主题背景色
    public static Integer getMainColor() {
        return getMainColor(true);
    }

    //获取滤色器
    public static Integer getFilterColor(Context context, boolean defaultValue) {
        ThemeInfo info = ThemeManager.getCurrentThemeInfo();
        Integer filterColor = null;
        if (info != null && info.global != null) {
            filterColor = info.global.filterColor;
        }
        // With defaultValue false, a missing filter color comes back as null.
        if (filterColor == null && defaultValue) {
            return ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, context);
        }
        return filterColor;
    }

    //获取主题背景色
    public static Integer getMainColor(boolean defaultValue) {
        Integer mainColor = null;
        try {
            ThemeInfo info = ThemeManager.getCurrentThemeInfo();
            if (info != null && info.global != null) {
                mainColor = info.global.mainColor;
            }
            if (mainColor == null && defaultValue) {
                // Falls back to the business theme color string; if it can't be parsed, the
                // exception is swallowed and the method ends up returning 0.
                return Color.parseColor(ExternalManagerHub.getInstance().getBizManager().getThemeColor());
            }
        } catch (Exception ignore) {
        }
        // Also reached when defaultValue is false and the theme has no main color, so callers get
        // 0 rather than null.
        if (mainColor == null) {
            return 0;
        }
        return mainColor;
    }
}
