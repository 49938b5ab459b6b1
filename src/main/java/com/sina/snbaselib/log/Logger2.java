/*
 * Sends log calls to every registered LogTarget. The static target list gets a LogcatTarget when
 * the class loads. Each severity has its own LogDispatcher, which fixes the SinaLogLevel and
 * decides whether to attach a LogContext before calling the target's write. The public entry
 * points pass a handler, tag, throwable and message to dispatch. Dispatch skips null or disabled
 * targets and catches any exception, so logging never throws back to the caller.
 */
package com.sina.snbaselib.log;

import com.sina.snbaselib.log.target.LogTag;
import com.sina.snbaselib.log.target.LogTarget;
import com.sina.snbaselib.log.sink.LogcatTarget;
import com.sina.snbaselib.log.utils.LogContext;
import com.sina.snbaselib.log.utils.SinaLogLevel;
import com.sina.snbaselib.log.utils.SinaLogSDKT;
import com.sina.snbaselib.util.Config2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * log 控制类
 */

public class Logger2 {

    /**
     * Shared by all callers. It is wrapped with synchronizedList so that addTarget from different
     * threads does not corrupt it. It is declared before the static block below, so it already
     * exists when that block calls addTarget.
     */
    private static List<LogTarget> listeners = Collections.synchronizedList(new ArrayList<LogTarget>());

    static {
        // Runs once at class load, so Logcat output is on before the first log call. Whether it
        // actually writes still depends on LogcatTarget.isEnabled.
        addTarget(new LogcatTarget());
    }

    private static LogDispatcher debugHandler = new LogDispatcher() {
        @Override
        public void log(LogTarget subscriber,
                        LogTag tag, Throwable throwable,
                        String message, LogContext context) {
            // A caller-supplied context wins. Otherwise a fresh LogContext is created only when
            // Config2.autoContext is true, and null is passed when it is false. The info, verbose,
            // warn and error handlers repeat the same rule.
            context = context != null ? context
                    : Config2.autoContext ? LogContext.create() : null;
            subscriber.write(tag, SinaLogLevel.d, message, throwable, context);
        }
    };

    private static LogDispatcher infoHandler = new LogDispatcher() {
        @Override
        public void log(LogTarget subscriber,
                        LogTag tag, Throwable throwable,
                        String message, LogContext context) {
            context = context != null ? context
                    : Config2.autoContext ? LogContext.create() : null;
            subscriber.write(tag, SinaLogLevel.i, message, throwable, context);
        }
    };

    private static LogDispatcher verboseHander = new LogDispatcher() {
        @Override
        public void log(LogTarget subscriber,
                        LogTag tag, Throwable throwable,
                        String message, LogContext context) {
            context = context != null ? context
                    : Config2.autoContext ? LogContext.create() : null;
            subscriber.write(tag, SinaLogLevel.v, message, throwable, context);
        }
    };

    private static LogDispatcher warnHandler = new LogDispatcher() {
        @Override
        public void log(LogTarget subscriber,
                        LogTag tag, Throwable throwable,
                        String message, LogContext context) {
            context = context != null ? context
                    : Config2.autoContext ? LogContext.create() : null;
            subscriber.write(tag, SinaLogLevel.w, message, throwable, context);
        }
    };

    private static LogDispatcher errorHandler = new LogDispatcher() {
        @Override
        public void log(LogTarget subscriber,
                        LogTag tag, Throwable throwable,
                        String message, LogContext context) {
            context = context != null ? context
                    : Config2.autoContext ? LogContext.create() : null;
            subscriber.write(tag, SinaLogLevel.e, message, throwable, context);
        }
    };

    private static LogDispatcher crashHandler = new LogDispatcher() {
        @Override
        public void log(LogTarget subscriber,
                        LogTag tag, Throwable throwable,
                        String message, LogContext context) {
            // Unlike the lower levels, crash and wtf entries ignore Config2.autoContext and always
            // carry a context, creating one when none is given.
            context = context != null ? context : LogContext.create();
            subscriber.write(tag, SinaLogLevel.crash, message, throwable, context);
        }
    };

    private static LogDispatcher fatalHandler = new LogDispatcher() {
        @Override
        public void log(LogTarget subscriber,
                        LogTag tag, Throwable throwable,
                        String message, LogContext context) {
            context = context != null ? context : LogContext.create();
            subscriber.write(tag, SinaLogLevel.wtf, message, throwable, context);
        }
    };

    @Deprecated
    public static void debug(String result) {
        // Each deprecated entry point logs under SinaLogSDKT.CODE with no caller context. The
        // context is therefore whatever the chosen handler fills in.
        dispatch(debugHandler, SinaLogSDKT.CODE, null, result, null);
    }

    @Deprecated
    public static void error(String result) {
        dispatch(errorHandler, SinaLogSDKT.CODE, null, result, null);
    }

    @Deprecated
    public static void info(String tag, String result) {
        dispatch(infoHandler, SinaLogSDKT.CODE, null, result, null);
    }

    @Deprecated
    public static void warn(String tag, Throwable t, String result) {
        dispatch(warnHandler, SinaLogSDKT.CODE, t, result, null);
    }

    @Deprecated
    public static void error(Throwable t, String result) {
        dispatch(errorHandler, SinaLogSDKT.CODE, t, result, null);
    }

    /**
     * A null handler or an empty target list returns before anything is written. Every enabled
     * target receives the same call in list order. If one target throws, the remaining targets
     * miss that message.
     */
    private static void dispatch(LogDispatcher handler, LogTag tag,
                                 Throwable exp, String message, LogContext context) {
        if (handler == null) {
            return;
        }

        try {
            if (listeners == null || listeners.isEmpty()) {
                return;
            }

            for (LogTarget listener : listeners) {
                if (listener != null && listener.isEnabled()) {
                    handler.log(listener, tag, exp, message, context);
                }
            }

        } catch (Exception e) {
            // Swallows the failure after printing it, so a broken target never interrupts the code
            // that was logging.
            e.printStackTrace();
        }
    }

    public interface LogDispatcher {

        void log(LogTarget subscriber, LogTag tag, Throwable exp, String message, LogContext context);

    }


    /**
     * Null targets are dropped. Duplicates are not checked, so a target added twice writes each
     * message twice.
     */
    public static void addTarget(LogTarget logTarget) {
        if (logTarget != null) {
            listeners.add(logTarget);
        }
    }

}
