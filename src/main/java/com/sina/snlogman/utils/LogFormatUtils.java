/*
 * Builds a log line tagged with the current thread and the first calling frame outside a given
 * logger class, and maps log category names to numeric priorities.
 */
package com.sina.snlogman.utils;

import android.text.TextUtils;

public class LogFormatUtils {

    /**
     * 构造日志消息
     *
     * @param clsName 调用日志类的名字，以便弹出下一个类名字，这个就是调用日志的类所在的类。
     * @param msg     被格式化的消息文本。
     */
    public static String buildLogMessage(String clsName, String msg) {
        String threadName = "<unknown>";
        StringBuffer stringBuffer = new StringBuffer();
        String clsSimpleName = "<unknown>";
        String methodName = "<unknown>";
        int lineNum = 0;
        try {
            threadName = Thread.currentThread().getName();
            Throwable e = new Throwable();
            e.fillInStackTrace();
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            if (stackTraceElements != null && stackTraceElements.length > 0) {
                // Frame 0 is this method, so the scan starts at 1 and takes the first frame whose
                // class is not clsName. If com.x.Logger.d calls this with "com.x.Logger", frame 1
                // is skipped, and a next frame com.x.Foo$1.run yields Foo, run and its line. If no
                // frame qualifies, the "<unknown>" and 0 defaults remain.
                for (int i = 1; i < stackTraceElements.length; i++) {
                    if (!stackTraceElements[i].getClassName().equals(clsName)) {
                        clsSimpleName = stackTraceElements[i].getClassName();
                        clsSimpleName = clsSimpleName
                                .substring(clsSimpleName.lastIndexOf('.') + 1);
                        // Keeps only the outer class name, so an anonymous or inner class is
                        // reported as its enclosing class.
                        if (!TextUtils.isEmpty(clsSimpleName) && clsSimpleName.contains("$")) {
                            clsSimpleName = clsSimpleName.substring(0, clsSimpleName
                                    .indexOf("$"));
                        }
                        methodName = stackTraceElements[i]
                                .getMethodName();
                        lineNum = stackTraceElements[i].getLineNumber();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fields are joined with "&&&" separators, and the method name and line number with "::".
        stringBuffer.append(threadName).append("&&&").append("")
                .append("&&&").append(clsSimpleName).append("&&&")
                .append(methodName).append("::").append(lineNum).append("&&&")
                .append(msg);
        return stringBuffer.toString();
    }

    /**
     * Unknown names give 0; APACHE is lowest at 1 and API highest at 6. A null name throws
     * NullPointerException, as any switch on a null String does.
     */
    public static int toPriority(String Level) {
        int priority;
        switch (Level) {
            case "BIZ_SIMA":
                priority = 2;
                break;
            case "DEBUG":
                priority = 5;
                break;
            case "LIFECYCLE":
                priority = 4;
                break;
            case "API":
                priority = 6;
                break;
            case "APM":
                priority = 3;
                break;
            case "APACHE":
                priority = 1;
                break;
            default:
                priority = 0;
                break;
        }
        return priority;
    }
}
