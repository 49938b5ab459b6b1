/*
 * Keeps two process-wide flags, both false until their setters run, and in dev mode rewrites
 * production URLs so requests reach a development host instead.
 */
package com.lorlator.util;

import android.text.TextUtils;

/**
 * description: 针对一些东西的开发阶段进行
 */
public class DevUtil {
    /**
     * 是否启用跳转APP
     */
    private static boolean isEnableGotoApp = false;

    /**
     * 是否为开发模式
     */
    private static boolean isInDevModel = false;

    public static void setIsDevModel(boolean isInDevModel) {
        DevUtil.isInDevModel = isInDevModel;
    }

    public static void setIsEnableGotoApp(boolean isEnableGotoApp) {
        DevUtil.isEnableGotoApp = isEnableGotoApp;
    }

    public static boolean isEnableGotoApp() {
        return isEnableGotoApp;
    }

    public static boolean isInDevModel() {
        return isInDevModel;
    }

    /**
     * description: 如果是开发模式，则将线上地址
     *      直接替换成开发环境地址
     */
    public static String devURL(String url) {
        // Outside dev mode every input, null included, comes back unchanged.
        if (!isInDevModel) {
            return url;
        }

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Strings without a scheme separator, such as relative paths, are left alone.
        if (url.indexOf("://") < 0) {
            return url;
        }

        // Both the https and http forms of the production base are rewritten to the same
        // plain-http development base, replacing every occurrence.
        if (url.contains("https://saga.sports.example/")) {
            url = url.replace("https://saga.sports.example/", "http://10.211.21.18/");
            return url;
        }

        if (url.contains("http://saga.sports.example/")) {
            url = url.replace("http://saga.sports.example/", "http://10.211.21.18/");
            return url;
        }
        return url;
    }
}
