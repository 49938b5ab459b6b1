/*
 * Wraps android.util.Log at four levels behind a compile-time flag. The flag is false, so each
 * method returns before building a tag. When it is on, the tag is "XXX." followed by the calling
 * class's simple name, taken from the stack.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.util.Log;

public class SaxLog {

	private static final boolean LOG_IS_ON = false;

	private static final String TAG = "XXX"; 
	private static String getLogTag() {
		String logTag = null;
		// Element 0 is this method and element 1 is the wrapper, so the search starts at index 2,
		// the caller.
		StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();
		for(int i = 2; i < elements.length; i ++) {
			if (!elements[i].getClass().equals(SaxLog.class)) {
				String fileName = elements[i].getClassName();
				fileName = fileName.substring(fileName.lastIndexOf('.') + 1);
				// Keeps the text after the last '.' and then the last '$'. For example,
				// "a.b.Foo$Bar" becomes "Bar", giving the tag "XXX.Bar".
				fileName = fileName.substring(fileName.lastIndexOf('$') + 1);
				logTag = fileName;
				break;
			}
		}
		if (logTag == null) {
			// A stack too short to reach the caller falls back to a fixed placeholder name.
			logTag = "<unknown>";
		}

		logTag = TAG + "." + logTag;
		return logTag;
	}
	
	public static void i(String msg) {
		if (!LOG_IS_ON) {
			return;
		}
		String tag = getLogTag();
		Log.i(tag, msg);
	}
	
	public static void d(String msg) {
		if (!LOG_IS_ON) {
			return;
		}
		String tag = getLogTag();
		Log.d(tag, msg);
	}
	
	public static void e(String msg) {
		if (!LOG_IS_ON) {
			return;
		}
		String tag = getLogTag();
		Log.e(tag, msg);
	}

	public static void w(String msg) {
		if (!LOG_IS_ON) {
			return;
		}
		String tag = getLogTag();
		Log.w(tag, msg);
	}
	
	public static void d(String msg, Throwable e) {
		if (!LOG_IS_ON) {
			return;
		}
		String tag = getLogTag();
		Log.d(tag, msg, e);
	}
	
	public static void e(String msg, Throwable e) {
		if (!LOG_IS_ON) {
			return;
		}
		String tag = getLogTag();
		Log.e(tag, msg, e);
	}
}
