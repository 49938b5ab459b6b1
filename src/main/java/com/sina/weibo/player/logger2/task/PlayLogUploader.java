/*
 * Builds the "video" record, runs the null-field check and, only if that passes, the play-log
 * check, then writes the record either way. write is the shared exit for every record type: a
 * record reaches the app's writer only when a writer is set and the filter, if any, accepts it.
 */
package com.sina.weibo.player.logger2.task;

import androidx.annotation.NonNull;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.logger2.LogFilter;
import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.transform.LogTransformHelper;
import com.sina.weibo.player.logger2.upload.LogRecord;
import com.sina.weibo.player.logger2.upload.LogWriter;
import com.sina.weibo.player.logger2.valid.LogError;
import com.sina.weibo.player.logger2.valid.Validator;

/**
 * Checks and writes the "video" record of a play log; a record that fails a check carries the
 * fault in "log_error".
 */
public class PlayLogUploader {

    public static LogRecord upload(@NonNull VideoPlayLog log) {
        LogRecord record = LogTransformHelper.transform("video", log);
        LogError error = Validator.checkNonNull(record, log);
        if (error == null) {
            error = Validator.verifyPlayLog(log);
        }
        // A code of 0 means no fault and adds nothing; only the first failing check is noted, e.g.
        // code 3 with "missing network" gives "3: missing network".
        if (error != null && error.code != 0) {
            record.put("log_error", error.toString());
        }
        write(record);
        return record;
    }

    /** Hands the record to the app's writer, if it gave one and its filter lets the record through. */
    static void write(LogRecord record) {
        LogFilter filter = WBPlayerSDK.globalConfig().getLogFilter();
        LogWriter writer = WBPlayerSDK.globalConfig().getLogWriter();
        // With no writer nothing is written and the filter is not asked.
        if (writer != null && (filter == null || filter.accept(record))) {
            writer.write(record);
        }
    }
}
