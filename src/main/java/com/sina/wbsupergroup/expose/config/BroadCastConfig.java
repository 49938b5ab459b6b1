/*
 * Holds the action strings for app-wide broadcasts about theme and day or dark mode changes, login
 * and logout, cache clearing, post sending and tab bar refresh. A sender and a receiver must use
 * the same constant for an intent to match.
 */
package com.sina.wbsupergroup.expose.config;

public class BroadCastConfig {

    public static final String SUPER_GROUP_THEME_CHANGE_ACTION = "com.sina.wbsupergroup.action.THEME_CHANGE";
    public static final String SUPER_GROUP_UIMODE_CHANGE_AUTO = "com.sina.wbsupergroup.action.UI_MODE_CHANGE_AUTO";
    public static final String SUPER_GROUP_UIMODE_CHANGE_DAY = "com.sina.wbsupergroup.action.UI_MODE_CHANGE_DAY";
    public static final String SUPER_GROUP_UIMODE_CHANGE_DARK = "com.sina.wbsupergroup.action.UI_MODE_CHANGE_DARK";
    public static final String SUPER_GROUP_USER_LOGIN_ACTION = "com.sina.wbsupergroup.action.USER_LOGIN";
    public static final String SUPER_GROUP_USER_LOGOUT_ACTION = "com.sina.wbsupergroup.action.USER_LOGOUT";
    public static final String SUPER_GROUP_CLEAR_CACHE = "com.sina.wbsupergroup.action.CLEAR_CACHE";
    /**
     * Unlike the other values, this string has no .action. segment, so a filter built by hand from
     * the shared prefix would not match it.
     */
    public static final String SUPER_GROUP_WEIBO_SEND = "com.sina.wbsupergroup.SUPER_GROUP_WEIBO_SEND";
    /**
     * The action string ends in TAB_SELECT_NOTIFICATION, so receivers match on that value, not on
     * the constant's name.
     */
    public static final String SUPER_GROUP_TABBAR_REFRESH = "com.sina.wbsupergroup.action.TAB_SELECT_NOTIFICATION";
}
