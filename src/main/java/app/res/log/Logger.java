/*
 * Adds logValue, which passes any object to the inherited debug.
 */
package app.res.log;

import com.base.log.BaseLog;

/** The app's log facade (com.base.log.BaseLog) under the name these callers use. */
public class Logger extends BaseLog {

    public static void logValue(Object value) {
        debug(value);
    }
}
