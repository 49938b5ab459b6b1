/*
 * Listens to a media player's playback events and turns them into log records through
 * PlaybackLogger, chiefly tracking valid play time. One anchor position, mValidPlayAnchor, marks
 * where the current stretch of counted playback began; events that end a stretch (completion,
 * error, seek, speed change, stop, track change, or a ValidPlayRequest posted on PlayerBus)
 * measure from the anchor to the end position, divide by speed, record the result and move the
 * anchor. The instance registers on PlayerBus when constructed and unregisters on release. When
 * player option 15 is enabled it also runs strategy detection for the player.
 */
package com.sina.weibo.player.logger2;

import android.view.View;

import com.squareup.otto.Subscribe;

import com.sina.weibo.player.config.PlayerOptions;
import com.sina.weibo.player.core.PlaybackListenerAdapter;
import com.sina.weibo.player.core.PlayerPool;
import com.sina.weibo.player.core.WBMediaPlayer;
import com.sina.weibo.player.logger2.model.ValidPlayRequest;
import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.model.VideoTrack;
import com.sina.weibo.player.strategy.PlayerDetectorManager;
import com.sina.weibo.player.strategy.VideoStrategyDetector;
import com.sina.weibo.player.utils.PlayerBus;

import java.util.concurrent.CountDownLatch;

public final class PlayerLogProxy extends PlaybackListenerAdapter {
    public static final String FLAG_NOT_UPLOAD_LOG = "flag_not_upload";
    public static final String FLAG_RESTART_WHEN_COMPLETE = "restart";
    public static final String FLAG_START_ON_DEFINITION_CHANGED = "start_on_definition_changed";
    public static final String FLAG_STOP_PLAYER_CAUSE_CHANGE_DEFINITION = "stop_on_changing_definition";
    /**
     * Extra-info key under which onLoopPlay saves FLAG_RESTART_WHEN_COMPLETE as the start cause.
     */
    public static final String KEY_PLAYER_START_CAUSE = "player_start_cause";
    public static final String KEY_PLAYER_STOP_CAUSE = "player_stop_cause";
    /**
     * -1 means no anchor yet; the accumulate guard requires begin >= 0, so nothing is counted
     * until onInfo sets the anchor from the player's position.
     */
    private int mValidPlayAnchor = -1;
    private final PlayerDetectorManager mPlayerDetectorManager = new PlayerDetectorManager();

    /**
     * Registration lets updateValidPlayDuration receive ValidPlayRequest posts; onRelease undoes
     * it.
     */
    public PlayerLogProxy() {
        PlayerBus.getInstance().register(this);
    }

    /**
     * For a "dashMediaId" play track the player's current track is used instead. A null player
     * yields a null track, and the six-argument overload then does nothing.
     */
    private void accumulateValidPlayDuration(WBMediaPlayer player, int begin, int end, float speed, int newAnchor) {
        VideoSource videoSource = player == null ? null : player.getDataSource();
        VideoTrack videoTrack = videoSource == null ? null : videoSource.getPlayTrack();
        if (videoTrack != null && "dashMediaId".equals(videoTrack.resourceType)) {
            videoTrack = player.getCurrentTrack();
        }
        accumulateValidPlayDuration(player, videoTrack, begin, end, speed, newAnchor);
    }

    @Override
    public void onCacheUpdate(WBMediaPlayer player, int cachedBytes, int totalBytes) {
        PlaybackLogger.recordCacheInfo(player, cachedBytes, totalBytes);
    }

    @Override
    public void onCompletion(WBMediaPlayer player) {
        if (player != null) {
            int end = player.getCurrentPosition();
            float speed = player.getSpeed();
            // The new anchor is 0, so counting after completion starts from the beginning of the
            // media.
            accumulateValidPlayDuration(player, mValidPlayAnchor, end, speed, 0);
            PlaybackLogger.recordTrackValidPlayDuration1(player, false);
            PlaybackLogger.recordOnCompleted(player);
        }
    }

    @Override
    public void onError(WBMediaPlayer player, int what, int extra, String extra1) {
        if (player != null) {
            int end = player.getCurrentPosition();
            float speed = player.getSpeed();
            accumulateValidPlayDuration(player, mValidPlayAnchor, end, speed, 0);
            PlaybackLogger.recordTrackValidPlayDuration1(player, false);
            PlaybackLogger.recordOnError(player, what, extra, extra1);
        }
    }

    @Override
    public void onInfo(WBMediaPlayer player, int what, int extra) {
        // Codes 3 and 10002 set the anchor to the current position, then fall through with 704 to
        // log the source's play track unless it is a dash track; every code is also passed to
        // recordOnPlayerInfo.
        switch (what) {
            case 3:
            case 10002:
                mValidPlayAnchor = player.getCurrentPosition();
                // fall through: these also report the current track
            case 704:
                VideoSource videoSource = player.getDataSource();
                VideoTrack videoTrack = videoSource == null ? null : videoSource.getPlayTrack();
                if (videoTrack != null && !"dashMediaId".equals(videoTrack.resourceType)) {
                    PlaybackLogger.recordOnTrackChanged(player, videoTrack);
                }
                break;
            default:
                break;
        }
        PlaybackLogger.recordOnPlayerInfo(player, what);
    }

    @Override
    public void onInitialize(WBMediaPlayer player) {
        // Option 15 gates this initialisation and the startDetect calls in onSourceSet and onStart
        // alike.
        if (PlayerOptions.isEnable(15)) {
            mPlayerDetectorManager.init(player);
        }
    }

    @Override
    public void onLoopPlay(WBMediaPlayer player) {
        if (player != null) {
            player.saveExtraInfo(KEY_PLAYER_START_CAUSE, FLAG_RESTART_WHEN_COMPLETE);
        }
    }

    @Override
    public void onPause(WBMediaPlayer player) {
        PlaybackLogger.recordTrackValidPlayDuration1(player, false);
        PlaybackLogger.recordPausedCount(player);
    }

    @Override
    public void onPrepared(WBMediaPlayer player) {
        VideoSource videoSource = player.getDataSource();
        View targetView = player.getPlayerView();
        if (videoSource != null && targetView != null) {
            PlaybackLogger.recordHdrCapacities(videoSource, targetView.getContext());
        }
    }

    @Override
    public void onProgressUpdate(WBMediaPlayer player, int pos, int duration) {
        PlaybackLogger.recordTrackValidPlayDuration1(player, true);
    }

    @Override
    public void onRelease(WBMediaPlayer player) {
        // Any exception from unregistering, such as for an instance that is no longer registered,
        // is ignored so release always completes.
        try {
            PlayerBus.getInstance().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSeekCompleteAndPlay(WBMediaPlayer player) {
        if (PlayerOptions.isEnable(59)) {
            PlaybackLogger.recordOnSeekComplete(player);
        }
    }

    @Override
    public void onSeekComplete(WBMediaPlayer player, int currPos, int seekTime) {
    }

    @Override
    public void onSeeking(WBMediaPlayer player, int currPos, int seekTime) {
        PlaybackLogger.recordOnUserSeek(player, currPos, seekTime);
        float speed = player.getSpeed();
        // Time up to the seek start is counted and the anchor jumps to the target. Example: anchor
        // 10000, currPos 25000, speed 1.5, seekTime 60000 records 10000 and sets the anchor to
        // 60000.
        accumulateValidPlayDuration(player, mValidPlayAnchor, currPos, speed, seekTime);
    }

    @Override
    public void onSourceSet(WBMediaPlayer player, VideoSource videoSource) {
        if (PlayerOptions.isEnable(15)) {
            VideoStrategyDetector.getInstance().startDetect(player,mPlayerDetectorManager );
        }
    }

    @Override
    public void onSpeedChanged(WBMediaPlayer player, float oldSpeed, float newSpeed) {
        if (player != null) {
            int end = player.getCurrentPosition();
            // oldSpeed is used because the finished stretch played at the old rate; the anchor
            // then restarts at the current position.
            accumulateValidPlayDuration(player, mValidPlayAnchor, end, oldSpeed, end);
        }
    }

    @Override
    public void onStart(WBMediaPlayer player) {
        if (PlayerOptions.isEnable(15)) {
            VideoStrategyDetector.getInstance().startDetect(player, mPlayerDetectorManager);
        }
        PlaybackLogger.recordOnStart(player);
        PlaybackLogger.recordTrackValidPlayDuration1(player, false);
    }

    @Override
    public void onStop(WBMediaPlayer player) {
        if (player != null) {
            int end = player.getCurrentPosition();
            float speed = player.getSpeed();
            accumulateValidPlayDuration(player, mValidPlayAnchor, end, speed, end);
        }
        PlaybackLogger.recordTrackValidPlayDuration1(player, false);
        PlaybackLogger.recordOnStopped(player);
    }

    @Override
    public void onTrackChanged(WBMediaPlayer player, VideoTrack preTrack, VideoTrack currTrack) {
        // Time is credited to the track that was playing; with a null preTrack nothing is counted
        // and the anchor is left unchanged.
        if (preTrack != null) {
            int end = player.getCurrentPosition();
            float speed = player.getSpeed();
            accumulateValidPlayDuration(player, preTrack, mValidPlayAnchor, end, speed, end);
        }
        PlaybackLogger.recordOnTrackChanged(player, currTrack);
    }

    @Subscribe
    public void updateValidPlayDuration(ValidPlayRequest request) {
        if (request != null) {
            WBMediaPlayer player = PlayerPool.getInstance().findPlayer(request.mediaId);
            if (player != null) {
                int end = player.getCurrentPosition();
                float speed = player.getSpeed();
                accumulateValidPlayDuration(player, mValidPlayAnchor, end, speed, end);
            }
            PlaybackLogger.recordTrackValidPlayDuration1(player, false);
            CountDownLatch latch = request.latch;
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    private void accumulateValidPlayDuration(WBMediaPlayer player, VideoTrack videoTrack, int begin, int end, float speed, int newAnchor) {
        // Skipped for a null player, an unset anchor (-1), an end of 0 or less, or a negative new
        // anchor; in those cases the anchor also stays as it was.
        if (player != null && begin >= 0 && end > 0 && newAnchor >= 0) {
            // The negated test also catches NaN, so zero, negative and NaN speeds all fall back to
            // 1.0.
            if (!(speed > 0)) {
                speed = 1.0f;
            }
            // Example: begin 4000, end 10000, speed 2 gives 3000. A backward span is clamped to 0,
            // and the cast truncates any fraction.
            int validPlayDuration = (int) (Math.max(end - begin, 0) / speed);
            mValidPlayAnchor = newAnchor;
            PlaybackLogger.recordValidPlayDuration(player, validPlayDuration);
            // The overall total is always recorded; the per-track total only when a track is
            // known.
            if (videoTrack != null) {
                PlaybackLogger.recordTrackValidPlayDuration(player, videoTrack, validPlayDuration);
            }
        }
    }
}
