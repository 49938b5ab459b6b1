/*
 * Holds the keys, URL parameter names, event codes, broadcast actions and activity states used by
 * the browser code, including the two actions that BrowserAccountReceiver sends.
 */
package com.sina.wbsupergroup.browser;

public class BrowserConstants {

    public static final String KEY_EXTRA_URL = "com_sina_weibo_weibobrowser_url";

    public static final String URL_PARAM_INTERNAL_BROWSER = "sinainternalbrowser";

    // scheme参数
    public static final String URL_PARAM_SCHEME = "scheme";

    public static final String INTERNAL_BROWSER_TYPE_EXTERNAL = "external";

    /**
     * The event codes are plain ints with a gap between 4 and 10, so values must stay distinct
     * wherever they are compared.
     */
    public static final int EVENT_USER_LOGIN_DONE = 0;
    public static final int EVENT_USER_LOGIN_CANCELLED = 1;
    public static final int EVENT_USER_LOGIN_COOKIE_VALIDE = 2;
    public static final int EVENT_USER_LOGIN_COOKIE_INVALIDE = 3;

    public static final int EVENT_SET_FONT_SIZE = 4;
    public static final int EVENT_DARKMODE_LIGHT = 10;
    public static final int EVENT_DARKMODE_DARK = 11;

    public static final String KEY_INTEREST_TITLE = "title";
    public static final String KEY_FONT_SIZE = "font_size";

    /**
     * BrowserAccountReceiver sends these actions after it sees user-switch done or cancelled
     * broadcasts, so receivers must match these exact strings.
     */
    public static final String ACTION_USER_LOGIN_DONE = "com.sina.weibo.browser.LOGIN_DONE";
    public static final String ACTION_USER_LOGIN_CANCELLED = "com.sina.weibo.browser.LOGIN_CANCELLED";

    /**
     * These two values only tell started apart from stopped.
     */
    public static final int STATE_ACTIVITY_ONSTART = 0;
    public static final int STATE_ACTIVITY_ONSTOP = 1;

    public static final String SESSION_KEY_JSBRIDGE_TITLE = "s_k_jsbridge_title";

}
