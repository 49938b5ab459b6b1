/*
 * Static pass-through: the tag, first field and payload go to FileLogWriter.info unchanged.
 */
package app.lifecycle;

import app.log.file.FileLogWriter;

/**
 * Writes lifecycle entries to the file log (FileLogWriter).
 */
class LogWriter {

    static void info(String tag, String firstField, Object payload) {
        FileLogWriter.info(tag, firstField, payload);
    }
}
