/*
 * Holds the relative request paths used for cookie retrieval, emoticon lists, visitor login, user
 * profile show and update, unread reminders and gray-feature flags, as compile-time string
 * constants.
 */
package com.sina.weibo.wcff;

public class NetConstants {

    //取Cookie的URL
    public final static String ACCOUNT_GET_COOKIE_URL = "/auth/getcookie";

    //获取表情
    public static final String EXPRESSION_GET_URL = "/operation/emotions";

    //访客登录
    public final static String GUEST_LOGIN_URL = "/auth/visitor";

    //用户信息
    public final static String USERS_SHOW_URL = "/2/users/show";

    public final static String USERS_UPDATE_URL = "/2/users/update";

    public static final String PATH_UNREAD = "/remind/unread";

    public static final String PATH_GRAYFEATURE = "/remind/grayfeature";
}
