/*
 * create captures the current thread's name and walks a fresh stack trace for the first frame
 * outside the log package. toString renders the two as a prefix for messages.
 */
package com.sina.snbaselib.log.utils;

/**
 * Where a log call came from: the thread and the first stack frame outside the log package.
 */
public class LogContext {

    private static final String LOG_PACKAGE = "com.sina.snbaselib.log.";

    public final String threadName;
    public final StackTraceElement caller;

    private LogContext(String threadName, StackTraceElement caller) {
        this.threadName = threadName;
        this.caller = caller;
    }

    public static LogContext create() {
        StackTraceElement caller = null;
        // The first frame is create itself, inside the log package, so it and the other logging
        // frames are skipped. If every frame is in the package, caller stays null and toString
        // prints only the thread.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().startsWith(LOG_PACKAGE)) {
                caller = element;
                break;
            }
        }
        return new LogContext(Thread.currentThread().getName(), caller);
    }

    @Override
    public String toString() {
        if (caller == null) {
            return "[" + threadName + "]";
        }
        return "[" + threadName + "] " + caller.getClassName() + "." + caller.getMethodName()
                + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
    }
}
