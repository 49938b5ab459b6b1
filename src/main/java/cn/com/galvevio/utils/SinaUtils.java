/*
 * Static helpers for several screens, sharing no state beyond the date formats and millisecond
 * constants declared here. The parsing helpers catch their own failures and fall back to the
 * input, null or false, so callers never see a parse exception. The opening helpers build an
 * intent for the album page or the article page and start it on the given activity.
 */
package cn.com.galvevio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.com.galvevio.sports.app.NewsActivity;
import cn.com.galvevio.sports.news.NewsItem;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SportsUtil;

import com.base.log.Config;
import com.base.util.AppUtils2;
import com.base.util.NetworkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import custom.android.util.FileManager;

/**
 * Helpers of the older sports screens: date formats, counts and times as shown, toasts, the
 * wifi prompt before playing, the local image cache.
 */
public class SinaUtils {

    /**
     * Locale.CHINA fixes the digits and calendar used, whatever the device locale.
     */
    public static final SimpleDateFormat simpleDateFormat_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat simpleDateFormat_MM_DD = new SimpleDateFormat("MM-dd", Locale.CHINA);
    public static final SimpleDateFormat simpleDateFormat_yyyy_mm_dd = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /** Match date and time, "2014-06-13 04:00". */
    public static final SimpleDateFormat SDF_DATA = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * Millisecond spans for the time-left and time-ago helpers; the L keeps the arithmetic in
     * long.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static void toast(Context context, String text) {
        // A null context or empty text shows nothing, so callers can pass server messages as they
        // come.
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /** Logs under the caller's class name while the app's debug switch is on. */
    public static void log(Class<?> clazz, String msg) {
        if (Config.isDebug) {
            // A null class falls back to a fixed tag, and String.valueOf turns a null message into
            // "null" instead of failing.
            Log.d(clazz == null ? "SinaUtils" : clazz.getSimpleName(), String.valueOf(msg));
        }
    }

    public static void hideInputMethod(Context context, View view) {
        AppUtils2.hideKeyboard(context, view);
    }

    public static boolean isWifiMode(Context context) {
        return NetworkUtil.isWifiMode(context);
    }

    /**
     * Plays at once on wifi; on another network asks first, and plays when the user agrees.
     */
    public static void judgeWifiBeforePlayVideo(Context context, DialogInterface.OnClickListener okListener) {
        if (isWifiMode(context)) {
            // On wifi the listener is called directly with a null dialog and BUTTON_POSITIVE, the
            // same as pressing the positive button, so okListener must accept a null dialog.
            okListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            return;
        }
        // Off wifi a dialog asks first; the negative button has no listener and only closes the
        // dialog.
        new AlertDialog.Builder(context)
                .setMessage("当前为非WiFi网络，播放将消耗流量，是否继续？")
                .setPositiveButton("继续播放", okListener)
                .setNegativeButton("取消", null)
                .show();
    }

    /** A like is allowed when the item has not been liked yet. */
    public static boolean isCanZan(boolean zaned) {
        return !zaned;
    }

    /** A like is allowed when none was recorded (SportsApp.isZaned gives -1). */
    public static boolean isCanZan(long zanedTime) {
        // Any recorded time other than -1, 0 included, counts as already liked.
        return isCanZan(zanedTime != -1);
    }

    public static String getCurrentVersionNumber(Context context) {
        return AppUtils2.getVersionName(context);
    }

    public static int getDisPlayWidth(Activity activity) {
        // Read from the current display metrics, so the value follows the orientation at the
        // moment of the call.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentFullTime() {
        // A new format on every call, with the same pattern parseFullTime reads, so the two
        // round-trip to the second.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The album page of a picture set's url (the built album page), with its title. */
    public static Intent GetAlbumActivityIntent(Context context, String url, String title) {
        Intent intent = JumpUtil.getAlbumActivity(context, url);
        intent.putExtra("title", title);
        return intent;
    }

    /** Opens the picture set of this url; commentCount is its comment count as the list shows it. */
    public static void startSlideActivity(Activity activity, String url, String commentCount) {
        Intent intent = GetAlbumActivityIntent(activity, url, "");
        intent.putExtra(NewsActivity.News_ComentCount, commentCount);
        activity.startActivity(intent);
    }

    /** Opens a news row of the older lists: a picture set in the album page, other news in the article page. */
    public static void showNewsActivity(Activity activity, NewsItem item) {
        // Only the content type "slide" goes to the album page; every other type, video included,
        // goes to the article page.
        if ("slide".equals(item.getContent_type())) {
            startSlideActivity(activity, item.getUrl(), item.getTotal_count());
            return;
        }
        Intent intent = SportsUtil.getNewsActivityIntent(activity);
        intent.putExtra("key_title", item.getTitle());
        intent.putExtra(NewsActivity.News_URL, item.getUrl());
        intent.putExtra(NewsActivity.News_ComentCount, item.getTotal_count());
        intent.putExtra(NewsActivity.News_IsHashUrl, false);
        // Only video rows add the ipad vid extra; other rows leave it unset.
        if ("video".equals(item.getContent_type())) {
            intent.putExtra(NewsActivity.News_Vid, item.getIpad_vid());
        }
        activity.startActivity(intent);
    }

    /** A time written as getCurrentFullTime writes it, or null when the text is not one. */
    public static Date parseFullTime(String time) {
        try {
            // Null gives null without parsing, and text that doesn't fit gives null through
            // ParseException. parse ignores trailing text after a valid time, so "2014-06-13
            // 04:00:00abc" still gives a date.
            return time == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The last run of digits (with a decimal point) in the text; "" when it has none. */
    public static String getLastNumbers(String text) {
        String last = "";
        if (text != null) {
            // Each find moves past the last match, so after the loop last holds the final one.
            // "v1.2.3" matches "1.2" and then "3", giving "3".
            Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
            while (matcher.find()) {
                last = matcher.group();
            }
        }
        return last;
    }

    /** The text cut to {@code length} characters, with "..." when it was longer. */
    public static String getSubDesc(String text, int length) {
        // A null text comes back as null. Length counts UTF-16 chars: "abcdef" cut to 4 gives
        // "abcd...".
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "...";
    }

    /** Play counts: 12345 gives "1.2万", smaller counts stay as they are. */
    public static String getHotPlayTimes(long times) {
        if (times >= 10000) {
            // Dividing by 10000f keeps the fraction and %.1f rounds it: 12345 gives "1.2万", 10000
            // gives "1.0万", and 19999 gives "2.0万".
            return String.format(Locale.CHINA, "%.1f万", times / 10000f);
        }
        return String.valueOf(times);
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on; 95 gives "01:35". */
    public static String secToTime1(long seconds) {
        // Zero and negative seconds both show as "00:00".
        if (seconds <= 0) {
            return "00:00";
        }
        long hours = seconds / 3600;
        // Minutes come from what is left after whole hours: 3725 gives 1 hour, 2 minutes and 5
        // seconds, shown as "1:02:05".
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * True while it is more than ten minutes before the match time ("yyyy-MM-dd HH:mm"); false
     * once it is later or when the time can't be read.
     */
    public static boolean isTenMinutesBefore(String dateTime) {
        try {
            // Text that doesn't fit "yyyy-MM-dd HH:mm", and a null text, end in one of the caught
            // exceptions and give false.
            Date date = SDF_DATA.parse(dateTime);
            // Exactly ten minutes before already gives false, since the difference must be
            // strictly more than 600000 ms.
            return date.getTime() - System.currentTimeMillis() > 10 * MINUTE;
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** The time left until {@code time} (ms) as "x天x小时x分"; "0分" once it has passed. */
    public static String dealTime(long time) {
        long left = Math.max(0, time - System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        // Seconds are always dropped. 90061000 ms left (1 day, 1 hour, 1 minute, 1 second) gives
        // "1天1小时1分".
        if (left >= DAY) {
            sb.append(left / DAY).append("天");
        }
        // The test is on the whole span, so a span of a day or more always shows an hour part:
        // exactly 86400000 ms gives "1天0小时0分".
        if (left >= HOUR) {
            sb.append(left % DAY / HOUR).append("小时");
        }
        sb.append(left % HOUR / MINUTE).append("分");
        return sb.toString();
    }

    /** A news time "yyyy-MM-dd HH:mm:ss" shown as "MM-dd HH:mm"; other text unchanged. */
    public static String getNewsTextTime(String createTime) {
        try {
            // Only the parse can fail; on null or unreadable text the input is returned unchanged,
            // null included.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime);
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException | NullPointerException e) {
            return createTime;
        }
    }

    /** A news time "yyyy-MM-dd HH:mm:ss" shown as time ago (see getInforTiem1). */
    public static String getNewsTextTime1(String createTime) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime);
            return getInforTiem1(date.getTime());
        } catch (ParseException | NullPointerException e) {
            return createTime;
        }
    }

    /** A time (ms) as "刚刚", "x分钟前", "x小时前", or "MM-dd" from a day ago on. */
    public static String getInforTiem1(long time) {
        // A time in the future gives a negative difference, which falls under a minute and shows
        // as "刚刚".
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            // Integer division truncates: 119 seconds ago gives "1分钟前", and 25 hours ago falls
            // through to the date.
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        // From a day ago on, the shared MM-dd format is used, so the year never shows.
        return simpleDateFormat_MM_DD.format(new Date(time));
    }

    /** Size of the local image cache, as text. */
    public static String getLocalCacheSize(Context context) {
        // Both cache helpers work on the directory that FileManager names for cached images.
        return FileManager.getCacheSize(context, FileManager.getFileDirOfCacheImage());
    }

    /** Clears the local image cache. */
    public static void deleteAllExpiredLocalCacheFiles(Context context, boolean all) {
        FileManager.clearCache(context, FileManager.getFileDirOfCacheImage());
    }
}
