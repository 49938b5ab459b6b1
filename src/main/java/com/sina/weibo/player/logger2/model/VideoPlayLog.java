/*
 * Mutable record of one play session, filled by PlaybackLogger and read by the transformers and
 * uploaders once finished. Fields are public and set directly; the list fields start empty so
 * record methods can add without null checks. The parse and cal methods derive report values from
 * the raw fields, turning unset values into null, "cancel" or 0.
 */
package com.sina.weibo.player.logger2.model;

import android.os.Bundle;

import com.sina.weibo.player.logger2.valid.LogError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.WeiboMediaPlayerHttpStatusStatistics;

/**
 * The record of one play session of one video: what was played, how it started, how long it was
 * watched, and how it ended. PlaybackLogger fills it while the player plays; the log tasks read it.
 */
public class VideoPlayLog {
    public String sessionId;
    public String mediaId;
    public String mediaUuid;
    public String videoUniqueId;
    public String videoSource;
    public String appSource;
    public String businessActionCode;
    public String network;
    public String definition;
    public String startType;
    public String videoCameraMode;
    public int freeType;
    /** "success", "error" or "cancel": how the session ended. */
    public String quitStatus;
    public LogError error;
    public ResolveInfo resolveInfo;
    public Map<String, String> requestHeaders;
    public Bundle playerLog;
    public Bundle deviceCodecInfo;
    public WeiboMediaPlayerHttpStatusStatistics playerHttpStatistics;
    public SceneFps sceneFps;
    /**
     * Video time per quality, added by recordTrackValidPlayDuration; printed as quality_trace.
     */
    public List<QualityInfo> qualityInfos = new ArrayList<>();
    /**
     * Wall time per quality, added by recordTrackValidPlayDuration1 between ticks.
     */
    public List<QualityInfo> qualityInfos1 = new ArrayList<>();
    /**
     * One {from, to} pair per user seek.
     */
    public List<int[]> seekActions = new ArrayList<>();
    /**
     * 0 nothing cached, 2 partly, 3 wholly, as set by recordCacheInfo.
     */
    public int cacheType;
    public long cacheSize;
    public boolean mutePlay;
    public int playCount;
    public int replayCount;
    public int pauseCount;
    public int clickVideoCount;
    public int qualitySwitchCount;
    public int bufferingCount;
    public int startPlayPosition;
    public int playbackEndPosition;
    public int maxPlayPosition;
    public int videoDuration;
    public long validPlayDuration;
    /** When playing was asked for, and how long (ms) the first frame then took; 0 if it never came. */
    public long firstFrameStartTime;
    public long firstFrameTime;
    public long recorderCreateTime;
    public long recorderEndTime;
    public long logTime;
    /** When the watched time of the current track was last counted; 0 while it is not counted. */
    public long trackTickTime;

    /** Null before playing was asked for; then "success" once a frame showed, else how it ended. */
    public String parseFirstFrameStatus() {
        if (firstFrameStartTime <= 0) {
            return null;
        }
        // A frame decides the status before any error does: a frame followed by an error still
        // reports success.
        if (firstFrameTime > 0) {
            return "success";
        }
        return error != null ? "error" : "cancel";
    }

    public long parseFirstFrameTime() {
        return firstFrameTime;
    }

    public int parseMaxPlayPosition() {
        // The greater of the furthest position reached and where playback ended, e.g. 9000 and
        // 7000 give 9000.
        return Math.max(maxPlayPosition, playbackEndPosition);
    }

    /** The player's own count of buffering when it reported one, else the count kept here. */
    public int calBufferingCount() {
        // The engine's value wins whenever the key is present, even when it is 0.
        if (playerLog != null && playerLog.containsKey("video_buf_qe_count")) {
            return playerLog.getInt("video_buf_qe_count");
        }
        return bufferingCount;
    }

    public String calRealFirstFrameStatus() {
        String status = parseFirstFrameStatus();
        // Same as parseFirstFrameStatus but never null.
        return status != null ? status : "cancel";
    }

    public long calRealFirstFrameTime() {
        return firstFrameTime;
    }

    public long calSessionDuration() {
        // Create 1000 and end 1500 give 500; 0 when the session has not ended or the end is not
        // after the start.
        return recorderEndTime > recorderCreateTime ? recorderEndTime - recorderCreateTime : 0;
    }

    public long calSourceResolveDuration() {
        // 0 when there is no resolve info.
        return resolveInfo != null ? resolveInfo.initDuration + resolveInfo.antileechDuration : 0;
    }
}
