/*
 * Public static switches that are read on each log call: LogcatTarget reads loggingEnabled and
 * Logger2 reads autoContext.
 */
package com.sina.snbaselib.util;

public class Config2 {

    public static boolean loggingEnabled = true;
    public static boolean debug = false;


    /**
     * 在日志中显示和隐藏上下文。
     */
    public static boolean autoContext = true;

    public static String defaultTag = "unknown";


}
