/*
 * Shared strings: a log tag, a cache directory path, the empty string, broadcast actions for
 * user-account events and the app package name.
 */
package com.sina.weibo.wcff.utils;

public class Constants {

    public static final String LOG_TAG = "SG_LOG";

    public static final String CACHE_ROOT_DIR = "/sina/wbsupergroup/cache/";

    public static final String EMPTY_STRING = "";

    /**
     * These three action names are not final, so code can reassign them at runtime.
     */
    public static String WEIBO_NO_USER = "com.sina.wbsupergroup.action.NOUSER";
    public static String WEIBO_SWITCH_USER_DONE = "com.sina.wbsupergroup.action.SWITCHUSERDONE";
    public static String WEIBO_SWITCH_USER_CANCELLED = "com.sina.wbsupergroup.action.SWITCHUSERCANCELLED";

    public static final String PACKAGE_NAME = "com.sina.wbsupergroup";
}
