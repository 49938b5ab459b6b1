/*
 * Maps a finished VideoPlayLog to a LogRecord field by field, using the log's parse and cal
 * helpers for derived values such as first-frame status and buffering count. Because LogRecord.put
 * drops nulls, a missing string such as an unset definition is absent from the record, while
 * numeric fields are always present, even as 0.
 */
package com.sina.weibo.player.logger2.transform;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.QualityInfo;
import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.upload.LogRecord;

/**
 * Turns a play log into the "video" record: one field per fact of the session.
 */
public final class PlayLogTransformer {

    public static LogRecord transform(@NonNull String logType, @NonNull VideoPlayLog log) {
        LogRecord record = new LogRecord(logType);
        // Fields appear in the record in this order, since LogRecord keeps insertion order.
        record.put("session_id", log.sessionId)
                .put("media_id", log.mediaId)
                .put("media_uuid", log.mediaUuid)
                .put("network", log.network)
                .put("source", log.videoSource)
                .put("firstframe_status", log.parseFirstFrameStatus())
                .put("firstframe_time", log.parseFirstFrameTime())
                .put("quit_status", log.quitStatus)
                .put("valid_play_duration", log.validPlayDuration)
                .put("start_position", log.startPlayPosition)
                .put("end_position", log.playbackEndPosition)
                .put("duration", log.videoDuration)
                .put("cache_type", log.cacheType)
                .put("cache_size", log.cacheSize)
                .put("pause_count", log.pauseCount)
                .put("seek_count", log.seekActions != null ? log.seekActions.size() : 0)
                .put("buffering_count", log.calBufferingCount())
                .put("definition", log.definition)
                .put("log_time", log.logTime);
        // Error fields are added only when the log carries an error.
        if (log.error != null) {
            record.put("error_code", log.error.code).put("error_msg", log.error.desc);
        }
        // Uses the video-time list, giving e.g. "720p:3000,1080p:5000"; qualityInfos1 is not
        // written here.
        if (log.qualityInfos != null && !log.qualityInfos.isEmpty()) {
            record.put("quality_trace", QualityInfo.buildQualityTrace(log.qualityInfos));
        }
        return record;
    }
}
