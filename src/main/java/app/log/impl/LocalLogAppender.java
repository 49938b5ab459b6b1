/*
 * LogAppender that forwards each level to LocalLogUtils.log and drops the tag. It uses the same
 * ContextHolder callback check as AndroidLogAppender, so the two appenders switch on and off
 * together.
 */
package app.log.impl;

import app.log.LogAppender;
import com.sina.snbaselib.ContextHolder;
import com.sina.snlogman.utils.LocalLogUtils;

public class LocalLogAppender implements LogAppender {
	@Override
	public boolean isEnabled() {
		try {
			// Returns false on any Throwable, so dispatch skips this appender.
			return ContextHolder.getInstance().getCallback().isEnabled();
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void d(final String tag, final String message) {
		// Debug, info and verbose pass a null throwable.
		LocalLogUtils.log(LocalLogUtils.LogLevel.d, null, message);
	}

	@Override
	public void i(final String tag, final String message) {
		LocalLogUtils.log(LocalLogUtils.LogLevel.i, null, message);
	}

	@Override
	public void v(final String tag, final String message) {
		LocalLogUtils.log(LocalLogUtils.LogLevel.v, null, message);
	}

	@Override
	public void warn(final String tag, final String message, final Throwable th) {
		LocalLogUtils.log(LocalLogUtils.LogLevel.w, th, message);
	}

	@Override
	public void error(final String tag, final String message, final Throwable throwable) {
		LocalLogUtils.log(LocalLogUtils.LogLevel.e, throwable, message);
	}

	@Override
	public void error2(String tag, String msg, Throwable th) {
		LocalLogUtils.log(LocalLogUtils.LogLevel.e, th, msg);
	}
}
