/*
 * Builds one VideoPlayLog per player and stores it in the player's extra info under KEY_LOG, so
 * each player has at most one open log. The time a video is asked to open is parked on its
 * VideoSource and moved into the log when the log is created, so time to first frame counts from
 * the request rather than from the first event. Most record methods create the log on demand
 * through ensureLog; stop and complete only close a log that exists, while an error creates one if
 * needed. finish stamps end times and positions, detaches the log and hands it to
 * UploadVideoLogTask.
 */
package com.sina.weibo.player.logger2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.core.PlayerPool;
import com.sina.weibo.player.core.WBMediaPlayer;
import com.sina.weibo.player.logger2.model.QualityInfo;
import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.task.UploadVideoLogTask;
import com.sina.weibo.player.logger2.valid.LogError;
import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.model.VideoTrack;
import com.sina.weibo.player.net.NetUtils;
import com.sina.weibo.player.strategy.HttpHeadersUtils;
import com.sina.weibo.player.utils.ThreadPoolManager;

import java.util.List;
import java.util.UUID;

/**
 * Keeps the play log of each player (in the player's extra info) and fills it from what the player
 * reports. A session starts with the first record of a player and ends when it stops, completes
 * or fails; the finished log then goes to the upload task, once the app has set up WBPlayerSDK.
 */
public class PlaybackLogger {
    /**
     * Extra-info key holding the open log; removing it in finish is what lets the next event start
     * a new session.
     */
    private static final String KEY_LOG = "video_play_log";
    /**
     * Business-info key on the VideoSource for the open request time; it is removed when read, so
     * one request seeds only one log.
     */
    private static final String KEY_OPEN_TIME = "video_play_log_open_time";

    /**
     * A random UUID with its dashes removed: 32 hex characters.
     */
    public static String generateLogSession() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static VideoPlayLog logOf(WBMediaPlayer player) {
        return player != null ? player.getExtraInfo(KEY_LOG, VideoPlayLog.class) : null;
    }

    /**
     * Creates and attaches the log on first use; later calls return the same object until finish
     * removes it.
     */
    private static VideoPlayLog ensureLog(WBMediaPlayer player) {
        if (player == null) {
            return null;
        }
        VideoPlayLog log = logOf(player);
        if (log == null) {
            log = new VideoPlayLog();
            long now = System.currentTimeMillis();
            log.sessionId = generateLogSession();
            log.recorderCreateTime = now;
            log.network = NetUtils.getNetworkClass();
            VideoSource source = player.getDataSource();
            Long openTime = null;
            if (source != null) {
                log.mediaId = source.getUniqueId();
                log.videoUniqueId = source.getUniqueId();
                log.videoSource = source.getVideoType();
                openTime = source.removeBusinessInfo(KEY_OPEN_TIME, Long.class);
            }
            // With a parked open time of 1000 and a log made at 1200, timing starts at 1000; with
            // none it starts at 1200.
            log.firstFrameStartTime = openTime != null ? openTime : now;
            player.saveExtraInfo(KEY_LOG, log);
        }
        return log;
    }

    /**
     * Null when no pooled player plays mediaId or that player has no open log.
     */
    public static String getPlayingVideoSessionId(String mediaId) {
        VideoPlayLog log = logOf(PlayerPool.getInstance().findPlayer(mediaId));
        return log != null ? log.sessionId : null;
    }

    /** The video is asked to play: the time to its first frame counts from here. */
    public static void recordOnOpenVideo(VideoSource source, Context context) {
        if (source != null) {
            source.putBusinessInfo(KEY_OPEN_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Drops the parked open time so a canceled resolve does not seed the next log's first-frame
     * timing.
     */
    public static void recordOnResolveCanceled2(VideoSource source) {
        if (source != null) {
            source.removeBusinessInfo(KEY_OPEN_TIME, Long.class);
        }
    }

    /**
     * Only the header string is kept, parsed into a map, and url is not stored; nothing is
     * recorded unless the player for mediaId already has a log.
     */
    public static void recordOnPlayerRequest(String mediaId, String url, String header) {
        VideoPlayLog log = logOf(PlayerPool.getInstance().findPlayer(mediaId));
        if (log != null) {
            log.requestHeaders = HttpHeadersUtils.parseHttpHeaders(header);
        }
    }

    /**
     * Stored under video_http_response in playerLog, which PlayPerformanceLogUploader later copies
     * out key by key.
     */
    public static void recordOnPlayerResponse(String mediaId, String response) {
        VideoPlayLog log = logOf(PlayerPool.getInstance().findPlayer(mediaId));
        if (log != null) {
            if (log.playerLog == null) {
                log.playerLog = new Bundle();
            }
            log.playerLog.putString("video_http_response", response);
        }
    }

    /** Cache type: 0 nothing cached, 2 partly, 3 wholly. */
    public static void recordCacheInfo(WBMediaPlayer player, int cached, int total) {
        VideoPlayLog log = ensureLog(player);
        if (log != null) {
            log.cacheSize = Math.max(cached, 0);
            // cached 0 gives 0; 500 of 1000 gives 2; 1000 of 1000 gives 3; any positive cached
            // with an unknown total of 0 gives 2.
            log.cacheType = cached <= 0 ? 0 : (total > 0 && cached >= total ? 3 : 2);
        }
    }

    /** Notes on the video whether the screen it plays on shows HDR. */
    public static void recordHdrCapacities(VideoSource source, Context context) {
        // Display.isHdr exists only from API 26 (O), hence the version check.
        if (source == null || context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        if (display != null) {
            // Stored on the source under display_hdr, not in the log.
            source.putBusinessInfo("display_hdr", display.isHdr());
        }
    }

    public static void recordOnStart(WBMediaPlayer player) {
        VideoPlayLog log = ensureLog(player);
        if (log == null) return;
        // Only the first start of a session records where playback began; later starts after
        // pauses or replays leave it alone.
        if (log.playCount == 0) {
            log.startPlayPosition = player.getCurrentPosition();
        }
        log.playCount++;
        // The cause flag is consumed, so it counts toward one start at most; a start after
        // completion adds to both playCount and replayCount.
        String cause = player.removeExtraInfo(PlayerLogProxy.KEY_PLAYER_START_CAUSE, String.class);
        if (PlayerLogProxy.FLAG_RESTART_WHEN_COMPLETE.equals(cause)) {
            log.replayCount++;
        }
    }

    /** 3: the first frame shows; 701: buffering starts. */
    public static void recordOnPlayerInfo(WBMediaPlayer player, int what) {
        VideoPlayLog log = ensureLog(player);
        if (log == null) return;
        // Only the first such event of a session is timed, and Math.max keeps the result at least
        // 1 ms so 0 still means no frame, e.g. start 1000 and now 1000 give 1.
        if (what == 3 && log.firstFrameTime == 0) {
            log.firstFrameTime = Math.max(System.currentTimeMillis() - log.firstFrameStartTime, 1);
        } else if (what == 701) {
            log.bufferingCount++;
        }
    }

    public static void recordPausedCount(WBMediaPlayer player) {
        VideoPlayLog log = ensureLog(player);
        if (log != null) log.pauseCount++;
    }

    public static void recordOnUserSeek(WBMediaPlayer player, int from, int to) {
        VideoPlayLog log = ensureLog(player);
        // Each seek is kept as a {from, to} pair; the video record reports only how many there
        // were.
        if (log != null) log.seekActions.add(new int[]{from, to});
    }

    public static void recordOnSeekComplete(WBMediaPlayer player) {
        VideoPlayLog log = ensureLog(player);
        // Keeps the furthest position reached as seeks complete; finish also folds in the end
        // position.
        if (log != null) log.maxPlayPosition = Math.max(log.maxPlayPosition, player.getCurrentPosition());
    }

    /** The quality played changed to the track's: counted as a switch after the first. */
    public static void recordOnTrackChanged(WBMediaPlayer player, VideoTrack track) {
        VideoPlayLog log = ensureLog(player);
        if (log == null || track == null) return;
        // The first track only sets the label; later ones count a switch only when it differs,
        // e.g. 720p, 720p, 1080p counts one.
        if (log.definition != null && !log.definition.equals(track.qualityLabel)) {
            log.qualitySwitchCount++;
        }
        log.definition = track.qualityLabel;
    }

    public static void recordValidPlayDuration(WBMediaPlayer player, int duration) {
        VideoPlayLog log = ensureLog(player);
        // Negative durations add nothing.
        if (log != null) log.validPlayDuration += Math.max(duration, 0);
    }

    /** Adds watched time (video time) to the track's quality. */
    public static void recordTrackValidPlayDuration(WBMediaPlayer player, VideoTrack track, int duration) {
        VideoPlayLog log = ensureLog(player);
        // Goes into qualityInfos, which the video record prints as quality_trace.
        if (log != null && track != null) addQualityTime(log.qualityInfos, track.qualityLabel, duration);
    }

    /**
     * Counts the wall time since the last call to the quality playing; playing tells whether to
     * go on counting from now.
     */
    public static void recordTrackValidPlayDuration1(WBMediaPlayer player, boolean playing) {
        VideoPlayLog log = ensureLog(player);
        if (log == null) return;
        long now = System.currentTimeMillis();
        // A tick of 0 means counting was stopped, so that span is skipped; a tick at 1000 and a
        // call at 4000 add 3000 ms to the current definition.
        if (log.trackTickTime > 0) {
            addQualityTime(log.qualityInfos1, log.definition, now - log.trackTickTime);
        }
        // Restarting the tick at now keeps the same span from being counted twice.
        log.trackTickTime = playing ? now : 0;
    }

    /**
     * Adds to the last entry when its label matches, else appends one, so the list keeps the order
     * played: 720p, 1080p, 720p stays three entries.
     */
    private static void addQualityTime(List<QualityInfo> infos, String label, long duration) {
        QualityInfo last = infos.isEmpty() ? null : infos.get(infos.size() - 1);
        if (last == null || !QualityInfo.isSameQuality(last, new QualityInfo(label))) {
            last = new QualityInfo(label);
            infos.add(last);
        }
        last.validDuration += Math.max(duration, 0);
    }

    public static void recordOnStopped(WBMediaPlayer player) {
        VideoPlayLog log = logOf(player);
        if (log != null) {
            // A stop after the first frame counts as success, before it as cancel; without an open
            // log nothing happens, so a second stop does not log again.
            log.quitStatus = log.firstFrameTime > 0 ? "success" : "cancel";
            finish(player, log);
        }
    }

    public static void recordOnCompleted(WBMediaPlayer player) {
        VideoPlayLog log = logOf(player);
        if (log != null) {
            log.quitStatus = "success";
            finish(player, log);
        }
    }

    public static void recordOnError(WBMediaPlayer player, int what, int extra, String description) {
        // Unlike stop and complete, an error opens a log if none exists, so an error before any
        // other event is still reported.
        VideoPlayLog log = ensureLog(player);
        if (log != null) {
            // extra -5 with "timeout" gives "-5 timeout"; a null description leaves just "-5".
            log.error = new LogError(what, extra + (description != null ? " " + description : ""));
            log.quitStatus = "error";
            finish(player, log);
        }
    }

    private static void finish(WBMediaPlayer player, final VideoPlayLog log) {
        long now = System.currentTimeMillis();
        log.recorderEndTime = now;
        log.logTime = now;
        // Negative positions and durations from the player are clamped to 0.
        log.playbackEndPosition = Math.max(player.getCurrentPosition(), 0);
        log.maxPlayPosition = Math.max(log.maxPlayPosition, log.playbackEndPosition);
        log.videoDuration = Math.max(player.getDuration(), 0);
        // Detached before upload so later events on this player start a new session instead of
        // changing the log being uploaded.
        player.removeExtraInfo(KEY_LOG, VideoPlayLog.class);
        // Without a context the finished log is dropped; otherwise the upload task is handed to
        // ThreadPoolManager.
        if (WBPlayerSDK.globalConfig().context() != null) {
            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    new UploadVideoLogTask().execute(log);
                }
            });
        }
    }
}
