/*
 * Holds shared app-wide constants: preference names and keys, microblog type, visibility and level
 * codes, avatar URL suffix codes and date-format patterns. Several fields are non-final statics
 * (for example GLOBAL_SP_NAME, PAGE_NUM_2, TAG and the DATE_FORMAT strings), so any code can
 * reassign them at runtime and every reader sees the change.
 */
package com.sina.wbsupergroup.sdk.utils;

public class Constants {

    public static String GLOBAL_SP_NAME = "sg_global_sp_name";
    public static final String KEY_HAS_SHOW_QUICK_FOLLOW = "sg_has_show_quick_follow";
    public static boolean PROJECT_TOAST_DETAILLOG_ENABLE = false;
    public static String WEIBO_FEEDBACKDATA_ACTION = "com.sina.weibo.action.feedbackdata";
    /**
     * Not initialised here, so it reads null until some code assigns it.
     */
    public static String HBSHARE_KEY;

    public final static String SHARED_WEIXIN = "https://m.weibo.cn";
    public static int PAGE_NUM_2 = 20;
    public static final String KEY_MBLOG = "KEY_MBLOG";
    public static final int MBLOG_TYPE_AD = 1;
    public static final int MBLOG_TYPE_MEMBER = 2;
    public static final int MBLOG_TYPE_PAGE_ONLY = 256;
    public static final int MBLOG_TYPE_PAGE_ONLY_TOP = 258;
    public static final int MBLOG_VISIBLE_TYPE_NORMAL = 0;
    public static final int MBLOG_VISIBLE_TYPE_PRIVATE = 1;
    public static final int MBLOG_VISIBLE_TYPE_GROUP = 3;
    /**
     * The MBLOG_MLEVEL values 1, 2, 16, 128, 512 and 1024 are distinct powers of two, so each
     * occupies its own bit and several can be tested independently within one combined int.
     */
    public static final int MBLOG_MLEVEL_FORWARD_FORBIDDEN = 2;          //禁止转发
    public static final int MBLOG_MLEVEL_FRIENDLY = 1024;
    public static final int MBLOG_MLEVEL_LIKE_FORBIDDEN = 512;   //禁止点赞

    public static final int MBLOG_MLEVEL_COMMENT_FORBIDDEN = 16; //禁止评论

    public static final int MBLOG_VISIBLE_TYPE_MEYOU = 4;

    public static final int MBLOG_VISIBLE_TYPE_FRIEND_CIRCLE = 6;
    public static final int MBLOG_VISIBLE_TYPE_VPLUS = 9;
    public static final int MBLOG_MLEVEL_RUMOR = 1;
    public static final int MBLOG_MLEVEL_FAKE = 128;
    public static final int COMMENT_MEMBER_URL_SUFFIX_CODE = 3; //评论的人头像套在身上
    public static final int LIKED_MEMBER_URL_SUFFIX_CODE = 15;  // 点赞中的人头像套在身上
    public static final int MYFOLLOW_MEMBER_URL_SUFFIX_CODE = 6;
    public static final int MYFANS_MEMBER_URL_SUFFIX_CODE = 7;
    public static final int FOLLOW_MEMBER_URL_SUFFIX_CODE = 8;
    public static final int FANS_MEMBER_URL_SUFFIX_CODE = 9;
    /**
     * Holds only a file extension, not a full resource name.
     */
    public static final String TIMELINE_SMALL_CARD_ICON_DEFAULT = ".png";
    public static final int SMALL_CARD_TITLE_LENGTH = 7;
    public static String TAG = "weibo";

    /**
     * These are SimpleDateFormat-style patterns: M and d print month and day without zero padding,
     * HH prints the 24-hour hour with two digits, mm the minutes, and yy a two-digit year.
     */
    public static String DATE_FORMAT = "M-d HH:mm";                                  // 时间显示格式：完整
    public static String DATE_FORMAT_YEAR_NEW = "yy-M-d HH:mm";                      // 时间显示格式：年
    public static String DATE_FORMAT_MONTH_NO_TIME = "M-d";                       // 时间显示格式：月
    public static String DATE_FORMAT_YEAR_NO_TIME = "yy-M-d";                       // 时间显示格式：天
    public static String DATE_FORMAT_TODAY = "HH:mm";

}
