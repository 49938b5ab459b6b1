/*
 * Static helpers for a feed UI. They turn counts and timestamps into short display strings and
 * exceptions into user-facing error text with optional codes. They also split source HTML into
 * link and text pieces, and adjust bitmaps, drawables and text sizes to the screen. Several
 * results live in static fields that every caller shares: year and day start times, date formats,
 * compiled patterns, the default portrait bitmap and shader, and density scales, most built lazily
 * on first use and none of them under a lock. Date formatting relies on getThisYearStartTime and
 * getTodayStartTime, whose caches isDayChanged refreshes. Error translation first reduces a
 * throwable to its root cause, maps its type to text, then joins a code through assembleErrorMsg.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.exception.WeiboApiException;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.foundation.view.PullDownView;
import com.sina.wbsupergroup.sdk.FontSizeSettingActivity;
import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.wbsupergroup.sdk.models.NumberDisplayStrategy;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.models.Visible;
import com.sina.wbsupergroup.sdk.models.WeiboSource;
import com.sina.wbsupergroup.sdk.view.LayoutTextView;
import com.sina.wbsupergroup.sdk.view.text.TextLayoutParams;
import com.sina.weibo.wcfc.common.exttask.Reflection;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.exception.EmptyDataException;
import com.sina.weibo.wcff.network.base.ErrorMessage;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.utils.NetUtils;
import com.sina.weibo.wcff.utils.ProgressDialogUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static members, so callers use it without an instance and every cached field below is
 * shared across all of them.
 */
@SuppressLint("NewApi")
public final class Utils {
    private static String sSeed;
    private static String sValue;

    public static String TELECOM_FREE_SIM_KEY = "telecomFreeSIM";
    public static String UNICOM_FREE_SIM_KEY = "unicomFreeSIM";
    public static String sManufactoryHongbaoKey, sManufactoryHongbaoSalt;

    // 文件分享的字段
    public static final String LOCAL_BROADCAST_SHARE_TO = "com.sina.weibo.LOCAL_BROADCAST_SHARE_TO";
    public static final String LOCAL_BROADCAST_SHARE_TO_DATA = "LOCAL_BROADCAST_SHARE_TO_data";

    /**
     * Durations in milliseconds: MINUTE is 60,000, HOUR 3,600,000, DAY 86,400,000 and WEEK
     * 604,800,000, all within int range; comparisons below widen them with 1L before multiplying.
     */
    public static final int SECOND = 1000;
    public static final int MINUTE = SECOND * 60;
    public static final int HOUR = MINUTE * 60;
    public static final int DAY = HOUR * 24;
    public static final int WEEK = DAY * 7;

    //是否登录
    private static boolean isLogin = true;

    public static Boolean mIsEnLanguage;

    public static Boolean mIsZhCnLanguage;
    public static Boolean mIsZhTwLanguage;

    private static SoftReference<Activity> mCurrentActivity = null;

    private static Object obj = new Object();

    private static Properties CONFIG_PROPERTIES;

    public static final String PREFS_BIND_UC = "bind_uc";
    public static final String PREFS_CAN_PROMPT = "can_prompt";
    public static final String PREFS_ISFIRSTLOGIN = "isfirst";
    public static final String ALIPAY_WAP_URLS_FILE = "_" + "alipay_wap_urls";

    public static final String PREFS_NAME = "weibo";

    public static final String USER_FILE = "/user.dat";

    private static final String COUNTRY_FILE = "_country_new";

    public static boolean IS_SHOW_DIALOG_SHARE_ITEM_BLOG = false;

    public static Locale LOCALE;

    // 关注分组列表文件
    private static final String FOLLOWGROUPLIST_FILE = "_myfollowgrouplist";

    private static final String MODE_FILE = "_mode";

    public static final String PATTERN_HTTP = "([hH]ttp[s]{0,1})://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\-~!@#$%^&*+?:_/=<>.',;]*)?";

    /**
     * Compiled from PATTERN_HTTP on the first getWebPattern call and reused for every later call.
     */
    private static Pattern webpattern;

    private static int CACHE_LIMITATION = 50;

    // 私信
    private static final String MSG_FILE = "_message";

    // 评论
    private static final String CM_FILE = "_commentmessage";

    // @我
    private static final String AT_FILE = "_at";

    private static int mPicMode = -1;

    private static int mWindowsWidth;

    private static Boolean mIsHDImage;

    @Deprecated
    private static Boolean mIsProjectMode;

    private static Boolean mIsProjectModeEnable;

    public static final String KEY_AUTO_FOCUS = "preferences_auto_focus";

    public static final String KEY_DISABLE_CONTINUOUS_FOCUS = "preferences_disable_continuous_focus";

    private static Object mCalculateSLock = new Object();

    /**
     * Cached default avatar bitmap and the shader drawn from it; getDefaultPortrait reloads the
     * bitmap when it is null or recycled, while getDefaultPortraitShader builds its shader from
     * whatever bitmap exists on its first call.
     */
    private static Bitmap portrait;
    private static BitmapShader portraitShader;

    private static Bitmap groupPortrait;

    public static final String DIR_SCREEN_SHOT = "/sina/weibo/shot/CurrentView/";

    // 支付数据缓存文件
    public static final String PAYDATACACHE_FILE = "_paycache";
    public static final String CHECKTOKEN_FLAG = "obiew";

    static final int SYSTEM_ROOT_STATE_DISABLE = 0;
    static final int SYSTEM_ROOT_STATE_ENABLE = 1;
    static final int SYSTEM_ROOT_STATE_UNKNOW = -1;
    /**
     * Starts as SYSTEM_ROOT_STATE_UNKNOW (-1); the other two constants hold 0 for disabled and 1
     * for enabled.
     */
    private static int systemRootState = SYSTEM_ROOT_STATE_UNKNOW;

    /**
     * True for a null list as well as an empty one, so callers need no separate null check.
     */
    public static <E> boolean IsNullOrEmpty(List<E> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 以两个长度计为一个字符，向上取整
     */
    public static int calculateTextCharacterLength(String text) {
        // Halving with a ceiling turns the mixed width into whole characters: "a中" has length 3,
        // and 3 / 2.0 = 1.5 rounds up to 2; blank or empty text stays 0.
        return (int) Math.ceil(Utils.calculateTextLength(text) / 2.0);
    }

    /**
     * 计算字符串长度，编码大于255的字符为2个长度，其他为1个长度；全为空格或换行时返回0
     */
    public static int calculateTextLength(String text) {
        // Null and empty text return 0 before the loop runs.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int textLength = 0;
        boolean textBlank = true;
        int textSize = text.length();
        for (int i = 0; i < textSize; i++) {
            // Each UTF-16 index is counted on its own; any value above 255, such as a CJK
            // character, adds 2 and everything else adds 1.
            char codePoint = (char) text.codePointAt(i);
            // textBlank stays true only while every character seen is a space or a newline; a tab
            // or any other character counts as content.
            if (textBlank && codePoint != ' ' && codePoint != '\n') {
                textBlank = false;
            }
            if (codePoint > 255) {
                textLength += 2;
            } else {
                textLength++;
            }
        }
        // Example: "a中 " gives 1 + 2 + 1 = 4, while two spaces and a newline give 0 because only
        // spaces and newlines were seen.
        return textBlank ? 0 : textLength;
    }

    public static Dialog createProgressDialog(int resId, Context cx, int theme) {
        // Wraps the loading layout built for resId in a cancelable dialog that uses the
        // transparent dialog style.
        Dialog loadingDialog = new Dialog(cx, R.style.sg_res_TransparentDialog);
        loadingDialog.setContentView(ProgressDialogUtil.createLoadingLayout(resId, cx));
        loadingDialog.setCancelable(true);
        return loadingDialog;
    }

    /**
     * 昵称字号：feed_middle_textsize 减去一个密度单位
     */
    public static int getNickTextSize(Context context) {

        // Example: a 45 px feed_middle_textsize on a density-3 screen gives 45 - 3 = 42 px;
        // getScreenDensity rounds the density, so 1.5 counts as 2.
        return context.getResources().getDimensionPixelSize(R.dimen.feed_middle_textsize) - getScreenDensity(context)
                * 1;
    }

    /**
     * 时间字号：feed_middle_textsize 减去四个密度单位
     */
    public static int getTimeTextSize(Context context) {
        // Same base size minus four rounded density units: 45 px at density 3 gives 45 - 12 = 33
        // px.
        return context.getResources().getDimensionPixelSize(R.dimen.feed_middle_textsize)
                - getScreenDensity(context) * 4;
    }

    public static int dipToPX(Context paramContext, float paramFloat) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is multiplied by the display density
        // and truncated by the cast: 10 dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(1, paramFloat, paramContext.getResources().getDisplayMetrics());
    }

    /**
     * 统一格式化计数，最多允许显示8位数字
     */
    public static String formatCount(Context context, int counts) {
        // English abbreviations switch to thousands below a million and to millions from there,
        // both truncated: 12,345 becomes "12k" and 2,500,000 becomes "2m"; anything above
        // 99,999,999 is pinned to "99m".
        if (isEnLanguage(context)) {
            if (counts <= 9999) {
                return "" + counts;
            } else if (counts > 99999999) {
                return "99m";
            } else {
                int million = counts / 1000000;
                if (million <= 0) {
                    return "" + (counts / 1000) + "k";
                } else {
                    return "" + million + "m";
                }
            }
        } else {
            // Counts up to 9,999, negatives included, are printed as they are; larger ones are
            // divided by ten thousand and suffixed with num_tenthousand, so 123,456 gives 12 plus
            // that unit, and anything above 99,999,999 shows as 9999 plus the unit.
            if (counts <= 9999) {
                return "" + counts;
            } else if (counts > 99999999) {
                return "9999" + context.getString(R.string.num_tenthousand);
            } else if (counts > 999999) {
                return "" + (counts / 10000) + context.getString(R.string.num_tenthousand);
            } else {
                return "" + (counts / 10000) + context.getString(R.string.num_tenthousand);
            }
        }
    }

    /**
     * 详情页格式化计数，最多能显示8位数字
     */
    public static String formatDetailWeiboCount(Context context, int counts) {
        // Unlike formatCount, the English branch abbreviates from 1,000 upward, so 1,500 becomes
        // "1k"; the other branch matches formatCount.
        if (isEnLanguage(context)) {
            if (counts <= 999) {
                return "" + counts;
            } else if (counts > 99999999) {
                return "99m";
            } else {
                int million = counts / 1000000;
                if (million <= 0) {
                    return "" + (counts / 1000) + "k";
                } else {
                    return "" + million + "m";
                }
            }
        } else {
            if (counts <= 9999) {
                return "" + counts;
            } else if (counts > 99999999) {
                return "9999" + context.getString(R.string.num_tenthousand);
            } else if (counts > 999999) {
                return "" + (counts / 10000) + context.getString(R.string.num_tenthousand);
            } else {
                return "" + (counts / 10000) + context.getString(R.string.num_tenthousand);
            }
        }
    }

    public static String formatCount(Context context, int count, Status status, int publicPlace) {
        // The status must be non-null because its strategy is read directly; a null strategy is
        // handled by the overload this forwards to.
        return Utils.formatCount(context, count, status.getNumberDisplayStrategy(), publicPlace);
    }

    public static String formatCount(Context context, int count, NumberDisplayStrategy display, int publicPlace) {
        // The strategy text replaces the number only when its scene bits match publicPlace, the
        // text is non-empty and count reaches display_text_min_number; with a minimum of 100, a
        // count of 99 still goes through normal formatting.
        if (display != null && numberDisplayStrategyMatch(display, publicPlace)) {
            if (!TextUtils.isEmpty(display.display_text) && count >= display.display_text_min_number) {
                return display.display_text;
            }
        }
        return formatCount(context, count);
    }

    public static String formatCount(Context context, long _count) {
        int count;
        // Longs at or above Integer.MAX_VALUE are clamped to MAX_VALUE - 1 before narrowing, so
        // huge positive counts still land in the top branch of the int overload instead of
        // wrapping to a negative value.
        if (_count >= Integer.MAX_VALUE) {
            count = Integer.MAX_VALUE - 1;
        } else {
            count = (int) _count;
        }

        return formatCount(context, count);
    }

    /**
     * 统一时间格式<br/>
     * 今年以前显示年月日，昨天以前显示月日，昨天显示“昨天”加时间，
     * 一小时以上显示x小时，十分钟以上显示x分钟，否则显示“刚刚”
     */
    public static String formatDateTimeLine(Context context, Date date) {
        // A null date yields an empty string instead of an exception.
        if (date == null) {
            return "";
        }

        // The year start is read first; after a day change it is rebuilt here before
        // getTodayStartTime refreshes the day cache it checks against.
        long currYearStartTime = getThisYearStartTime();
        long currDayStartTime = getTodayStartTime();
        long currYesDayStartTime = getYesterdayStartTime();

        // Elapsed time since the date; a date in the future gives a negative interval and falls
        // through to the moment text below.
        long dateInterval = (new Date()).getTime() - date.getTime();

        // Branches run from oldest to newest: before this year, before yesterday, during
        // yesterday, then today, where the elapsed interval chooses hours, minutes or the moment
        // text.
        if (date.getTime() < currYearStartTime) {
            // 今年以前
            return getDateFormatYearNotime(context).format(date);
        } else if (date.getTime() < currYesDayStartTime) {
            // 今年内、昨天以前
            return getDateFormatMonthNotime().format(date);
        } else if (date.getTime() < currDayStartTime) {
            // 昨天
            return context.getString(R.string.yesterday) + " " + getDateFormatYesterday().format(date);
        } else {
            // 一个小时以上显示x小时
            if (dateInterval > 1L * HOUR) {
                // Example: a post from 3 h 20 min ago today has an interval of 12,000,000 ms, and
                // 12,000,000 / 3,600,000 = 3, so 3 is followed by hour_label_plural; only the
                // English format puts a space between them.
                boolean coutryJumpEnable = isEnLanguage(context);
                String formatStr = coutryJumpEnable ? "%d %s" : "%d%s";
                return String.format(formatStr, (int) (dateInterval / HOUR), context
                        .getString(R.string.hour_label_plural));
            } else if (dateInterval > 10L * MINUTE) {
                // 十分钟以上显示x分钟
                boolean coutryJumpEnable = isEnLanguage(context);
                String formatStr = coutryJumpEnable ? "%d %s" : "%d%s";
                // Intervals above 10 minutes and up to one hour land here: 25 minutes is 1,500,000
                // / 60,000 = 25, and exactly one hour still reads as 60 minutes; exactly 10
                // minutes or less gives the moment text.
                return String.format(formatStr, (int) (dateInterval / MINUTE), context
                        .getString(R.string.minute_label_plural));
            } else {
                // 刚刚
                return context.getString((R.string.moment));
            }
        }
    }

    /**
     * 今年及今日零点时间的缓存，单位毫秒
     */
    private static long sYearStart;
    /**
     * Both caches start at 0, which isDayChanged always treats as stale.
     */
    private static long sTodayStart;

    public static long getThisYearStartTime() {
        // Rebuilt when never computed or when the cached day start is stale; the check reads
        // sTodayStart, which only getTodayStartTime updates, so callers that never go through
        // getTodayStartTime recompute the year start on each call.
        if (sYearStart == 0 || isDayChanged(sTodayStart)) {
            // 初始化今年零点时间
            Calendar calendar = Calendar.getInstance();
            // January 1st at 00:00:00.000 in the default time zone; the year field is left as the
            // current year.
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            sYearStart = calendar.getTimeInMillis();
        }
        return sYearStart;
    }

    public static long getTodayStartTime() {
        // Once the cached midnight is a full day or more behind the clock, it moves to the current
        // day's midnight, so it is recomputed about once a day.
        if (isDayChanged(sTodayStart)) {
            // 初始化今日零点时间
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            sTodayStart = calendar.getTimeInMillis();
        }

        return sTodayStart;
    }

    /**
     * 获取昨天零点毫秒时间
     */
    public static long getYesterdayStartTime() {
        // Derived from the cached day start, so it refreshes together with getTodayStartTime.
        return getTodayStartTime() - DAY;
    }

    // 按需创建的日期格式
    private static SimpleDateFormat sdf;
    /**
     * Each format is created from its Constants pattern on first request, and the same instance is
     * returned to every later caller.
     */
    private static SimpleDateFormat sdfMonthNoTime;
    private static SimpleDateFormat sdfYear;
    private static SimpleDateFormat sdfYearNoTime;
    private static SimpleDateFormat sdfYesterday;
    private static SimpleDateFormat sdfToday;
    private static SimpleDateFormat sdfMonthToSecond;

    private static SimpleDateFormat getDateFormat() {
        if (sdf == null) {
            sdf = new SimpleDateFormat(Constants.DATE_FORMAT);
        }
        return sdf;
    }

    public static SimpleDateFormat getDateFormatMonthNotime() {
        if (sdfMonthNoTime == null) {
            sdfMonthNoTime = new SimpleDateFormat(Constants.DATE_FORMAT_MONTH_NO_TIME);
        }
        return sdfMonthNoTime;
    }

    private static SimpleDateFormat getDateFormatYear() {
        if (sdfYear == null) {
            sdfYear = new SimpleDateFormat(Constants.DATE_FORMAT_YEAR_NEW);
        }
        return sdfYear;
    }

    public static SimpleDateFormat getDateFormatYearNotime(Context context) {
        if (sdfYearNoTime == null) {
            sdfYearNoTime = new SimpleDateFormat(Constants.DATE_FORMAT_YEAR_NO_TIME);
        }
        return sdfYearNoTime;
    }

    public static SimpleDateFormat getDateFormatYesterday() {
        if (sdfYesterday == null) {
            sdfYesterday = new SimpleDateFormat(Constants.DATE_FORMAT_TODAY);
        }
        return sdfYesterday;
    }

    /**
     * detail 界面的时间显示格式
     */
    public static String formatDateWeiboDetail(Context context, Date date) {
        // Dates before this year use the year-including format and all later ones the plain
        // format; null gives an empty string.
        if (date == null) {
            return "";
        }
        if (date.getTime() < getThisYearStartTime()) {
            return getDateFormatYear().format(date);
        }
        return getDateFormat().format(date);
    }

    /*
     * 缓存的零点时间是否已失效（未初始化、超过一天或晚于当前时间）
     */
    private static boolean isDayChanged(long lastTime) {
        boolean isChanged = false;
        long now = System.currentTimeMillis();

        // Stale when the value is 0, when it is a full day or more old, or when it is at or after
        // now, as after the clock was set back. A midnight cached today therefore stays valid
        // until the next midnight, when now - DAY reaches it.
        if (lastTime == 0L || lastTime <= now - DAY || lastTime >= now) {
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * 保留指定位数的小数，并去掉末尾的0和小数点
     */
    private static String getReadCountStr(double count, int subUtilNumber) {
        // Works on the decimal text of the double, so digits are cut, not rounded: 1.2345 with one
        // place gives "1.2", and 1.0 gives "1" because trailing zeros and then the dot are
        // stripped.
        String countStr = count + "";
        int dotIndex = countStr.indexOf(".");
        if (dotIndex < 0) {
            return countStr;
        } else {
            if (subUtilNumber < 0) {
                subUtilNumber = 0;
            }
            int endIndex = -1;
            int countLength = countStr.length();
            // endIndex starts at the last character to keep, clipped to the end of the string when
            // fewer decimals exist than requested.
            if (subUtilNumber + dotIndex >= countLength - 1) {
                endIndex = countLength - 1;
            } else {
                endIndex = subUtilNumber + dotIndex;
            }

            // Walks left past trailing zeros until a non-zero digit or the dot; for "12.0" with
            // one place it stops at the dot, which the next step drops, leaving "12".
            for (int index = endIndex; index >= dotIndex && index >= 0; index--) {
                if (index < countStr.length() && countStr.charAt(index) != '0') {
                    endIndex = index;
                    break;
                }
            }
            if (countStr.charAt(endIndex) == '.') {
                endIndex -= 1;
            }
            // Turns the last kept index into the exclusive end that substring expects.
            endIndex += 1;
            if (endIndex > countStr.length()) {
                endIndex = countStr.length();
            }
            if (endIndex >= 0 && endIndex <= countStr.length()) {
                return countStr.substring(0, endIndex);
            } else {
                return countStr;
            }

        }
    }

    public static String formatReadCount(Context context, long count) {
        // Negative counts are treated as 0 before any formatting.
        if (count < 0) {
            count = 0;
        } else if (count > 9900000000L) {// 99亿封顶
            count = 9900000000L;
        }
        if (isEnLanguage(context)) {
            // Example: 12,345 gives 12.345, shown as "12.3k"; 2,500,000 gives 2.5, shown with no
            // decimals as "2m"; the 9.9 billion cap gives "9.9b".
            if (count <= 9999L) {
                return "" + count;
            } else if (count >= 10000L && count <= 999999L) {// 10k~999.9k
                return getReadCountStr((count * 1.0 / 1000), 1) + "k";
            } else if (count >= 1000000L && count <= 999999999L) {// 1m~999m
                return getReadCountStr((count * 1.0 / 1000000), 0) + "m";
            } else {
                return getReadCountStr((count * 1.0 / 1000000000), 2) + "b";
            }
        } else {
            // Example: 12,345 gives 1.2345, cut to one place as "1.2" plus num_tenthousand;
            // 1,234,567 gives 123.4567 with no decimals, "123" plus the same unit; 150,000,000
            // gives 1.5 plus num_billion.
            if (count <= 9999L) {
                return "" + count;
            } else if (count >= 10000L && count <= 999999) {// 1万~99.9万
                return getReadCountStr((count * 1.0 / 10000), 1) + context.getString(R.string.num_tenthousand);
            } else if (count >= 1000000L && count <= 99999999) {// 100万~9999万
                return getReadCountStr((count * 1.0 / 10000), 0) + context.getString(R.string.num_tenthousand);
            } else { // 1亿~99亿
                return getReadCountStr((count * 1.0 / 100000000), 2) + context.getString(R.string.num_billion);
            }
        }

    }

    public static int getNickNameSurfixTextSize(Context context) {

        // Suffix size is feed_nickname_surfix_textsize minus one rounded density unit, in pixels.
        return context.getResources().getDimensionPixelSize(R.dimen.feed_nickname_surfix_textsize)
                - getScreenDensity(context) * 1;

    }

    /**
     * oldstring is a regular expression, not literal text; an invalid pattern leaves text
     * unchanged, and null text comes back as an empty string.
     */
    private static String safeReplaceString(String text, String oldstring, String with) {
        if (text != null) {
            try {
                text = text.replaceAll(oldstring, with);
            } catch (PatternSyntaxException e) {
            }
        } else {
            text = "";
        }
        return text;
    }

    public static <Params, Progress, Result> void asyncTaskExcutor(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        // A full executor makes execute throw RejectedExecutionException; it is only logged, and
        // none of the task's callbacks run.
        try {
            task.execute(params);
        } catch (RejectedExecutionException e) {
            LogUtils.e(e);
        }
    }


    public static Bitmap getDefaultPortrait(Context context) {
        // Reloaded whenever the cached bitmap is missing or recycled. A BitmapDrawable hands over
        // its own bitmap; a NinePatchDrawable gets a new bitmap of its intrinsic size, ARGB_8888
        // unless the drawable is opaque; for any other drawable type the cached value stays as it
        // was, possibly null.
        if (portrait == null || portrait.isRecycled()) {
            Drawable draw = Theme.getInstance(context).getDrawableFromIdentifier(R.drawable.avatar_default);
            if (draw != null) {
                if (draw instanceof BitmapDrawable) {
                    portrait = ((BitmapDrawable) draw).getBitmap();
                } else if (draw instanceof NinePatchDrawable) {
                    portrait = Bitmap
                            .createBitmap(draw.getIntrinsicWidth(), draw.getIntrinsicHeight(),
                                    draw.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                            : Bitmap.Config.RGB_565);
                }
            }
        }
        return portrait;
    }

    public static BitmapShader getDefaultPortraitShader(Context context) {
        // Built on first request from getDefaultPortrait with CLAMP on both axes, so edge pixels
        // are repeated beyond the bitmap's bounds.
        if (portraitShader == null) {
            portraitShader = new BitmapShader(getDefaultPortrait(context), Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
        }
        return portraitShader;
    }

    public static int getScreenWidth(Context context) {
        // Size of the default display in pixels as reported by Display; the height below is read
        // the same way.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * 获取屏幕像素密度
     */
    public static float getScale(Context context) {
        // densityDpi / 160 plus 0.5: 320 dpi gives 2.5 and 160 dpi gives 1.5; isHighDpi and
        // isXXHighDpi use the same formula.
        return getWindowDensity(context) / 160.0f + 0.5f;
    }

    public static int getScreenDensity(Context context) {
        // A null context gives 0, so sizes derived from it fall back to the unadjusted base value.
        if (context == null) {
            return 0;
        }
        // Rounded to the nearest whole number: density 2.625 gives 3, 1.5 gives 2 and 0.75 gives
        // 1.
        return (int) (context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * 获取屏幕的 densityDpi
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static int getWindowDensity(Context context) {
        // Reads densityDpi from the default display's metrics rather than from the context's
        // resources.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.densityDpi;
    }

    public static Bitmap scaledBitmap(Bitmap src, int w, int h) { // 按比例缩放图片
        // Scales each axis on its own to exactly w by h, so aspect ratio is not kept: 200x100 to
        // 100x100 uses factors 0.5 and 1.0. A null or recycled source gives null, and
        // Bitmap.createBitmap may return the source itself when no scaling is needed.
        if (src == null || src.isRecycled()) {
            return null;
        }

        int width = src.getWidth();
        int height = src.getHeight();

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBmp = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        return newBmp;
    }

    /**
     * 把图片变成圆角
     *
     * @param bitmap 需要修改的图片
     * @param pixels 圆角的弧度
     * @return 圆角图片
     */
    public static Bitmap roundedBitmap(Bitmap bitmap, int displayWidth, int displayHeight, int pixels) {

        // A display dimension of -1 means the source's own size. A rounded rectangle with corner
        // radius pixels is drawn first; SRC_IN then keeps the bitmap only where that shape was
        // drawn, so the corners stay transparent in the ARGB_8888 output.
        Bitmap output = Bitmap.createBitmap(displayWidth == -1 ? bitmap.getWidth() : displayWidth,
                displayHeight == -1 ? bitmap.getHeight() : displayHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final Rect dst = new Rect(0, 0, displayWidth == -1 ? bitmap.getWidth() : displayWidth,
                displayHeight == -1 ? bitmap.getHeight() : displayHeight);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole source is scaled into dst, so a 100x100 bitmap with a 50x50 display size is
        // halved before masking.
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;
    }

    public static Drawable getListBackground(Context context) {
        Theme theme = Theme.getInstance(context);
        Drawable listItemBg = theme.getDrawableFromIdentifier(R.drawable.list_item_bg);
        // On API levels above 10 the list background is added to the item's StateListDrawable
        // under an empty state set, which matches any state; a StateListDrawable uses the first
        // matching entry, so this one shows only when no earlier state applies. A bitmap
        // background is set to tile and given the item's bounds first.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            Drawable bg = theme.getDrawableFromIdentifier(R.drawable.list_background);
            if (listItemBg instanceof StateListDrawable) {
                if (bg instanceof BitmapDrawable) {
                    Rect rect = listItemBg.getBounds();
                    ((BitmapDrawable) bg).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bg.setBounds(rect);
                }
                ((StateListDrawable) listItemBg).addState(new int[] {}, bg);
            }
        }
        return listItemBg;
    }

    public static Drawable getGlobalBackground(Context context) {
        Theme theme = Theme.getInstance(context);
        Drawable bg = theme.getDrawableFromIdentifier(R.drawable.global_background);
        // Only bitmap backgrounds are set to tile; other drawable types are returned unchanged.
        if (bg instanceof BitmapDrawable) {
            ((BitmapDrawable) bg).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        return bg;
    }

    /**
     * 判断微博是否允许查看
     *
     * @return true 微博允许查看, false 微博不允许查看
     */

    public static boolean isVisibleTypeValide(Status status) {
        // A null status or a null visibility both count as not viewable.
        if (status == null) {
            return false;
        }
        return isVisibleTypeValide(status.getVisible());
    }

    private static boolean isVisibleTypeValide(Visible visible) {
        if (visible == null) {
            return false;
        }
        int type = visible.getType();

        // Only the five listed type values allow viewing; any other value, 0 included, returns
        // false.
        return type == 3 || type == 4 || type == 1 || type == 6 || type == 9;
    }

    /**
     * 拼接错误码和错误信息
     *
     * @param ignoreCode  错误码
     * @param detailedMsg 详细的错误信息
     * @param codeFirst   是否错误码在前面，同时附带括号。 比如：（400）xxxx
     */
    public static String assembleErrorMsg(String ignoreCode, String detailedMsg, boolean codeFirst) {
        // An empty or null code returns detailedMsg unchanged. Example: code "400" with text "x"
        // gives "(400)x" when codeFirst and "x(400)" otherwise.
        if (TextUtils.isEmpty(ignoreCode)) {
            return detailedMsg;
        }
        StringBuffer msg = new StringBuffer();
        if (codeFirst) {
            msg.append("(").append(ignoreCode).append(")").append(detailedMsg);
        } else {
            msg.append(detailedMsg).append("(").append(ignoreCode).append(")");
        }
        return msg.toString();
    }

    /**
     * 翻译外部传递进来的异常，按异常类型转换为带错误码的提示信息
     *
     * @param exceptionThrowable 外部接口进来的错误
     * @param isCodeFirst        是否优先在前端显示错误码
     */
    public static String translationExternalThrowable(Context context, Throwable exceptionThrowable,
                                                      boolean isCodeFirst, boolean isShowErrorInfo) {
        // Falls back to the application context; with none available the result is null instead of
        // a message.
        if (context == null) {
            context = com.sina.weibo.wcfc.utils.Utils.getContext();
        }
        if (context == null) {
            return null;
        }
        String errInfo = "";
        // The first two branches handle server errors: the server text is shown only when
        // ErrorCodeUtils.isReservationCode accepts the numeric code, otherwise a generic API error
        // text; the code is attached unless the error message's ignore flag is 1. Here only the
        // part after "Reason:" is kept, so "Error Reason:limit" becomes "limit".
        if (exceptionThrowable instanceof WeiboApiException) {
            String excptionStr = exceptionThrowable.getMessage();
            if (excptionStr.contains("Reason:")) {
                excptionStr = excptionStr.substring(excptionStr.indexOf("Reason:") + 7);
            }
            String weiboErrorCode = ((WeiboApiException) exceptionThrowable).getErrno();
            int errorCode = 0;
            // A non-numeric or null errno leaves errorCode at 0.
            try {
                errorCode = Integer.parseInt(weiboErrorCode);
            } catch (NumberFormatException e) {
            }

            if (ErrorCodeUtils.isReservationCode(errorCode)) {
                errInfo = excptionStr;
            } else {
                // 外部错误，提出统一的错误信息提示
                errInfo = context.getString(R.string.weibo_api_error_normal);
            }
            ErrorMessage errorMsg = ((WeiboApiException) exceptionThrowable).getErrMessage();
            // Nulling the code makes assembleErrorMsg return errInfo on its own.
            if (errorMsg != null && errorMsg.getIgnoreCode() == 1) {
                weiboErrorCode = null;
            }
            return assembleErrorMsg(weiboErrorCode, errInfo, isCodeFirst);
        } else if (exceptionThrowable instanceof APIException) {

            String socketerrorCode = exceptionThrowable.getMessage();
            // Here the numeric code comes from the attached error message, while the text shown
            // for accepted codes is the exception's own message.
            String ignoreErrorCode = ((APIException) exceptionThrowable).getErrorMessage().getErrorCode();
            int errorCode = 0;
            try {
                errorCode = Integer.parseInt(ignoreErrorCode);
            } catch (NumberFormatException e) {
            }
            if (ErrorCodeUtils.isReservationCode(errorCode)) {
                errInfo = socketerrorCode;
            } else {
                // 外部错误，提出统一的错误信息提示
                errInfo = context.getString(R.string.weibo_api_error_normal);
            }
            ErrorMessage errorMsg = ((APIException) exceptionThrowable).getErrorMessage();
            if (errorMsg != null && errorMsg.getIgnoreCode() == 1) {
                ignoreErrorCode = null;
            }
            return assembleErrorMsg(ignoreErrorCode, errInfo, isCodeFirst);
        } else if (exceptionThrowable instanceof NoRouteToHostException) {
            errInfo = context.getString(R.string.empty_prompt_bad_network);
            return assembleErrorMsg(ErrorCodeUtils.ERROR_CODE_NOROUTETOHOSTEXCEPTION.toString(), errInfo,
                    isCodeFirst);
        } else if (exceptionThrowable instanceof SocketTimeoutException) {
            errInfo = context.getString(R.string.empty_prompt_bad_network);
            return assembleErrorMsg(ErrorCodeUtils.ERROR_CODE_SOCKETTIMEOUTEXCEPTION.toString(), errInfo,
                    isCodeFirst);
        } else if (exceptionThrowable instanceof UnknownHostException) {
            errInfo = context.getString(R.string.empty_prompt_bad_network);
            return assembleErrorMsg(ErrorCodeUtils.ERROR_CODE_UNKNOWNHOSTEXCEPTION.toString(), errInfo,
                    isCodeFirst);
        } else if (exceptionThrowable instanceof XmlPullParserException) {
            errInfo = context.getString(R.string.empty_prompt_bad_network);
            return assembleErrorMsg(ErrorCodeUtils.ERROR_CODE_DATA_PASER_ERROR.toString(), errInfo, isCodeFirst);
        } else if (exceptionThrowable instanceof FileNotFoundException) {
            errInfo = context.getString(R.string.sg_foundation_file_not_exist);
            return assembleErrorMsg(ErrorCodeUtils.ERROR_CODE_FILE_UPLOAD_FILE_NOT_FOUND.toString(), errInfo,
                    isCodeFirst);
        } else if (exceptionThrowable instanceof EmptyDataException) {
            // Empty results get a fixed text with no code attached.
            errInfo = "暂无相关结果";
            return errInfo;
        } else {
            // Detailed text is built only when the constant flag or isShowErrorInfo asks for it,
            // otherwise the bad-network text is used. A null throwable reports the filtered stack
            // of the calling thread, an empty message reports the printed stack trace, and any
            // other message is shown directly.
            if (Constants.PROJECT_TOAST_DETAILLOG_ENABLE || isShowErrorInfo) {
                String currentThreadInfo = "";
                if (exceptionThrowable == null) {
                    currentThreadInfo = getCurrentThreadStackTraces();
                    errInfo = context.getString(R.string.InternalException) + ":" + currentThreadInfo;
                } else if (exceptionThrowable != null && TextUtils.isEmpty(exceptionThrowable.getMessage())) {
                    currentThreadInfo = parseException(exceptionThrowable);
                    errInfo = context.getString(R.string.InternalException) + ":" + currentThreadInfo;
                } else {
                    errInfo = context.getString(R.string.InternalException) + ":"
                            + exceptionThrowable.getMessage();
                }

                // 截取字串的前面部分作为错误描述
                int endIndex = errInfo.indexOf('\n');
                // Only the first line is kept, such as the first filtered frame or the first line
                // of a printed stack trace.
                if (endIndex > -1) {
                    errInfo = errInfo.substring(0, endIndex);
                }
            } else {
                errInfo = context.getString(R.string.empty_prompt_bad_network);
            }

            return assembleErrorMsg(ErrorCodeUtils.ERROR_CODE_INTERNAL_ERROR.toString(), errInfo, isCodeFirst);
        }

    }

    public static String translationThrowable(Context context, Throwable exceptionThrowable) {
        // Code goes after the text and detailed info is off.
        return translationThrowable(context, exceptionThrowable, false);
    }

    public static String translationThrowable(Context context, Throwable exceptionThrowable, boolean isCodeFirst) {
        return translationThrowable(context, exceptionThrowable, isCodeFirst, false);
    }


    /**
     * Resolving the deepest cause first lets a wrapper, such as a RuntimeException around an
     * UnknownHostException, still map to the network message.
     */
    public static String translationThrowable(Context context, Throwable exceptionThrowable, boolean isCodeFirst, boolean isShowErrorInfo) {
        // 取最内层的异常
        Throwable exception = getRootCause(exceptionThrowable);
        return translationExternalThrowable(context, exception, isCodeFirst, isShowErrorInfo);
    }

    /**
     * Prints the stack trace of e into an in-memory stream and returns that text followed by a
     * tab. Null gives an empty string, and a failure before the final append gives an empty string
     * too.
     */
    public static String parseException(Throwable e) {
        if (e == null) {
            return "";
        }
        PrintStream err = null;
        ByteArrayOutputStream baos = null;
        StringBuilder builder = new StringBuilder();

        try {
            baos = new ByteArrayOutputStream();
            err = new PrintStream(baos);
            e.printStackTrace(err);
            byte[] data = baos.toByteArray();

            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(err);
                cause = cause.getCause();
            }
            builder.append(new String(data)).append("\t");
        } catch (Exception ee) {
        } finally {
            try {
                if (err != null) {
                    // Closing the PrintStream also closes the buffer beneath it; failures during
                    // either close are ignored.
                    err.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception eee) {
            }
        }
        return builder.toString();
    }

    /**
     * Returns the deepest cause in the chain, or the throwable itself when it has none: for A
     * caused by B caused by C the result is C; null stays null.
     */
    public static Throwable getRootCause(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        // 在自己的Cause里面查找
        Throwable cause = throwable.getCause();
        Throwable lastCause = cause;
        while (cause != null) {
            lastCause = cause;
            cause = cause.getCause();
        }
        return lastCause == null ? throwable : lastCause;
    }

    /**
     * Collects frames of the calling thread whose class starts with a fixed package prefix,
     * skipping this method, translationThrowable and handleErrorEvent, one "class method line"
     * entry per line.
     */
    private static String getCurrentThreadStackTraces() {
        StringBuilder builder = new StringBuilder();
        // Thread.getAllStackTraces takes a snapshot of every live thread; only the current
        // thread's entry is used, and a missing entry gives an empty string.
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        StackTraceElement[] stack = map.get(Thread.currentThread());
        if (stack != null) {
            String className;
            String methodName;
            int lineNum;
            for (StackTraceElement e : stack) {
                if (e != null) {
                    className = e.getClassName();
                    methodName = e.getMethodName();
                    lineNum = e.getLineNumber();
                    if (className.startsWith("com.sina.weibochaohua") &&
                            !methodName.equals("getCurrentThreadStackTraces") &&
                            !methodName.equals("translationThrowable") &&
                            !methodName.equals("handleErrorEvent")) {
                        builder.append(className).append(" ").append(methodName).append(" ")
                                .append(lineNum).append("\n");
                    }
                }
            }
        }
        return builder.toString();
    }

    public static Pattern getWebPattern() {
        if (webpattern == null) {
            webpattern = Pattern.compile(PATTERN_HTTP);
        }
        return webpattern;
    }

    public static boolean isEndWithGif(String url) {
        if (url == null) {
            return false;
        }
        try {
            URL u = new URL(url);
            String path = u.getPath();
            if (path == null) {
                return false;
            }
            return path.toLowerCase().endsWith(".gif");
        } catch (MalformedURLException e) {
            if (url.toLowerCase().indexOf(".gif") != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是英文语言环境，目前固定返回 false
     */
    public static boolean isEnLanguage(Context paramContext) {
        return false;
    }

    /**
     * 当前是否为 WiFi 网络
     */
    public static boolean isOptionalImage(Context paramContext) {
        return NetUtils.isWifi(paramContext);
    }

    public static boolean isHighDpi(Context paramContext) {
        // Caches densityDpi / 160 + 0.5 on the first call, with -1 as the unset marker; the 1.5
        // threshold means densityDpi of 160 or more, so 160 dpi gives 1.5 and qualifies while 120
        // dpi gives 1.25 and does not.
        if (sIsH < 0) {
            float scale = getWindowDensity(paramContext) / 160.0f + 0.5f;
            Utils.sIsH = scale;
        }
        return sIsH >= 1.5;
    }

    public static boolean isXXHighDpi(Context paramContext) {
        // Same formula, cached separately; a scale of 3 needs densityDpi of 400 or more, so 480
        // dpi (3.5) qualifies and 320 dpi (2.5) does not.
        if (sIsXXH < 0) {
            float scale = getWindowDensity(paramContext) / 160.0f + 0.5f;
            Utils.sIsXXH = scale;
        }
        return sIsXXH >= 3;
    }

    /**
     * Both start at -1 and keep the first computed scale for the rest of the process.
     */
    private static float sIsXXH = -1;
    private static float sIsH = -1;

    /**
     * 从一个view中获取到这个view对应的Activity
     */
    public static Activity getActivityFromView(View view) {
        // Delegates to the shared library helper of the same name.
        return com.sina.weibo.wcfc.utils.Utils.getActivityFromView(view);
    }

    /**
     * 获取pulldownview中包含内容的view的高度
     */
    public static int getChildLayoutHeight(PullDownView pullView) {
        // Prefers the content view's measured height; if that is 0 or less, as before measuring,
        // the pull view's own measured height is used when positive. Without a content view the
        // pull view's height is returned as is, and a null pull view gives 0.
        if (pullView == null) {
            return 0;
        }
        View prview = pullView.getContentView();
        int height;
        if (prview != null) {
            height = prview.getMeasuredHeight();
            if (height <= 0) {
                if (pullView.getMeasuredHeight() > 0) {
                    height = pullView.getMeasuredHeight();
                }
            }
        } else {
            height = pullView.getMeasuredHeight();
        }
        return height;
    }

    /**
     * 获取pulldownview中包含内容的view的宽度
     */
    public static int getChildLayoutWidth(PullDownView pullView) {
        // Same fallback order as getChildLayoutHeight, applied to widths.
        if (pullView == null) {
            return 0;
        }
        View prview = pullView.getContentView();
        int width;
        if (prview != null) {
            width = prview.getMeasuredWidth();
            if (width <= 0) {
                if (pullView.getMeasuredWidth() > 0) {
                    width = pullView.getMeasuredWidth();
                }
            }
        } else {
            width = pullView.getMeasuredWidth();
        }
        return width;
    }

    /**
     * 按当前字体设置减去两个密度单位设置字号
     */
    public static void setFloorCommentNickNameTextSize(TextView view) {
        // Size is the user's font setting minus two rounded density units, in pixels: a 48 px
        // setting at density 3 gives 42 px. The setting is read through the application context,
        // the density through the view's own context.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }

        int basefontSize = FontSizeSettingActivity.getCurrentFontsize(com.sina.weibo.wcfc.utils.Utils.getContext());
        int offsetFontSize = basefontSize - getScreenDensity(context) * 2;
        // Float.compare matches only on exact equality, so a stored 42.0 against a target of 42
        // leaves the view untouched.
        if (Float.compare(view.getTextSize(), offsetFontSize) != 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, offsetFontSize);
        }

    }

    public static void setSubCommentContentTextSize(TextView view) {
        // Same size rule as the floor comment nickname: the font setting minus two rounded density
        // units.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }

        int baseFontSize = FontSizeSettingActivity.getCurrentFontsize(com.sina.weibo.wcfc.utils.Utils.getContext());
        int offsetFontSize = baseFontSize - getScreenDensity(context) * 2;
        if (Float.compare(view.getTextSize(), offsetFontSize) != 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, offsetFontSize);
        }
    }

    public static void setSubContentTextSize(TextView view) {

        // One rounded density unit below the font setting; the view must be non-null because its
        // context is read without a check.
        int subContentTextSize = FontSizeSettingActivity.getCurrentFontsize(com.sina.weibo.wcfc.utils.Utils.getContext())
                - getScreenDensity(view.getContext()) * 1;
        if (Float.compare(view.getTextSize(), subContentTextSize) != 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, subContentTextSize);
        }
    }

    /**
     * 按当前字体设置同步字号
     */
    public static void setTextSize(TextView textView) {

        // Keeps the text at exactly the user's font setting, in pixels; the setting is read a
        // second time when an update is needed.
        if (Float.compare(textView.getTextSize(),
                FontSizeSettingActivity.getCurrentFontsize(com.sina.weibo.wcfc.utils.Utils.getContext())) != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    FontSizeSettingActivity.getCurrentFontsize(com.sina.weibo.wcfc.utils.Utils.getContext()));
        }
    }

    public static void setTextSize(LayoutTextView textView) {

        // Same rule for the custom LayoutTextView, which must be non-null.
        if (Float.compare(textView.getTextSize(),
                FontSizeSettingActivity.getCurrentFontsize(com.sina.weibo.wcfc.utils.Utils.getContext())) != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    FontSizeSettingActivity.getCurrentFontsize(com.sina.weibo.wcfc.utils.Utils.getContext()));
        }
    }

    public static void setTextSize(TextLayoutParams params) {

        // Layout parameters store the size directly, with no unit argument.
        if (Float.compare(params.getTextSize(),
                FontSizeSettingActivity.getCurrentFontsize(com.sina.weibo.wcfc.utils.Utils.getContext())) != 0) {
            params.setTextSize(FontSizeSettingActivity.getCurrentFontsize(com.sina.weibo.wcfc.utils.Utils.getContext()));
        }
    }

    public static void setSubContentTextSize(LayoutTextView textView) {
        // LayoutTextView form of setSubContentTextSize: the font setting minus one rounded density
        // unit; textView must be non-null.
        int subContentTextSize = FontSizeSettingActivity.getCurrentFontsize(com.sina.weibo.wcfc.utils.Utils.getContext())
                - getScreenDensity(textView.getContext()) * 1;
        if (Float.compare(textView.getTextSize(), subContentTextSize) != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subContentTextSize);
        }
    }

    public static void stopScroll(AbsListView absListView) {
        // A null list is ignored.
        if (absListView == null) {
            return;
        }
        try {
            // 通过反射结束列表的惯性滑动
            Field field = AbsListView.class.getDeclaredField("mFlingRunnable");
            // The field is private, so access has to be forced; any failure, such as the field or
            // method not existing on a platform build, is swallowed and the list keeps scrolling.
            field.setAccessible(true);
            Object flingRunnable = field.get(absListView);
            // A null runnable means no fling is in progress, so there is nothing to end.
            if (flingRunnable != null) {
                Method method = Class.forName("android.widget.AbsListView$FlingRunnable").getDeclaredMethod(
                        "endFling");
                method.setAccessible(true);
                method.invoke(flingRunnable);
            }
        } catch (Exception e) {
            // 反射失败时忽略
        }
    }

    /**
     * 通过反射将 View 设为软件绘制层
     */
    public static void removeViewHardWareAccelerated(View view) {
        try {
            // Reads LAYER_TYPE_SOFTWARE and calls setLayerType through the Reflection helper,
            // passing null as the paint; any failure is only logged and the view keeps its layer
            // type.
            Reflection relection = new Reflection();
            int layerType = (Integer) relection.getStaticProperty("android.view.View", "LAYER_TYPE_SOFTWARE");
            relection.invokeMethod(view, "setLayerType", new Class[] { int.class, Paint.class }, new Object[] {
                    layerType, null });
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * 判断当前微博在某一个应用场景下是否需要替换数字显示文案
     *
     * @param strategy
     * @param publicPlace 应用场景
     * @return true 需要替换文案显示
     */
    public static boolean numberDisplayStrategyMatch(NumberDisplayStrategy strategy, int publicPlace) {
        // A zero or negative flag or scene never matches; otherwise the two are bit sets and any
        // shared bit matches: flag 6 (binary 110) with scene 2 gives 2 and matches, with scene 1
        // gives 0 and does not. strategy must be non-null.
        if (strategy.apply_scenario_flag <= 0 || publicPlace <= 0) {
            return false;
        }
        if ((strategy.apply_scenario_flag & publicPlace) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static String getFormatSoucreUrl(String sourceStr) {
        // Returns the href of an anchor in the string, or the input unchanged when it is empty or
        // nothing matches. The greedy .* in srcUrlPattern takes the last href when there are
        // several: two anchors linking u1 and u2 give u2.
        String sourceUrl = sourceStr;
        if (!TextUtils.isEmpty(sourceStr)) {
            Matcher srcUrlmatcher = srcUrlPattern.matcher(sourceStr);
            if (srcUrlmatcher.find() && srcUrlmatcher.groupCount() > 0) {
                sourceUrl = srcUrlmatcher.group(1);
            }
        }
        return sourceUrl;
    }

    public static boolean isHardwareAccelerated(View view) {
        // Looked up by reflection; any failure, a null view included, is logged and reported as
        // false.
        boolean isHardwareAccelerated = false;
        try {
            Method method = View.class
                    .getMethod("isHardwareAccelerated", new Class[] {});
            isHardwareAccelerated = (Boolean) method.invoke(view,
                    new Object[] {});
        } catch (Exception e) {
            LogUtils.e(e);
            isHardwareAccelerated = false;
        }
        return isHardwareAccelerated;
    }

    /**
     * 匹配 &lt;a href="..."&gt;...&lt;/a&gt;，group(1) 为链接，group(2) 为文字
     */
    private static Pattern sourcePattern = Pattern
            .compile("<\\s*a\\s+href=\"([^\"]*)\"[^<>]*>(.*?)</a>");

    /**
     * 将来源字符串拆分为链接片段和普通文本片段
     */
    public static List<WeiboSource> getFormatSource(final String source) {
        // Example: 'via <a href="u">App</a> x' gives plain "via ", link "u" with text "App", then
        // plain " x". current marks the end of the last anchor, so text around anchors becomes
        // plain pieces in order; null or empty input gives an empty list.
        final List<WeiboSource> srcList = new ArrayList<WeiboSource>();
        if (TextUtils.isEmpty(source)) {
            return srcList;
        }
        int current = 0;
        final Matcher matcher = sourcePattern.matcher(source);
        while (matcher.find()) {
            try {
                if (matcher.groupCount() >= 2) {
                    final int start = matcher.start();
                    final int end = matcher.end();
                    // Text before the anchor becomes a plain piece only when it is non-empty, so
                    // adjacent anchors produce no empty pieces.
                    if (current < start) {
                        srcList.add(new WeiboSource("", source.substring(current, start), false));
                    }
                    current = end;
                    final WeiboSource ss = new WeiboSource(matcher.group(1), matcher.group(2), true);
                    srcList.add(ss);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        if (current < source.length()) {
            srcList.add(new WeiboSource("", source.substring(current), false));
        }
        return srcList;
    }

    /**
     * 去掉来源字符串中的 HTML 标签，返回文本
     */
    public static String getFormatSourceDesc(String sourceStr) {
        String sourceDesc = sourceStr;
        // Every tag is deleted and the inner text kept: '<a href="u">App</a> x' gives "App x";
        // null or empty input is returned as it is.
        if (!TextUtils.isEmpty(sourceStr)) {
            sourceDesc = srcPattern.matcher(sourceStr).replaceAll("");
        }
        return sourceDesc;
    }

    /**
     * Used by getFormatSoucreUrl, while srcPattern matches any single tag for getFormatSourceDesc;
     * both are initialized when the class loads, before any method here can run.
     */
    private static Pattern srcUrlPattern = Pattern.compile("<a.*href=\"([^\"]*)\".*>.*</a>");
    private static Pattern srcPattern = Pattern.compile("<[^>]+>");


    public static void removeShortUrl(Status status) {
        // Each card with a non-empty short URL and a true hide() has every match of that URL
        // removed from the post text and, for a repost, from the reposted text too. A null status
        // or card list leaves everything untouched, and cards in the list must be non-null.
        if (status == null) {
            return;
        }
        List<MblogCard> urlList = status.getUrlList();
        if (urlList == null) {
            return;
        }
        for (int i = 0; i < urlList.size(); i++) {
            MblogCard u = urlList.get(i);
            if (TextUtils.isEmpty(u.getShort_url())) {
                continue;
            }

            if (u.hide()) {
                // 短链接中带有 “[” 或者 "]" 时，需要加上 \\ 转义
                String shortUrl = u.getShort_url();
                if (shortUrl.contains("[") || shortUrl.contains("]")) {
                    shortUrl = shortUrl.replaceAll("\\[", "\\\\[");
                    shortUrl = shortUrl.replaceAll("\\]", "\\\\]");
                }
                if (shortUrl.contains("$")) {
                    // “$” 在替换字符串中有特殊含义，需要转义
                    shortUrl = shortUrl.replaceAll("\\$", "\\\\\\$");
                }
                // The short URL goes to safeReplaceString as a regular expression; a pattern that
                // does not compile leaves the text unchanged, and a null text is stored back as an
                // empty string.
                String text = safeReplaceString(status.getText(), u.getShort_url(), "");
                status.setText(text);
                if (status.isRetweetedBlog()) {
                    text = status.getText(true);
                    text = safeReplaceString(text, u.getShort_url(), "");
                    status.setText(text, true);
                }
            }
        }
    }

    public static String removeShortUrlFromString(String url, List<MblogCard> urlList) {
        if (urlList == null) {
            return url;
        }
        for (int i = 0; i < urlList.size(); i++) {
            MblogCard u = urlList.get(i);
            if (TextUtils.isEmpty(u.getShort_url())) {
                continue;
            }

            if (u.hide()) {
                // 短链接中带有 “[” 或者 "]" 时，需要加上 \\ 转义
                String shortUrl = u.getShort_url();
                if (shortUrl.contains("[") || shortUrl.contains("]")) {
                    shortUrl = shortUrl.replaceAll("\\[", "\\\\[");
                    shortUrl = shortUrl.replaceAll("\\]", "\\\\]");
                }
                if (shortUrl.contains("$")) {
                    // “$” 在替换字符串中有特殊含义，需要转义
                    shortUrl = shortUrl.replaceAll("\\$", "\\\\\\$");
                }
                url = safeReplaceString(url, shortUrl, "");
            }
        }
        return url;
    }


}
