/*
 * Writes debug and warning lines to the Android log under one tag, only while logging is enabled.
 * When tracing is also on, each message gets a prefix built from the current stack trace: the
 * calling thread's id, the caller's simple class name with its line number, and its method name.
 */
package app.log;

import android.text.TextUtils;
import android.util.Log;

public class Logger2 {

	private static final String TAG = "sina.log";

	private static boolean logEnabled;
	private static boolean traceEnabled;

	public static boolean isLogEnabled() {
		return logEnabled;
	}

	public static boolean isTraceEnabled() {
		return traceEnabled;
	}

	public static String buildLogPrefix() {
		// With tracing off the prefix is empty, which skips the cost of capturing a stack trace.
		if (!isTraceEnabled()) {
			return "";
		}

		String className = "<unknown>";
		String methodName = "<unknown>";

		// The captured stack starts inside this class, so the loop below takes the first frame not
		// owned by Logger2 as the caller.
		final Throwable throwable = new Throwable().fillInStackTrace();
		StackTraceElement[] stackTraceElements = throwable.getStackTrace();
		// first frame outside this class is the caller
		for (int i = 1; i < stackTraceElements.length; i++) {
			if (!stackTraceElements[i].getClassName().equals(Logger2.class.getName())) {
				String internalClassName = stackTraceElements[i].getClassName();
				// Keeps the simple name and cuts any inner or anonymous suffix, so com.a.Foo$1
				// becomes Foo.
				className = internalClassName.substring(internalClassName.lastIndexOf('.') + 1);
				if (!TextUtils.isEmpty(className) && className.contains("$")) {
					className = className.substring(0, className.indexOf("$"));
				}
				className += ".java:" + stackTraceElements[i].getLineNumber();
				methodName = stackTraceElements[i].getMethodName();
				break;
			}
		}

		return JoinUtil.join(" ",
				"[" + Thread.currentThread().getId() + "]",
				"(" + className + ")",
				methodName,
				": ");
	}

	public static void debug(String message) {
		if (!isLogEnabled()) {
			return;
		}

		Log.d(TAG, buildLogPrefix() + message);
	}


	public static void warn(String message) {
		if (!isLogEnabled()) {
			return;
		}
		Log.w(TAG, buildLogPrefix() + message);
	}
}
