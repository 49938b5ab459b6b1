/*
 * Maps each LogAppender level onto the matching android.util.Log call. isEnabled asks
 * ContextHolder on every call, so switching the debug flag takes effect from the next message.
 */
package app.log.impl;

import android.util.Log;

import app.log.LogAppender;
import com.sina.snbaselib.ContextHolder;

/**
 * Writes to logcat while the debug flag of ContextHolder is set.
 */
public class DefaultLogAppender implements LogAppender {
    @Override
    public boolean isEnabled() {
        return ContextHolder.getInstance().isDebug();
    }

    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void warn(String tag, String message, Throwable th) {
        Log.w(tag, message, th);
    }

    @Override
    public void error(String tag, String message, Throwable th) {
        Log.e(tag, message, th);
    }

    @Override
    public void error2(String tag, String message, Throwable th) {
        // error2 writes exactly as error does, at Log.e with the throwable.
        Log.e(tag, message, th);
    }
}
