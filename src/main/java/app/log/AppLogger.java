/*
 * Static logging front end that sends each message to every registered appender that reports
 * itself enabled. The public info, debug and error methods pick a Printer that maps the call onto
 * one LogAppender method, and dispatch walks the shared appender list, wraps the text with
 * LogFormatUtils.buildLogMessage and calls that Printer once per appender. The static initializer
 * registers three appenders when the class loads, and addAppender can add more later.
 */
package app.log;

import app.LogConfig;
import app.log.impl.AndroidLogAppender;
import app.log.impl.DefaultLogAppender;
import app.log.impl.LocalLogAppender;
import com.sina.snlogman.utils.LogFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLogger {

	/**
	 * Shared by every thread that logs. The synchronized wrapper guards single calls such as add,
	 * and list order is the order appenders receive each message.
	 */
	private static List<LogAppender> appenders = Collections.synchronizedList(new ArrayList<LogAppender>());

	static {
		// Registration order fixes delivery order: default appender first, then Logcat, then the
		// local log.
		addAppender(new DefaultLogAppender());
		addAppender(new AndroidLogAppender());
		addAppender(new LocalLogAppender());
	}

    /**
     * Each Printer binds one level to one LogAppender method so dispatch needs no level logic. The
     * info, debug and verbose printers ignore the throwable.
     */
    private static app.log.AppLogger.Printer infoPrinter = new Printer() {

        @Override
        public void print(LogAppender appender, String tag, Throwable th, String msg) {
            appender.i(tag, msg);
        }
    };

    private static app.log.AppLogger.Printer debugPrinter = new Printer() {

        @Override
        public void print(LogAppender appender, String tag, Throwable th, String msg) {
            appender.d(tag, msg);
        }
    };

    private static app.log.AppLogger.Printer verbosePrinter = new Printer() {

        @Override
        public void print(LogAppender appender, String tag, Throwable th, String msg) {
            appender.v(tag, msg);
        }
    };

    private static app.log.AppLogger.Printer warnPrinter = new Printer() {

        @Override
        public void print(LogAppender appender, String tag, Throwable th, String msg) {
            // Warn and both error printers pass the throwable through, which may be null.
            appender.warn(tag, msg, th);
        }
    };

    private static app.log.AppLogger.Printer errorPrinter2 = new Printer() {

        @Override
        public void print(LogAppender appender, String tag, Throwable th, String msg) {
            appender.error2(tag, msg, th);
        }
    };

    private static app.log.AppLogger.Printer errorPrinter = new Printer() {

        @Override
        public void print(LogAppender appender, String tag, Throwable th, String msg) {
            appender.error(tag, msg, th);
        }
    };

	/**
	 * Single-argument overloads fall back to LogConfig.DEFAULT_TAG.
	 */
	public static void debug(String message) {
		debug(LogConfig.DEFAULT_TAG, message);
	}

	public static void info(String message) {
		info(LogConfig.DEFAULT_TAG, message);
	}

	public static void info(String tag, String message) {
		dispatch(infoPrinter, tag, null, message);
	}

	public static void debug(String tag, String message) {
		dispatch(debugPrinter, tag, null, message);
	}

	/**
	 * Logs at error level with no throwable attached.
	 */
	public static void error(String message) {
		error(LogConfig.DEFAULT_TAG, null, message);
	}

	public static void error(Throwable throwable, String message) {
		error(LogConfig.DEFAULT_TAG, throwable, message);
	}

	public static void error(String tag, Throwable th, String message) {
		dispatch(errorPrinter, tag, th, message);
	}

    /**
     * Strategy callback that dispatch invokes once per enabled appender, with the same tag,
     * throwable and formatted text each time.
     */
    public interface Printer {
        void print(final LogAppender appender, final String tag, final Throwable th, final String msg);
    }

    private static void dispatch(final app.log.AppLogger.Printer printer, final String tag, final Throwable ex, final String msg) {
        if (printer == null) {
            return;
        }
        try {
            // With no appenders registered the call does nothing.
            if (appenders == null || appenders.isEmpty()) {
                return;
            }
            for (final LogAppender appender : appenders) {
                if (appender == null) {
                    continue;
                }
                if (appender.isEnabled()) {
                    // The message is rebuilt for each appender, with this class's name passed to
                    // buildLogMessage.
                    printer.print(appender, tag, ex, LogFormatUtils.buildLogMessage(AppLogger.class.getName(), msg));
                }
            }
        } catch (final Exception e) {
            // Any exception from an appender ends the loop, so appenders later in the list miss
            // that message. It is only printed and never reaches the caller.
            e.printStackTrace();
        }
    }

	/**
	 * Null is ignored. Duplicates are kept, so an appender added twice receives every message
	 * twice.
	 */
	public static void addAppender(final LogAppender appender) {
		if (appender != null) {
			appenders.add(appender);
		}
	}
}
