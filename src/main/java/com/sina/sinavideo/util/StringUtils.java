/*
 * Static helpers for joining, trimming paths, parsing numbers and formatting durations, counts and
 * dates. join and the date formatters reuse one static StringBuilder and one static
 * SimpleDateFormat. Each call empties the builder or applies a pattern before returning or using
 * it.
 */
package com.sina.sinavideo.util;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * 字符串工具类
 */
public class StringUtils {
    public static final String FORMAT_SIMPLE_DATE = "yyyyMMdd";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_TIME = "HH:mm:ss";
    public static final String FORMAT_ALL_DATE = "yyyy-MM-dd HH:mm:ss.SSS";
    
    /**
     * Emptied at the end of each join, so the next call starts from nothing.
     */
    private final static StringBuilder sBUILDER = new StringBuilder();
    private static final SimpleDateFormat sFORMAT = new SimpleDateFormat(FORMAT_ALL_DATE);
    /**
     * 用指定的分隔符拼接字符串
     */
    public static String join(Object[] elements, CharSequence separator) {
        return join(Arrays.asList(elements), separator);
    }
    
    /**
     * A null or empty input yields an empty string. For example, [1, 2, 3] with ", " gives "1, 2,
     * 3", and null elements become the text "null".
     */
    public static String join(Iterable<? extends Object> elements, CharSequence separator) {
        if (elements != null) {
            Iterator<? extends Object> iter = elements.iterator();
            if (iter.hasNext()) {
                sBUILDER.append(String.valueOf(iter.next()));
                while (iter.hasNext()) {
                    sBUILDER.append(separator).append(String.valueOf(iter.next()));
                }
            }
        }
        String result = sBUILDER.toString();
        sBUILDER.delete(0, sBUILDER.length());
        return result;
    }
    
    public static String fixLastSlash(String paramString) {
        String string;
        if (paramString == null) {
            string = "/";
        } else {
            string = new StringBuilder(String.valueOf(paramString.trim())).append("/").toString();
        }

        // Checks the second-to-last character. "a/" becomes "a//", index 1 is a slash, so one
        // slash is cut, giving "a/". "abc" becomes "abc/", and null gives "/". Only one slash is
        // removed, so "a//" stays "a//".
        return (string.length() > 2) && (string.charAt(-1 + string.length() - 1) == '/') ? string.substring(0, -1 + string.length()) : string;
    }

    /**
     * Parses the span from the first digit to the last, so "abc42px" gives 42. A sign counts as a
     * non-digit and is skipped, so "-5" gives 5, and an inner non-digit as in "1.5" makes the
     * parse fail. No digits at all throws NumberFormatException, and a null string throws
     * NullPointerException.
     */
    public static int convertToInt(String paramString) throws NumberFormatException {
        int i = 0;
        while ((i < paramString.length()) && (!Character.isDigit(paramString.charAt(i)))) {
            i++;
        }

        int j = paramString.length();
        while ((j > 0) && (!Character.isDigit(paramString.charAt(j - 1)))) {
            j--;
        }

        if (i >= j) {
            throw new NumberFormatException();
        } else {
            try {
                int ret = Integer.parseInt(paramString.substring(i, j));
                return ret;
            } catch (NumberFormatException e) {
                LogS.e("convertToInt", e.toString());
                throw new NumberFormatException();
            }

        }

    }

    /**
     * 生成播放时间
     * @param duration 视频总时长
     * @return 格式化后的时长：01:16:11
     */
    public static String generatePlayTime(long duration) {
        // 四舍五入
        int accuSeconds = (int) (((duration % 1000 >= 500) ? duration + 1000 : duration) / 1000);
        // With the rounding above, 61500 ms has remainder 500, so 62500/1000 gives 62 s, shown as
        // "01:02". 3671000 ms gives h=1, m=1, s=11. Hours appear only when nonzero.
        int s = accuSeconds % 60;
        int m = (accuSeconds / 60) % 60;
        int h = accuSeconds / 3600;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    /**
     * 格式化毫秒值为指定格式日期
     * @param time 时间，单位毫秒
     * @param full 如果true，精确到毫秒；false，精确到秒
     * @return 72362000 - YYYY-MM-DD HH:mm:ss.SSS或HH:mm:ss
     */
	public static String generateTime(long time, boolean full) {
        Date date = new Date(time);
        // The shared formatter's pattern is switched on every call, so this never relies on a
        // pattern set by another helper.
        sFORMAT.applyPattern(full ? FORMAT_ALL_DATE : FORMAT_TIME);
        String LgTime="";
		try {
			LgTime = sFORMAT.format(date);
		} catch (StringIndexOutOfBoundsException e) {
			// Falls back to the current time, not the requested one, using a fresh formatter. If
			// that also fails, the result is an empty string.
			try {
				SimpleDateFormat format = new SimpleDateFormat(full ? FORMAT_ALL_DATE : FORMAT_TIME);
				LgTime = format.format(new Date());

				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				LgTime = "";
			}

		}
        
        return LgTime;
    }
    
    /**
     * 获取时长
     */
    public static String generateTimeDuration(long base) {
        // Whole seconds since base, truncated: 2999 ms ago gives "2". A base more than a second in
        // the future gives a negative number.
        return new StringBuilder().append(((System.currentTimeMillis() - base) / 1000)).toString();
    }
    
    /**
     * 检查字符串是否为空
     */
    public static boolean isEmpty(String value) {
        // Also treats the text "null" in any letter case as empty; a string of spaces is not
        // empty.
        return (value == null) || ("".equals(value)) || ("NULL".equals(value.toUpperCase()));
    }
    
    public static String format(long dateTime) {
        sFORMAT.applyPattern(FORMAT_DATE);
        return sFORMAT.format(new Date(dateTime));
    }
    
    public static String format(Date date) {
        sFORMAT.applyPattern(FORMAT_DATE);
        return sFORMAT.format(date);
    }
    
    public static String formatSimpleDate(Date date) {
    	sFORMAT.applyPattern(FORMAT_SIMPLE_DATE);
    	return sFORMAT.format(date);
    }

    public static int getDay(Date d){
    	Calendar c = Calendar.getInstance();
    	c.setTime(d);
    	return c.get(Calendar.DAY_OF_MONTH);
    }
    
    public static int getMonth(Date d){
    	Calendar c = Calendar.getInstance();
    	c.setTime(d);
    	// Calendar months start at zero, so adding one gives 1 to 12.
    	return c.get(Calendar.MONTH) + 1;
    }
    
    /**
     * 格式化播放数
     */
    public static String formatPlayCount(long num) {
    	// Grouping and decimal marks follow the default locale. From 10000 up, the value is shown
    	// in units of 10000 with at most one decimal: 123456 gives 12.3 plus the suffix, and 15000
    	// gives 1.5.
    	NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        if (num < 10000) {
            return nf.format(num);
        }
        
        return nf.format(num/10000d) + "万";
    }
    
    /**
     * 返回如：今天,昨天，04/12月
     */
	public static String formatTodayAndMore(Date d) {
		if (d == null) {
			return null;
		}
		
		String ret = null;
		try {
			sFORMAT.applyPattern(FORMAT_DATE);
			// Formatting and then parsing back with the date-only pattern yields today's midnight.
			Date today = sFORMAT.parse(sFORMAT.format(new Date()));
			
			Calendar cToday = Calendar.getInstance();
			cToday.setTime(today);
			
			Calendar cYesterday = Calendar.getInstance();
			cYesterday.setTime(today);
			cYesterday.add(Calendar.DAY_OF_MONTH, -1);
			
			Calendar cNow = Calendar.getInstance();
			cNow.setTime(d);
			// Times after today's midnight count as today, and times after yesterday's midnight
			// count as yesterday. Anything older, such as 9 March, becomes "09/3月". Any exception
			// leaves the result null.
			if (cNow.after(cToday)) {
				ret = "今天";
			} else if (cNow.after(cYesterday)) {
				ret = "昨天";
			} else {
				int day = cNow.get(Calendar.DAY_OF_MONTH);
				int month = cNow.get(Calendar.MONTH) + 1;
				ret = String.format("%02d/%d月", day, month);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogS.e("StringUtils", "formatTodayAndMore throw exception!", e);
		}
		
		return ret;
	}

}
