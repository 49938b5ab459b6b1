/*
 * Shared keys and numeric codes for the post detail screen: bundle keys, tab indices, intent
 * extras, dialog ids and a preference key.
 */
package com.sina.wbsupergroup.feed.utils;

public class DetailConstants {
    /**
     * Key under which callers put a status serialized with `toJSONString`.
     */
    public static final String KEY_MBLOG = "KEY_MBLOG";
    public static final String KEY_TAB = "KEY_TAB";
    public static final String KEY_NEED_SCROOLTAB = "KEY_NEED_SCROOLTAB";
    public static final String KEY_NEED_READLOAD_DATA = "KEY_NEED_READLOAD_DATA";

    /**
     * The four tab indices below run from 0 to 3, which matches `TAB_AMOUNT`.
     */
    public static final int TAB_AMOUNT = 4;
    public static final int FORWARD_TAB = 0;
    public static final int COMMENT_TAB = 1;
    public static final int LIKED_TAB = 2;
    public static final int COMMENT_APPROVAL_TAB = 3;

    public static final String EXTRA_IGNORE_CONFIG_MBLOGBUTTONS = "ignore_config_mblogbuttons";
    public static final String EXTRA_IS_HOME_FEED = "is_home_feed";

    /**
     * Dialog ids; 1004 is not used in this list.
     */
    public static final int DIALOG_ALERT_DELETE = 1001;
    public static final int DIALOG_ALERT_SRC_COPY = 1002;
    public static final int DIALOG_ALERT_REASON_COPY = 1003;
    public static final int DIALOG_COMMENT_DELETE = 1005;

    public static final int COME_FROM_FRIEND_CIRCLE = 0;
    public static final String PREFS_KEY_CONFIG_TAB = "PREFS_KEY_CONFIG_TAB";
}
