/*
 * Turns a level letter into one AppLogger call.
 */
package app.log.impl;

import app.log.AppLogger;

/**
 * Hands a file-log entry on to AppLogger at its level ("D", "I", "W", "E"; anything else logs as
 * debug), with the first field in front of the message.
 */
public class LogDispatcher {

    public static void dispatch(String level, String firstField, String tag, String message, Throwable th) {
        // A null first field leaves the message as it is. For example, first field "A" and message
        // "b" become "A b".
        String text = firstField == null ? message : firstField + " " + message;
        if ("E".equals(level) || "W".equals(level)) {
            AppLogger.error(tag, th, text);
        } else if ("I".equals(level)) {
            AppLogger.info(tag, text);
        } else {
            AppLogger.debug(tag, text);
        }
    }
}
