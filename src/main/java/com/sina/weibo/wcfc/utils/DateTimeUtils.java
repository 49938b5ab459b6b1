/*
 * Formats times for display: durations as mm:ss or hh:mm:ss, and timestamps as Chinese relative
 * labels (just now, minutes ago, hours ago, yesterday, days ago) or as dates through
 * SimpleDateFormat. Some methods take epoch seconds, some take milliseconds, and some take numeric
 * strings. getCurrentTime and getZeroTime work in seconds and feed the relative-label methods. Day
 * tests compare calendar year with day-of-year, or year, month and day, in the default time zone.
 * CUSTOME_DATE_FORMAT is static state that setDateFormat and parseTimeString replace, and that
 * later parseTimeString calls reuse.
 */
package com.sina.weibo.wcfc.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    private static final long MILLIS_IN_DAY = 86400000L;
    private static final int SECONDS_IN_DAY = 86400;
    public static final SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat COMMENT_DATE_FORMAT = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    /**
     * Parses English text shaped as weekday, month, day, time, zone offset and year.
     * parseTimeString uses it for inputs that contain a colon.
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.US);
    /**
     * The custom format and its pattern string are updated together, so parseTimeString can tell
     * whether a requested pattern is already built.
     */
    private static SimpleDateFormat CUSTOME_DATE_FORMAT = new SimpleDateFormat("MM-dd", Locale.CHINA);
    private static String customeDateFormat = "MM-dd";
    private static final String JUST_NOW = "刚刚";
    private static final String INNER_HOUR = "小时前";
    private static final String INNER_ONE_HOUR = "分钟前";
    private static final String YESTERDAY = "昨天";

    public DateTimeUtils() {
    }

    /**
     * Takes milliseconds. For example, 3725000 ms is 3725 s, which is 1 h 2 min 5 s and gives
     * "01:02:05". When the hour is 0 the hour field is dropped, so 65000 gives "01:05".
     */
    public static String generateTime(long time) {
        int totalSeconds = (int)(time / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        return hours != 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Takes a seconds string. Today gives HH:mm; a date one day-of-year apart in the same year
     * gets the 昨天 prefix; any other date gives the full year-month-day with time. A non-numeric
     * string is caught and gives an empty string.
     */
    public static String getGroupPushItemTime(Context context, String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        } else {
            try {
                long millSeconds = Long.parseLong(timestamp) * 1000L;
                Date date = new Date(millSeconds);
                Date today = new Date();
                Calendar calendar = Calendar.getInstance();
                Calendar dateCal = Calendar.getInstance();
                calendar.setTime(date);
                dateCal.setTime(today);
                SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
                if (isSameDay(date, today)) {
                    return formatTime.format(date);
                } else {
                    return isYesterday(date, today) ? "昨天" + formatTime.format(date) : formatDateTime.format(date);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Current epoch seconds from android.text.format.Time; toMillis(false) honors the object's
     * isDst field.
     */
    public static long getCurrentTime() {
        Time time = new Time();
        time.setToNow();
        return time.toMillis(false) / 1000L;
    }

    /**
     * Takes epoch seconds and compares them with now. Under 60 s gives 刚刚, including future times,
     * whose difference is negative. Under an hour gives whole minutes (150 gives 2分钟前). Under a
     * day gives whole hours (7300 gives 2小时前). A day or more gives MM-dd HH:mm. A time of 0
     * returns an empty string.
     */
    public static String getVirtualDate(long time) {
        long currentTime = getCurrentTime();
        String virtualDate = "";
        if (time == 0L) {
            return "";
        } else if (currentTime == time) {
            return "刚刚";
        } else {
            long linvalue = currentTime - time;
            if (linvalue < 60L) {
                virtualDate = "刚刚";
            } else if (linvalue <= 60L) {
                virtualDate = "1分钟前";
            } else if (linvalue > 60L && linvalue < 3600L) {
                long inner = linvalue / 60L;
                virtualDate = String.valueOf(inner) + "分钟前";
            } else if (linvalue > 3600L && linvalue < 86400L) {
                virtualDate = String.valueOf(linvalue / 3600L) + "小时前";
            } else if (linvalue >= 86400L) {
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                virtualDate = parserDataFromSecondInDisplayType(String.valueOf(time), formatter);
            }

            return virtualDate;
        }
    }

    /**
     * Both arguments are in seconds. The bands match getVirtualDate for minutes and hours, and
     * past a day the method chooses between 昨天 and an MM月dd日 date.
     */
    public static String getTimeLength(long currenttime, long time) {
        long linshi = currenttime - time;
        if (linshi < 60L) {
            return "刚刚";
        } else if (linshi > 60L && linshi < 3600L) {
            linshi /= 60L;
            return String.valueOf(linshi) + "分钟前";
        } else if (linshi > 3600L && linshi < 86400L) {
            linshi /= 3600L;
            return String.valueOf(linshi) + "小时前";
        } else {
            // currenttime minus getZeroTime() is the number of seconds since yesterday's midnight,
            // so 昨天 means more than a day ago but still after that midnight.
            return linshi > 86400L && linshi < currenttime - getZeroTime() ? "昨天" : parserDataFromSecondInDisplayType(String.valueOf(time));
        }
    }

    /**
     * Accepts a 10-digit seconds value, which is scaled by 1000, or a 13-digit milliseconds value.
     * Any other digit count, or a time later than now, throws RuntimeException. Today gives HH:mm
     * and yesterday gives 昨天 plus HH:mm.
     */
    public static String getTimeString(long timestamp) throws Exception {
        long current = System.currentTimeMillis();
        int length = String.valueOf(timestamp).length();
        if (length == 10) {
            timestamp *= 1000L;
        } else if (length != 13) {
            throw new RuntimeException("时间格式不正确");
        }

        if (timestamp > current) {
            throw new RuntimeException("创建时间晚于现在，不正确！");
        } else {
            String timeString = null;
            if (isToday(timestamp)) {
                timeString = parseTimeString(timestamp);
            } else if (isYeaterday(timestamp)) {
                timeString = "昨天" + parseTimeString(timestamp);
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timestamp);
                cal.get(Calendar.DAY_OF_WEEK);
            }

            return timeString;
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to the Chinese weekday
     * character, so 2 gives 一.
     */
    public static String getWeek(Calendar cal) {
        String week = "";
        int weekDay = cal.get(Calendar.DAY_OF_WEEK);
        if (weekDay == 1) {
            week = "";
            week = week + "日";
        } else if (weekDay == 2) {
            week = "";
            week = week + "一";
        } else if (weekDay == 3) {
            week = "";
            week = week + "二";
        } else if (weekDay == 4) {
            week = "";
            week = week + "三";
        } else if (weekDay == 5) {
            week = "";
            week = week + "四";
        } else if (weekDay == 6) {
            week = "";
            week = week + "五";
        } else if (weekDay == 7) {
            week = "";
            week = week + "六";
        }

        return week;
    }

    /**
     * Returns yesterday's midnight in epoch seconds. Subtracting the seconds elapsed today from
     * now gives today's midnight, and subtracting 86400 more gives yesterday's. At 10:30:15, for
     * example, it subtracts 37815 and then 86400.
     */
    public static long getZeroTime() {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        long currentTime = getCurrentTime();
        long zeroTime = currentTime - (long)(hour * 3600 + min * 60 + second);
        return zeroTime - 86400L;
    }

    /**
     * A non-positive input counts as before today. Fields 1 and 6 are YEAR and DAY_OF_YEAR, so any
     * earlier year counts as before today, and within the same year an earlier day-of-year does.
     */
    public static boolean isBeforeToday(long milliseconds) {
        if (milliseconds <= 0L) {
            return true;
        } else {
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(new Date(milliseconds));
            int year = dateCal.get(1);
            int dayOfYear = dateCal.get(6);
            dateCal.setTime(new Date());
            if (year < dateCal.get(1)) {
                return true;
            } else if (year == dateCal.get(1)) {
                return dayOfYear < dateCal.get(6);
            } else {
                return false;
            }
        }
    }

    /**
     * Requires the same calendar year and day-of-year values at most 6 apart in either direction,
     * so dates in different years never match.
     */
    public static boolean isInOneWeek(Date d1, Date d2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(d1);
        cal2.setTime(d2);
        int day1 = cal1.get(6);
        int day2 = cal2.get(6);
        return cal1.get(1) == cal2.get(1) && Math.abs(day1 - day2) <= 6;
    }

    /**
     * Accepts hours 0 to 24 and is true once the current HOUR_OF_DAY, which ranges 0 to 23,
     * reaches the argument. An argument of 0 is always true and 24 is never reached.
     */
    public static boolean isOverTheTime(int time) {
        if (time >= 0 && time <= 24) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            return cal.get(Calendar.HOUR_OF_DAY) >= time;
        } else {
            throw new RuntimeException("请给出正确的小时时间");
        }
    }

    public static boolean isSameDay(Date d1, Date d2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(d1);
        cal2.setTime(d2);
        return isSameDay(cal1, cal2);
    }

    public static boolean isSameDayOfMillis(long ms1, long ms2) {
        return isSameDay(new Date(ms1), new Date(ms2));
    }

    /**
     * A non-positive input is never today. Otherwise the year and day-of-year must both equal
     * those of the current time.
     */
    public static boolean isToday(long milliseconds) {
        if (milliseconds <= 0L) {
            return false;
        } else {
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTimeInMillis(milliseconds);
            int year = dateCal.get(1);
            int dayOfYear = dateCal.get(6);
            dateCal.setTimeInMillis(System.currentTimeMillis());
            if (year < dateCal.get(1)) {
                return false;
            } else if (year == dateCal.get(1)) {
                return dayOfYear == dateCal.get(6);
            } else {
                return false;
            }
        }
    }

    /**
     * time is in milliseconds. The reference (lastTime, or now when lastTime is 0) is cut to its
     * local midnight M by formatting and reparsing yyyy-MM-dd. The method returns 0 when M minus
     * 86400000 is at most time and time is before M, -1 when time is at or after M, and 1 when
     * time is earlier. For example, time = M - 3600000 gives 0.
     */
    public static int compareYeaterday(long time, long lastTime) throws ParseException {
        long theDta = 0L;
        if (lastTime == 0L) {
            theDta = System.currentTimeMillis();
        } else {
            theDta = lastTime;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(new Date(theDta));
        Date dCurrentTime = formatter.parse(dateString);
        if (dCurrentTime.getTime() - time > 0L && dCurrentTime.getTime() - time <= 86400000L) {
            return 0;
        } else {
            return dCurrentTime.getTime() - time <= 0L ? -1 : 1;
        }
    }

    public static boolean isYeaterday(long time) throws ParseException {
        return compareYeaterday(time, 0L) == 0;
    }

    /**
     * Same calendar year, with day-of-year values exactly one apart in either direction.
     */
    public static boolean isYesterday(Date d1, Date d2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(d1);
        cal2.setTime(d2);
        int day1 = cal1.get(6);
        int day2 = cal2.get(6);
        return cal1.get(1) == cal2.get(1) && Math.abs(day1 - day2) == 1;
    }

    public static String parseTimeString(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return format.format(new Date(timestamp));
    }

    /**
     * Seconds string to the MM月dd日 form of COMMENT_DATE_FORMAT.
     */
    public static String parserDataFromSecondInDisplayType(String dataFormSecond) {
        return parserDataFromSecondInDisplayType(dataFormSecond, COMMENT_DATE_FORMAT);
    }

    /**
     * Null or empty input gives an empty string. Text that cannot be parsed becomes 0, so the
     * epoch date is formatted. The value is in seconds and is multiplied by 1000 for Date. The
     * FieldPosition is only needed by the format API, and its result is not read.
     */
    public static String parserDataFromSecondInDisplayType(String dataFormSecond, SimpleDateFormat Format) {
        StringBuffer dataBuffer = new StringBuffer();
        if (dataFormSecond != null && !dataFormSecond.equals("")) {
            long data;
            try {
                data = Long.parseLong(dataFormSecond);
            } catch (Throwable e) {
                data = 0L;
            }

            Format.format(new Date(data * 1000L), dataBuffer, new FieldPosition(1));
        }

        return dataBuffer.toString();
    }

    /**
     * Whole days, truncated, so 90000 s gives 1天前.
     */
    public static String parserDataFromThirdInDisplayType(long timeInSmallSecond) {
        long day = timeInSmallSecond / 86400L;
        int d = (int)day;
        return String.valueOf(d) + "天前";
    }

    /**
     * Epoch seconds formatted with the shared yyyy-MM-dd HH:mm format.
     */
    public static String parserDataFromUnixTimeType(long unixDataTime) {
        StringBuffer dataBuffer = new StringBuffer();
        Date date = new Date(unixDataTime * 1000L);
        DISPLAY_DATE_FORMAT.format(date, dataBuffer, new FieldPosition(1));
        return dataBuffer.toString();
    }

    /**
     * A null or empty pattern is ignored. An invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException before either field is changed.
     */
    public static void setDateFormat(String inputFormat) {
        if (!TextUtils.isEmpty(inputFormat)) {
            CUSTOME_DATE_FORMAT = new SimpleDateFormat(inputFormat, Locale.CHINA);
            customeDateFormat = inputFormat;
        }

    }

    /**
     * Both arguments are in seconds and the bands follow getTimeLength. Past a day, if the time is
     * still after yesterday's midnight the result is 昨天; otherwise it is the whole days from
     * parserDataFromThirdInDisplayType.
     */
    public static String showMiddleRefreshTime(long currentTime, long time) {
        String virtualDate = "刚刚";
        if (time == 0L) {
            return "刚刚";
        } else {
            String inner = null;
            long linvalue = currentTime - time;
            if (linvalue < 60L) {
                return "刚刚";
            } else {
                if (linvalue > 60L && linvalue < 3600L) {
                    long inneri = linvalue / 60L;
                    inner = String.valueOf(inneri) + "分钟前";
                    virtualDate = inner;
                } else if (linvalue > 3600L && linvalue < 86400L) {
                    long innerm = linvalue / 3600L;
                    inner = String.valueOf(innerm) + "小时前";
                    virtualDate = inner;
                } else if (linvalue > 86400L && linvalue < currentTime - getZeroTime()) {
                    inner = "昨天";
                    virtualDate = inner;
                } else {
                    virtualDate = parserDataFromThirdInDisplayType(linvalue);
                }

                return virtualDate;
            }
        }
    }

    /**
     * A nonempty pattern that differs from the current one replaces the shared format, so it stays
     * in effect for later calls. Text with a colon is parsed with DEFAULT_DATE_FORMAT and throws
     * ParseException if it does not match. Other text is read as milliseconds, and null or
     * non-numeric text formats the current time.
     */
    public static String parseTimeString(String timestamp, String pattern) throws Exception {
        if (!TextUtils.isEmpty(pattern) && !customeDateFormat.equals(pattern)) {
            CUSTOME_DATE_FORMAT = new SimpleDateFormat(pattern, Locale.CHINA);
            customeDateFormat = pattern;
        }

        if (timestamp != null && timestamp.contains(":")) {
            return CUSTOME_DATE_FORMAT.format(DEFAULT_DATE_FORMAT.parse(timestamp));
        } else {
            long date = 0L;

            Date format_date;
            try {
                date = Long.parseLong(timestamp);
                format_date = new Date(date);
            } catch (NumberFormatException e) {
                format_date = new Date();
            }

            return CUSTOME_DATE_FORMAT.format(format_date);
        }
    }

    /**
     * Compares YEAR, MONTH and DAY_OF_MONTH, each read in its own calendar's time zone.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(1) == cal2.get(1) && cal1.get(2) == cal2.get(2) && cal1.get(5) == cal2.get(5);
    }
}
