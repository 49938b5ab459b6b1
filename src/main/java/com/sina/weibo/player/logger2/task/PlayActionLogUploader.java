/*
 * Turns a play log into an "actionlog" record through LogTransformHelper and writes it through the
 * same filter and writer path as the video record, returning the record so the caller can inspect
 * it.
 */
package com.sina.weibo.player.logger2.task;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.transform.LogTransformHelper;
import com.sina.weibo.player.logger2.upload.LogRecord;

/**
 * Writes the action-log record (act_code 799) of a play log.
 */
public class PlayActionLogUploader {

    public static LogRecord upload(@NonNull VideoPlayLog log) {
        LogRecord record = LogTransformHelper.transform("actionlog", log);
        PlayLogUploader.write(record);
        return record;
    }
}
