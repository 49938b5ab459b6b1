/*
 * Builds the action-log record for a play. Every record carries act_code "799", the business
 * action code, media identifiers and an ext buffer. fillingExt fills that buffer with play
 * timings, counts, cache and network details, player statistics, resolve info, error code and
 * quality trace from the VideoPlayLog.
 */
package com.sina.weibo.player.logger2.transform;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.ActionExtBuffer;
import com.sina.weibo.player.logger2.model.QualityInfo;
import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.upload.LogRecord;
import com.sina.weibo.player.utils.DeviceUtils;

public final class PlayActionLogTransformer {

    private static void fillingExt(@NonNull VideoPlayLog rawLog, @NonNull ActionExtBuffer buffer) {
        // Most values are copied as they are; is_click is 1 when playCount is positive, mute maps
        // true to 1, and seek_count is 0 when seekActions is null.
        buffer.put("firstframe_status", rawLog.parseFirstFrameStatus())
                .put("quit_status", rawLog.quitStatus)
                .put("firstframe_time", rawLog.parseFirstFrameTime())
                .put("valid_play_duration", rawLog.validPlayDuration)
                .put("startplay_time", rawLog.startPlayPosition)
                .put("playduration", rawLog.parseMaxPlayPosition())
                .put("end_position", rawLog.playbackEndPosition)
                .put("cache_type", rawLog.cacheType)
                .put("cache_size", rawLog.cacheSize)
                .put("free_type", rawLog.freeType)
                .put("duration", rawLog.videoDuration)
                .put("buffering_count", rawLog.calBufferingCount())
                .put("click_play", rawLog.clickVideoCount)
                .put("click_count", rawLog.playCount)
                .put("is_click", rawLog.playCount > 0 ? 1 : 0)
                .put("pause_count", rawLog.pauseCount)
                .put("network", rawLog.network)
                .put("source", rawLog.videoSource)
                .put("sessionid", rawLog.sessionId)
                .put("playuniqueid", rawLog.videoUniqueId)
                .put("seek_count", rawLog.seekActions != null ? rawLog.seekActions.size() : 0)
                .put("replay_count", rawLog.replayCount)
                .put("mute", rawLog.mutePlay ? 1 : 0)
                .put("definition", rawLog.definition)
                .put("definition_toggle_count", rawLog.qualitySwitchCount)
                .put("camera_mode", rawLog.videoCameraMode)
                .put("device_type", DeviceUtils.getDeviceName())
                .put("app_source", rawLog.appSource)
                .put("log_time", rawLog.logTime);
        // Player-side values are added only when a native player bundle was recorded; missing keys
        // read as 0.
        if (rawLog.playerLog != null) {
            long playerAliveDuration = rawLog.playerLog.getLong("video_player_alive_duration");
            long bitrate = rawLog.playerLog.getLong("video_bitrate");
            long downloadSize = rawLog.playerLog.getLong("video_download_size");
            buffer.put("player_alive_duration", playerAliveDuration)
                    .put("bitrate", bitrate)
                    .put("download_size", downloadSize);
        }

        // Written as the constant 1 for every record built here.
        buffer.put("log_create_opt", 1);
        buffer.put("real_firstframe_status", rawLog.calRealFirstFrameStatus());
        buffer.put("real_firstframe_time", rawLog.calRealFirstFrameTime());
        buffer.put("video_source_resolve_duration", rawLog.calSourceResolveDuration());
        buffer.put("video_log_session_start_time", rawLog.recorderCreateTime);
        buffer.put("video_log_session_end_time", rawLog.recorderEndTime);
        buffer.put("video_log_session_duration", rawLog.calSessionDuration());
        buffer.put("video_start_type", rawLog.startType);
        if (rawLog.resolveInfo != null) {
            // Init duration is reported only when positive.
            if (rawLog.resolveInfo.initDuration > 0) {
                buffer.put("video_init_duration", rawLog.resolveInfo.initDuration);
            }
            // A manifest cache type takes precedence; the fetch error code is written only when
            // there is no cache type and the code is nonzero, so the two never appear together.
            if (!TextUtils.isEmpty(rawLog.resolveInfo.manifestCacheType)) {
                buffer.put("video_manifest_cache_type", rawLog.resolveInfo.manifestCacheType);
            } else if (rawLog.resolveInfo.manifestLoadErrorCode != 0) {
                buffer.put("video_manifest_fetch_error_code", rawLog
                        .resolveInfo.manifestLoadErrorCode);
            }
        }
        if (rawLog.error != null) {
            buffer.put("video_error_info_code", rawLog.error.code);
        }
        // The quality trace is added only when at least one quality entry exists.
        if (rawLog.qualityInfos != null && !rawLog.qualityInfos.isEmpty()) {
            buffer.put("video_quality_trace", QualityInfo.buildQualityTrace(rawLog.qualityInfos));
        }
    }

    /**
     * The ext buffer is filled first, then attached under "ext". logType becomes the record type
     * as given.
     */
    public static LogRecord transform(@NonNull String logType, @NonNull VideoPlayLog rawLog) {
        ActionExtBuffer buffer = new ActionExtBuffer();
        fillingExt(rawLog, buffer);

        LogRecord record = new LogRecord(logType);
        record.put("act_code", "799");
        record.put("business_action_code", rawLog.businessActionCode);
        record.put("ext", buffer);
        record.put("media_id", rawLog.mediaId);
        record.put("media_uuid", rawLog.mediaUuid);
        return record;
    }

}
