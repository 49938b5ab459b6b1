/*
 * Converts timestamps and date text between the app's formats and builds short labels such as
 * N分钟前, or 昨天, 今天 and 明天 for days next to today. Inputs come in several shapes: seconds since the
 * epoch as a long or as decimal text, yyyy-MM-dd text with optional HH:mm or HH:mm:ss, and
 * English-style text read by utcDateFormat. Most public methods expect one of these shapes. The
 * methods share the static SimpleDateFormat fields, and the alias fields and one-line forwarders
 * at the end expose the same formatters and methods under further names. The relative labels are
 * measured against the device clock and default time zone at call time, so the same input gives
 * different text later.
 */
package com.base.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date tools
 */
public class DateUtil {
    /**
     * Shared instances: each method that names one of these fields reuses the same
     * SimpleDateFormat object, which keeps its own calendar and parse state, and the aliases near
     * the end of the class point at these very objects.
     */
    public final static SimpleDateFormat fullMinuteFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm",Locale.CHINA);
    public final static SimpleDateFormat dayFormat = new SimpleDateFormat(
            "yyyy-MM-dd",Locale.CHINA);

    /**
     * These fields are not final, so assigning a new instance changes the output of every method
     * that reads the field. The aliases at the end copied the reference at class initialization
     * and keep the original object.
     */
    public static SimpleDateFormat dotDayFormat = new SimpleDateFormat("yyyy.MM.dd",Locale.CHINA);
    public static SimpleDateFormat timeOfDayFormat = new SimpleDateFormat("HH:mm",Locale.CHINA);
    /**
     * Locale.US lets English day and month names such as Sat and Nov parse, and Z reads a numeric
     * offset like +0800.
     */
    public static SimpleDateFormat utcDateFormat = new SimpleDateFormat(
            "EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
    public static SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
    /**
     * For 2015-03-05 these give 2015年03月05日, 03月05日 and 3月5日; the last two differ only in zero
     * padding.
     */
    public static SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);
    public static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日",Locale.CHINA);
    public static SimpleDateFormat chineseShortMonthDayFormat = new SimpleDateFormat("M月d日",Locale.CHINA);
    /**
     * For 2015-03-05 09:07 this gives 3/5 09:07; slashDayFormat gives 03/05.
     */
    public static SimpleDateFormat slashMinuteFormat = new SimpleDateFormat("M/d HH:mm",Locale.CHINA);
    public static SimpleDateFormat slashDayFormat = new SimpleDateFormat("MM/dd",Locale.CHINA);

    public static final SimpleDateFormat shortMinuteFormat = new SimpleDateFormat(
            "MM-dd HH:mm",Locale.CHINA);

    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy",Locale.CHINA);
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd",Locale.CHINA);

    /**
     * Parses datetime with format, or with shortMinuteFormat when format is null, and returns the
     * Calendar that the format object itself holds rather than a new one. Callers that change the
     * result therefore change that format's calendar. When datetime is null or does not parse,
     * setTime is skipped, so the calendar is not set to any parsed date.
     */
    private static Calendar parseCalendar(SimpleDateFormat format, String datetime) {
        SimpleDateFormat correctFormat = format != null ? format : shortMinuteFormat;
        Calendar calendar = correctFormat.getCalendar();
        if (datetime != null) {
            Date date = correctFormat.parse(datetime, new ParsePosition(0));
            if (date != null) {
                calendar.setTime(date);
            }
        }
        return calendar;
    }

    /**
     * time is in seconds and is scaled to milliseconds before formatting, so 60 becomes 60000 ms,
     * one minute after the epoch start.
     */
    public static String formatDateTime(long time) {
        Date date = new Date(time * 1000);
        return fullMinuteFormat.format(date);
    }

    /**
     * Takes the same seconds input as formatDateTime and gives output like 2015.11.28.
     */
    public static String formatDotDate(long time) {
        Date date = new Date(time * 1000);
        return dotDayFormat.format(date);

    }


    /**
     * Takes seconds and gives yyyy-MM-dd. truncateToDayMillis relies on this pairing with
     * dayFormat to round a time down to its day.
     */
    public static String formatDate(long time) {
        Date date = new Date(time * 1000);
        return dayFormat.format(date);
    }

    /**
     * Reads yyyy-MM-dd HH:mm:ss text. It returns only 昨天, 今天 or 明天, with no time, when the date is
     * within a day of now; any other date gives MM月dd日, e.g. 11月28日. Unparsable text gives an
     * empty string.
     */
    public static String formatRelativeDateTime(String timeStr) {
        return formatTimestampWithFormats(timeStr, secondFormat,chineseMonthDayFormat);
    }

    /**
     * Input must be yyyy-MM-dd, e.g. 2015-11-28, which gives 11/28. A ParseException leaves the
     * empty string.
     */
    public static String toSlashMonthDay(String slashDate) {
        String time = "";
        try {
            Date date = dayFormat.parse(slashDate);
            time  = slashDayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * Takes seconds as decimal text. A date within one calendar day of today gets 昨天, 今天 or 明天
     * followed by HH:mm, e.g. 今天14:30, and any other date gets M/d HH:mm, e.g. 3/5 09:07.
     * Non-numeric or null text lands in the catch and returns an empty string.
     */
    public static String formatTimestampRelative(String time) {
        try {
            long timestamp = Long.parseLong(time) * 1000;
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(timestamp);

            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(Calendar.getInstance().getTimeInMillis());

            String result = "";
            if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                // Subtracting day-of-year numbers only works here because both dates are in the
                // same year: -1 means yesterday and 1 means tomorrow.
                int day = date.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
                if (-1 == day) {
                    result = "昨天";
                } else if (0 == day) {
                    result = "今天";
                } else if (1 == day) {
                    result = "明天";
                } else {
                    result = "";
                }
            }

            // Day-of-year numbers restart at a new year. Day 1 against a today of 365 or 366 is
            // labelled tomorrow, and the reverse is labelled yesterday.
            if(date.get(Calendar.YEAR) != today.get(Calendar.YEAR)){
                int tday = date.get(Calendar.DAY_OF_YEAR) ;
                int ttday = today.get(Calendar.DAY_OF_YEAR);
                if(tday == 1 && (ttday == 365||ttday == 366)) result = "明天";
                else if((tday == 365||tday == 366) && ttday == 1) result = "昨天";
            }

            // An empty result means no day label applied, so the month, day and time are shown
            // instead.
            if ("".equals(result)) {
                result = slashMinuteFormat.format(new Date(timestamp));
            } else {
                result = result + timeOfDayFormat.format(new Date(timestamp));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Sat Nov 28 07:20:45 +0800 2015
    public static String convertUtcToDay(String utcString) {
        // Text that does not match utcDateFormat parses to null, which gives empty text.
        Date date = utcDateFormat.parse(utcString, new ParsePosition(0));
        return date == null ? "" : dayFormat.format(date);
    }

    /**
     * date must begin with yyyy-MM-dd text; otherwise parse returns null and getTime throws
     * NullPointerException. The result is midnight of that day in the default time zone, in
     * milliseconds.
     */
    public static long parseDayMillis(@NonNull String date){
        return dayFormat.parse(date,new ParsePosition(0)).getTime();
    }

    /**
     * Reads yyyy-MM-dd and joins formatDayLabel's word, two spaces and MM月dd日, e.g. 今天  11月28日 or
     * 星期六  11月28日. Empty or unparsable text gives an empty string.
     */
    public static String formatDateWithWeekday(String timestamp) {
        if(TextUtils.isEmpty(timestamp)){
            return "";
        }
        try{
            Date date = dayFormat.parse(timestamp);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            String day = formatDayLabel(calendar);
            return day + "  " + chineseMonthDayFormat.format(date);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Setting DATE one lower lets the lenient calendar roll over, so 2015-03-01 gives 2015-02-28.
     */
    public static String previousDay(String date) {
        Calendar calendar = parseCalendar(dayFormat, date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        return dayFormat.format(calendar.getTime());
    }

    /**
     * Works like previousDay but one day forward, so DATE 32 rolls 2015-01-31 over to 2015-02-01.
     */
    public static String nextDay(String date) {
        Calendar calendar = parseCalendar(dayFormat, date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        return dayFormat.format(calendar.getTime());
    }

    /**
     * Reads text like Sat Nov 28 07:20:45 +0800 2015 and passes its milliseconds to
     * formatRelativeMillis.
     */
    public static String formatUtcTimeRelative(String utcTime) {
        if (TextUtils.isEmpty(utcTime)) {
            return "";
        }
        // Non-empty text that does not parse gives a null Date, which returns empty text.
        Date date = utcDateFormat.parse(utcTime, new ParsePosition(0));
        if (date == null) {
            return "";
        }

        return formatRelativeMillis(date.getTime());
    }

    /**
     * Sorts the gap between now and timestamp, in milliseconds. Under 60 s, or any future time,
     * gives 刚刚; under an hour gives N分钟前; under a day gives N小时前; older gives MM-dd in the current
     * year and yyyy-MM-dd otherwise. Divisions truncate, so 150 minutes gives 2小时前.
     */
    private static String formatRelativeMillis(long timestamp) {
        Calendar today = Calendar.getInstance();
        long todayMillis = today.getTimeInMillis();
        long interval = todayMillis - timestamp;
        String result;

        if (interval > 0) {

            long minutes = interval / 1000 / 60;
            long hours = minutes / 60;
            if (interval / 1000 < 60) {
                result = "刚刚";
            } else if (minutes < 60) {
                result = minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                result = hours + "小时前";
            } else {
                // Builds a new formatter on each call, using the default locale.
                result = new SimpleDateFormat(isSameYear(todayMillis, timestamp) ?
                        "MM-dd" : "yyyy-MM-dd").format(new Date(timestamp));
            }
        } else {
            result = "刚刚";
        }
        return result;
    }

    /**
     * Both times are milliseconds. Their yyyy strings are compared in the default time zone, so
     * 2015-12-31 23:59 and 2016-01-01 00:00 differ though they are one minute apart.
     */
    public static boolean isSameYear(long time1, long time2) {
        String year1 = yearFormat.format(new Date(time1));
        String year2 = yearFormat.format(new Date(time2));
        return year1.equals(year2);
    }


    /**
     * 相对时间
     */
    public static String formatUtcRelative(String dateString) {
        // Passes the parsed date to formatRelativeWithDate twice: as yyyy-MM-dd HH:mm:ss text,
        // which is parsed back to measure the gap, and as the Date used for older or future times.
        // Null or unparsable input gives an empty string.
        final String result;
        if (dateString != null) {
            Date date = utcDateFormat.parse(dateString, new ParsePosition(0));
            if (date != null) {
                result = formatRelativeWithDate(secondFormat, secondFormat.format(date), date);
            } else {
                result = "";
            }
        } else {
            result = "";
        }
        return result;
    }

    /**
     * 相对时间
     *
     * @param dateString yyyy-MM-dd HH:mm
     */
    public static String relativeTimeFromDateTime(String dateString) {
        final String result;
        if (dateString != null) {
            long current = Calendar.getInstance().getTimeInMillis();
            long time;
            try {
                // Unparsable text sets time to 0, the epoch start. The gap then spans decades, so
                // the result is that instant formatted as yyyy-MM-dd HH:mm.
                time = fullMinuteFormat.parse(dateString).getTime();
            } catch (ParseException e) {
                time = 0;
                e.printStackTrace();
            }
            // Under 60 s gives N秒前, including 0秒前 for a gap below one second; under an hour N分钟前;
            // under a day N小时前; 1 to 3 whole days N天前. Beyond 3 days it gives MM-dd HH:mm in the
            // current year and yyyy-MM-dd HH:mm otherwise. For example, 80 hours gives 3天前 and 100
            // hours gives a date.
            long range = current - time;
            if (range > 0) {
                if (range / 1000 < 60) {
                    result = (range / 1000) + "秒前";
                } else if (range / 1000 / 60 < 60) {
                    result = (range / 1000 / 60) + "分钟前";
                } else if (range / 1000 / 60 / 60 < 24) {
                    result = (range / 1000 / 60 / 60) + "小时前";
                } else if (range / 1000 / 60 / 60 / 24 > 3) {
                    if (isSameYear(current, time)) {
                        result = shortMinuteFormat.format(new Date(time));
                    } else {
                        result = fullMinuteFormat.format(new Date(time));
                    }
                } else {
                    result = "" + (range / 1000 / 60 / 60 / 24) + "天前";
                }
            } else {
                result = "刚刚";
            }
        } else {
            result = "";
        }
        return result;
    }

    /**
     * seconds is decimal text; non-numeric text throws NumberFormatException out of this method.
     * The sorting matches relativeTimeFromDateTime except that the date form starts after 10 whole
     * days instead of 3.
     */
    public static String relativeTimeFromSeconds(String seconds) {
        final String result;
        if (!TextUtils.isEmpty(seconds)) {
            long current = Calendar.getInstance().getTimeInMillis();
            long time = Long.parseLong(seconds) * 1000;
            long range = current - time;
            // Only whole seconds are compared, so a gap under one second gives 刚刚 like a future
            // time, and 秒前 always shows at least 1.
            if (range / 1000 > 0) {
                if (range / 1000 < 60) {
                    result = (range / 1000) + "秒前";
                } else if (range / 1000 / 60 < 60) {
                    result = (range / 1000 / 60) + "分钟前";
                } else if (range / 1000 / 60 / 60 < 24) {
                    result = (range / 1000 / 60 / 60) + "小时前";
                } else if (range / 1000 / 60 / 60 / 24 > 10) {
                    if (isSameYear(current, time)) {
                        result = shortMinuteFormat.format(new Date(time));
                    } else {
                        result = fullMinuteFormat.format(new Date(time));
                    }
                } else {
                    result = (range / 1000 / 60 / 60 / 24) + "天前";
                }
            } else {
                result = "刚刚";
            }
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Rewrites yyyy-MM-dd HH:mm:ss as MM-dd HH:mm, e.g. 2015-11-28 07:20:45 becomes 11-28 07:20.
     * Empty or unparsable text gives an empty string. Parsing with a ParsePosition ignores any
     * text after the seconds.
     */
    public static String shortFromSecondString(String dateTime) {
        String result = "";
        if (!TextUtils.isEmpty(dateTime)) {
            Date date = secondFormat.parse(dateTime, new ParsePosition(0));
            if (date != null) {
                result = shortMinuteFormat.format(date);
            }
        }
        return result;
    }

    /**
     * 10分钟内：刚刚
     * 10-60：XXX分钟
     * 60-1440：XXX小时
     * 1440-*：本年：MM-dd 往年：yyyy-MM-dd
     */
    public static String formatTimestampShort(String time) {
        String result = "";
        if (time != null) {
            long current = Calendar.getInstance().getTimeInMillis();
            // time is seconds as decimal text; non-numeric text throws NumberFormatException,
            // which is not caught. Minutes truncate, so 125 minutes gives 2小时前.
            long timestamp = Long.parseLong(time) * 1000;
            long interval = current - timestamp;

            // This default stays for future times and for gaps under 10 minutes.
            result = "刚刚";
            if (interval > 0) {
                long minutes = interval / 1000 / 60;
                if (minutes < 10) {
                    //already set
                } else if (minutes < 60) {
                    result = minutes + "分钟前";
                } else if (minutes < 24 * 60) {
                    result = minutes / 60 + "小时前";
                } else {
                    boolean currentSameYear = isSameYear(current, timestamp);
                    // Built per call with no locale argument, so the default locale applies.
                    SimpleDateFormat dateFormat = currentSameYear ? new SimpleDateFormat("MM-dd") :
                            new SimpleDateFormat("yyyy-MM-dd");
                    result = dateFormat.format(new Date(timestamp));
                }
            }
        }
        return result;
    }

    /**
     * 秒级时间戳：昨天、今天、明天显示对应文字（isChinese 为 false 时除外），否则按 format 格式化
     */
    public static String formatTimestampWith(String time, SimpleDateFormat format,boolean isChinese) {
        String result = "";
        try {
            // Any exception, such as non-numeric time or a null format that is needed, is caught,
            // and the method returns whatever result held at that point.
            long timestamp = Long.parseLong(time) * 1000;
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(timestamp);

            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(Calendar.getInstance().getTimeInMillis());

            result = "";
            if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                int day = date.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
                if (-1 == day) {
                    result = "昨天";
                } else if (0 == day) {
                    result = "今天";
                } else if (1 == day) {
                    result = "明天";
                } else {
                    result = "";
                }
            }
            if(date.get(Calendar.YEAR) != today.get(Calendar.YEAR)){
                int ddday = date.get(Calendar.DAY_OF_YEAR) ;
                int ttday = today.get(Calendar.DAY_OF_YEAR);
                if(ddday == 1 && (ttday == 365||ttday == 366)){
                    result = "明天";
                }else if((ddday == 365||ddday == 366) && ttday == 1){
                    result = "昨天";
                }
            }

            // With isChinese false the day label is dropped and format always decides the text,
            // e.g. 11-28 for an MM-dd format even for today.
            if ("".equals(result)||!isChinese) {
                result = format.format(new Date(timestamp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The gap comes from parsing dateTime with simpleDateFormat, but older and future results are
     * formatted from date, so both should describe the same instant. Under an hour gives N分钟前,
     * under a day N小时前, and older or future times MM-dd HH:mm. Null dateTime gives an empty
     * string.
     */
    public static String formatRelativeWithDate(SimpleDateFormat simpleDateFormat, String dateTime, Date date) {
        String result = "";
        if (dateTime != null) {
            Calendar current = Calendar.getInstance();
            // If dateTime does not parse, the gap is taken from a calendar that was never set to
            // it.
            Calendar parseTime = parseCalendar(simpleDateFormat, dateTime);

            long interval = current.getTimeInMillis() - parseTime.getTimeInMillis();

            if (interval > 0) {
                if (interval / 1000 < 60) {
                    // less than 60 seconds returns an empty string
                    result = "";
                } else if (interval / 1000 / 60 < 60) {
                    result = (interval / 1000 / 60) + "分钟前";
                } else if (interval / 1000 / 60 / 60 < 24) {
                    result = (interval / 1000 / 60 / 60) + "小时前";
                } else {
                    result = shortMinuteFormat.format(date);
                }
            } else {
                result = shortMinuteFormat.format(date);
            }
        }
        return result;
    }

    /**
     * Returns 昨天, 今天 or 明天 for a target in the current year within one day of today, and otherwise
     * the weekday as 星期 plus a numeral, e.g. 星期六. There is no year-boundary case here, so Dec 31
     * seen on Jan 1 gives a weekday.
     */
    public static String formatDayLabel(Calendar target) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array that starts at 日.
        int weekIndex = target.get(Calendar.DAY_OF_WEEK);
        String[] weekDays = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        String weekday = "星期" + weekDays[weekIndex - 1];

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(Calendar.getInstance().getTimeInMillis());

        //如果日期在当年，则显示 昨天 今天 明天，否则显示星期几
        String result = null;
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            int day = target.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
            if (-1 == day) {
                result = "昨天";
            } else if (0 == day) {
                result = "今天";
            } else if (1 == day) {
                result = "明天";
            }
        }

        if (result == null) {
            result = weekday;
        }

        return result;
    }

    /**
     * timestamp is milliseconds as decimal text, with no scaling by 1000. Empty text, or a time
     * not in the past, returns true, and non-numeric text throws NumberFormatException. Days
     * truncate: a gap of 2.5 days counts as 2, so i of 3 gives false and i of 2 gives true.
     */
    public static boolean isDaysAgoAtLeast(String timestamp, int i) {
        if (!TextUtils.isEmpty(timestamp)) {
            long current = System.currentTimeMillis();
            long timegap = current - Long.parseLong(timestamp);
            if (timegap > 0) {
                //大于i天前的消息
                return (timegap / (1000 * 60 * 60 * 24)) >= i;
            }
        }
        return true;
    }

    /**
     * 秒级时间戳格式化为 MM-dd HH:mm，失败时按 yyyy-MM-dd HH:mm:ss 解析，仍失败则原样返回
     *
     * @param time 秒
     */
    public static String formatTimestampOrFallback(String time) {
        if(TextUtils.isEmpty(time)){
            return "";
        }
        String result = "";
        try{
            long timestamp = Long.parseLong(time) * 1000;
            // format(Object) reads the Long as milliseconds. If time is not numeric, parseLong
            // throws, result stays empty and the yyyy-MM-dd HH:mm:ss fallback runs. So 2015-11-28
            // 07:20:45 gives 11-28 07:20, and abc is returned as abc.
            result = shortMinuteFormat.format(timestamp);
        }catch(Exception e){
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(result)){
            result = shortFromSecondString(time);
        }
        return TextUtils.isEmpty(result) ? time : result;
    }

    /**
     * Within this method the parameters monthDayFormat and dayFormat hide the static fields of the
     * same names; the first is used for parsing. A null parse format returns time unchanged, a
     * null output format falls back to chineseMonthDayFormat, and a parse failure is caught and
     * gives an empty string. Dates within a day of today give only 昨天, 今天 or 明天, with no time.
     */
    public static String formatTimestampWithFormats(String time, SimpleDateFormat monthDayFormat, SimpleDateFormat dayFormat) {

        if(TextUtils.isEmpty(time)){
            return "";
        }
        if(monthDayFormat == null){
            return time;
        }

        String result = "";
        try {
            // parse(String) needs the text to begin with the pattern; otherwise it throws
            // ParseException, which the catch below handles.
            Date date1 = monthDayFormat.parse(time);
            long timestamp = date1.getTime();
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(timestamp);

            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(Calendar.getInstance().getTimeInMillis());

            result = "";
            if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                int day = date.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
                if (-1 == day) {
                    result = "昨天";
                } else if (0 == day) {
                    result = "今天";
                } else if (1 == day) {
                    result = "明天";
                } else {
                    result = "";
                }
            }
            if(date.get(Calendar.YEAR) != today.get(Calendar.YEAR)){
                int ddday = date.get(Calendar.DAY_OF_YEAR) ;
                int ttday = today.get(Calendar.DAY_OF_YEAR);
                if(ddday == 1 && (ttday == 365||ttday == 366)){
                    result = "明天";
                }else if((ddday == 365||ddday == 366) && ttday == 1){
                    result = "昨天";
                }
            }

            if ("".equals(result)) {
                if(dayFormat==null){
                    dayFormat=chineseMonthDayFormat;
                }
                result = dayFormat.format(new Date(timestamp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 相对时间
     *
     * @param dateString yyyy-MM-dd HH:mm:ss
     */
    public static String relativeTimeFromFullDateTime(String dateString) {
        // Reads yyyy-MM-dd HH:mm:ss. There is no date form for old times, so 45 days gives 45天前,
        // and a gap of zero or less gives 刚刚.
        if (dateString == null) {
            return "";
        }
        long current = Calendar.getInstance().getTimeInMillis();
        long range;
        try {
            range = current - secondFormat.parse(dateString).getTime();
            if (range <= 0) {
                return "刚刚";
            }
        } catch (ParseException e) {
            // unparsable input is returned unchanged
            return dateString;
        }
        if (range / 1000 < 60) {
            return (range / 1000) + "秒前";
        }
        if (range / 1000 / 60 < 60) {
            return (range / 1000 / 60) + "分钟前";
        }
        if (range / 1000 / 60 / 60 < 24) {
            return (range / 1000 / 60 / 60) + "小时前";
        }
        return (range / 1000 / 60 / 60 / 24) + "天前";
    }

    /**
     * Turns 2015-11-28 into 2015年11月28日; a ParseException leaves the empty string.
     */
    public static String toChineseDate(String dayDate) {
        String time = "";
        try {
            Date date = dayFormat.parse(dayDate);
            time = yearMonthDayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Calendar.MONTH counts from 0 for January, so adding one gives 1 to 12.
     */
    public static int currentMonth(){
        Calendar calendar=Calendar.getInstance();
        int month=calendar.get(Calendar.MONTH)+1;
        return month;
    }

    /**
     * formatDate scales its argument by 1000, so the value is read as seconds. The day text is
     * parsed back, giving milliseconds at local midnight, e.g. 15:30 on a date maps to 00:00 of
     * that date.
     */
    public static long truncateToDayMillis(long timeMillis) {
        return DateUtil.parseDayMillis(DateUtil.formatDate(timeMillis));
    }

    /*
     * The names the screens call, for the formats and methods above.
     */
    public static final SimpleDateFormat YYYY_MM_DD = dayFormat;
    /**
     * These are further names for the same formatter objects, so using an alias and using its
     * field share one instance.
     */
    public static final SimpleDateFormat simpleDateFormat_MM_DD = monthDayFormat;
    public static final SimpleDateFormat SDF_MM_DD = monthDayFormat;
    public static final SimpleDateFormat SDF_DATA = fullMinuteFormat;
    public static final SimpleDateFormat simpleWeibo = utcDateFormat;
    public static final SimpleDateFormat simpleDateFormat_NewsText = shortMinuteFormat;
    public static final SimpleDateFormat simpleDateFormat_M_D = chineseShortMonthDayFormat;

    /**
     * These forwarders pass their arguments on unchanged, so the expected input follows the target
     * method and not the parameter name.
     */
    public static String getScanTime(String seconds) { return formatTimestampShort(seconds); }
    public static String getTimeBySeconds(String seconds) { return relativeTimeFromSeconds(seconds); }
    public static String getNewCommentTime(String seconds) { return relativeTimeFromSeconds(seconds); }
    /**
     * Text matching yyyy-MM-dd HH:mm is turned into whole epoch seconds first. Anything else, such
     * as 1448666445, fails that parse and is passed on as if it were already seconds.
     */
    public static String getMessageTime(String seconds) {
        // News comment messages hand a seconds timestamp, weibo messages their time as SDF_DATA text.
        Date date = fullMinuteFormat.parse(seconds, new ParsePosition(0));
        return formatTimestampRelative(date != null ? String.valueOf(date.getTime() / 1000) : seconds);
    }
    public static String getDateFormat_MM_DD_HH_MM(String seconds) { return formatTimestampOrFallback(seconds); }
    public static String getDateFormatByLong(String seconds, SimpleDateFormat format, boolean isChinese) {
        return formatTimestampWith(seconds, format, isChinese);
    }
    public static String getCommentTime(String dateTime) { return relativeTimeFromFullDateTime(dateTime); }
    public static String relativeFromSecondDateTime(String dateTime) { return relativeTimeFromFullDateTime(dateTime); }
    public static String getNewsTime(String dateTime) { return shortFromSecondString(dateTime); }
    public static String getWeiboTime(String utcTime) { return formatUtcTimeRelative(utcTime); }
    public static String getDateFormat_MM_DD(String dateTime) { return formatRelativeDateTime(dateTime); }
    public static String getDateFormat_MM_DD(String time, SimpleDateFormat parseFormat, SimpleDateFormat dayFormat) {
        return formatTimestampWithFormats(time, parseFormat, dayFormat);
    }
    public static String getMatchDate(String date) { return formatDateWithWeekday(date); }
    public static String getBeforDay(String date) { return previousDay(date); }
    public static String getAfterDay(String date) { return nextDay(date); }
    public static String getDateFormat(String date) { return toSlashMonthDay(date); }
    public static String formatDayMonthYear(String date) { return toChineseDate(date); }
    public static long getDateYMDParse(String date) { return parseDayMillis(date); }
    /**
     * This long overload takes seconds and gives yyyy-MM-dd HH:mm, while the String overload reads
     * yyyy-MM-dd and gives MM/dd.
     */
    public static String getDateFormat(long seconds) { return formatDateTime(seconds); }
    public static String getDateYMDFormat(long seconds) { return formatDate(seconds); }
    public static String getDateYMDDotFormat(long seconds) { return formatDotDate(seconds); }
    /**
     * truncateToDayMillis reads this argument as seconds.
     */
    public static long convertYMDTime(long seconds) { return truncateToDayMillis(seconds); }
    public static boolean isThisYear(long time1, long time2) { return isSameYear(time1, time2); }
    public static boolean isSomeDaysPassed(String timestamp, int days) { return isDaysAgoAtLeast(timestamp, days); }
    public static int getCurrentMonth() { return currentMonth(); }
}
