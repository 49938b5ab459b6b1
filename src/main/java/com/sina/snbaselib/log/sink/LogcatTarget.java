/*
 * Writes log entries to Android Logcat. The tag and message are first passed through LogFormatter,
 * and each SinaLogLevel maps to the matching android.util.Log method. Output is switched on and
 * off globally through Config2.loggingEnabled, which is read on every dispatch, so changing it
 * takes effect on the next log call.
 */
package com.sina.snbaselib.log.sink;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.snbaselib.log.target.LogTag;
import com.sina.snbaselib.log.target.LogTarget;
import com.sina.snbaselib.log.utils.LogContext;
import com.sina.snbaselib.log.utils.LogFormatter;
import com.sina.snbaselib.log.utils.SinaLogLevel;
import com.sina.snbaselib.util.Config2;

public class LogcatTarget implements LogTarget {

    @Override
    public boolean isEnabled() {
        // Logger2.dispatch checks this before each write, so a false value skips the target
        // without formatting anything.
        return Config2.loggingEnabled;
    }

    @Override
    public void write(LogTag logTag, SinaLogLevel level, @NonNull String message,
                      @Nullable Throwable throwable, @Nullable LogContext context) {
        switch (level) {
            case v:
                Log.v(LogFormatter.formatTag(logTag), LogFormatter.format(message, context), throwable);
                break;
            case d:
                Log.d(LogFormatter.formatTag(logTag), LogFormatter.format(message, context), throwable);
                break;
            case i:
                Log.i(LogFormatter.formatTag(logTag), LogFormatter.format(message, context), throwable);
                break;
            case w:
                Log.w(LogFormatter.formatTag(logTag), LogFormatter.format(message, context), throwable);
                break;
            case e:
                Log.e(LogFormatter.formatTag(logTag), LogFormatter.format(message, context), throwable);
                break;
            // Both crash and wtf go to Log.e, so in Logcat they share the error priority with
            // level e.
            case crash:
                Log.e(LogFormatter.formatTag(logTag), LogFormatter.format(message, context), throwable);
                break;
            case wtf:
                Log.e(LogFormatter.formatTag(logTag), LogFormatter.format(message, context), throwable);
        }

    }
}
