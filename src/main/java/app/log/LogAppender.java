/*
 * Contract of a log sink: isEnabled gates it, and each level method takes a tag and a message,
 * warn and error also a Throwable.
 */
package app.log;

/**
 * One output of AppLogger; AppLogger hands a message only to appenders that are enabled.
 */
public interface LogAppender {

    boolean isEnabled();

    void d(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void warn(String tag, String message, Throwable th);

    void error(String tag, String message, Throwable th);

    void error2(String tag, String message, Throwable th);
}
