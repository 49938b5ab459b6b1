/*
 * Copies every entry of the engine's bundle into a "performance" record after the session and
 * media ids, then writes it through PlayLogUploader.write. Null values are skipped by
 * LogRecord.put, and an engine key named session_id or media_id would overwrite those ids.
 */
package com.sina.weibo.player.logger2.task;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.upload.LogRecord;

/**
 * Writes what the player engine measured (its log bundle) as the "performance" record; nothing
 * when the engine reported nothing.
 */
public class PlayPerformanceLogUploader {

    public static void upload(@NonNull VideoPlayLog log) {
        if (log.playerLog == null || log.playerLog.isEmpty()) {
            return;
        }
        LogRecord record = new LogRecord("performance");
        record.put("session_id", log.sessionId).put("media_id", log.mediaId);
        for (String key : log.playerLog.keySet()) {
            record.put(key, log.playerLog.get(key));
        }
        PlayLogUploader.write(record);
    }
}
