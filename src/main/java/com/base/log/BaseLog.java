/*
 * Every method sends its message to Config.print with a fixed priority: log, debug and DebugLog at
 * DEBUG, print(Object) at INFO, and info, verbose, warn and error at their own levels. The
 * one-argument print is an overload of the package's print(int, Object), so each call depends on
 * which overload the argument types select.
 */
package com.base.log;

import android.util.Log;

/**
 * The app's log facade under its longer method names; logs through Config, so only while
 * Config.isDebug is set.
 */
public class BaseLog extends Config {

    public static void log(Object msg) {
        print(Log.DEBUG, msg);
    }

    public static void debug(Object msg) {
        print(Log.DEBUG, msg);
    }

    public static void info(Object msg) {
        print(Log.INFO, msg);
    }

    public static void verbose(Object msg) {
        print(Log.VERBOSE, msg);
    }

    public static void warn(Object msg) {
        print(Log.WARN, msg);
    }

    public static void error(Object msg) {
        print(Log.ERROR, msg);
    }

    public static void print(Object msg) {
        print(Log.INFO, msg);
    }

    public static void DebugLog(Object msg) {
        print(Log.DEBUG, msg);
    }
}
