/*
 * Pairs a numeric error code with a message for network failures, taking the code from the deepest
 * cause so that wrapped exceptions are classified by their root.
 */
package com.sina.weibo.player.net;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class NetException extends Exception {

    private static final int INTERNAL_ERROR = 7002;

    public static final int IO_ERROR = 7003;

    public static final int PARSE_ERROR = 9102;

    public static final int TIME_OUT_ERROR = 8012;

    public int errorCode;

    public String errorMessage;

    public NetException(int errorCode, String msg) {
        super(msg, null);
        this.errorCode = errorCode;
        this.errorMessage = msg;
    }

    public NetException(String msg, Throwable throwable) {
        super(msg, throwable);
        Throwable rootCause = getRootCause(throwable);
        this.errorCode = translateErrorCode(rootCause);
        // The root cause's text is appended, giving "response parse error: " plus the parser's
        // message, or "null" when it has none.
        this.errorMessage = msg + ": " + rootCause.getMessage();
    }

    public NetException(Throwable throwable) {
        super(throwable);
        Throwable rootCause = getRootCause(throwable);
        this.errorCode = translateErrorCode(rootCause);
        this.errorMessage = rootCause.getMessage();
    }

    @NonNull
    public static Throwable getRootCause(@NonNull Throwable throwable) {
        Throwable rootCause = throwable;
        Throwable cause;
        // Cycle check: rootCause is a slow pointer that moves one link every second step while
        // throwable moves every step, so a looping cause chain makes them meet. For A caused by B
        // caused by C it returns C.
        boolean slow = false;
        while ((cause = throwable.getCause()) != null) {
            if (cause == rootCause) {
                throw new IllegalArgumentException("Loop in causal chain detected @ " + cause);
            }
            if (slow) {
                rootCause = rootCause.getCause();
            }
            slow = !slow;
            throwable = cause;
        }
        return throwable;
    }

    public static int translateErrorCode(@NonNull Throwable throwable) {
        // Only the root's own type counts: SocketTimeoutException is an IOException and gets
        // IO_ERROR.
        if (throwable instanceof JSONException) {
            return PARSE_ERROR;
        }
        if (throwable instanceof IOException) {
            return IO_ERROR;
        }
        if (throwable instanceof TimeoutException) {
            return TIME_OUT_ERROR;
        }
        return INTERNAL_ERROR;
    }
}
