/*
 * LogAppender that forwards each level to android.util.Log with the caller's tag. Whether it is
 * enabled comes from the ContextHolder callback, read fresh on every dispatch.
 */
package app.log.impl;

import android.util.Log;

import app.log.LogAppender;
import com.sina.snbaselib.ContextHolder;

public class AndroidLogAppender implements LogAppender {
    @Override
    public boolean isEnabled() {
        try {
            // Any Throwable, for example a missing callback, returns false, so this appender is
            // skipped instead of failing dispatch.
            return ContextHolder.getInstance().getCallback().isEnabled();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void d(final String tag, final String message) {
        Log.d(tag, message);
    }

    @Override
    public void i(final String tag, final String message) {
        Log.i(tag, message);
    }

	@Override
	public void v(final String tag, final String message) {
        Log.v(tag, message);
    }

    @Override
    public void warn(final String tag, final String message, final Throwable th) {
        Log.w(tag, message, th);
    }

    @Override
    public void error(final String tag, final String message, final Throwable throwable) {
        Log.e(tag, message, throwable);
    }

	@Override
	public void error2(String tag, String msg, Throwable th) {
        Log.e(tag, msg, th);
    }
}
