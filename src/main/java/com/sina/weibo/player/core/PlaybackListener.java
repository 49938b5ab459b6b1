/*
 * Callback contract for player events. Every call except onVolumeChanged carries the WBMediaPlayer
 * that sent it, so one listener can serve several players. PlaybackListenerAdapter gives empty
 * bodies for implementers that need only a few calls.
 */
package com.sina.weibo.player.core;

import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.model.VideoTrack;

/**
 * Everything a player reports while it plays, in the order BaseMediaPlayer tells its listeners.
 */
public interface PlaybackListener {
    void onInitialize(WBMediaPlayer player);

    void onSourceSet(WBMediaPlayer player, VideoSource source);

    void onSurfaceSet(WBMediaPlayer player);

    void onSurfaceChanged(WBMediaPlayer player);

    void onStart(WBMediaPlayer player);

    void onPause(WBMediaPlayer player);

    void onStop(WBMediaPlayer player);

    void onReset(WBMediaPlayer player);

    void onRelease(WBMediaPlayer player);

    void onPrepared(WBMediaPlayer player);

    void onCodecTypeSelect(WBMediaPlayer player);

    void onVideoSizeChanged(WBMediaPlayer player, int width, int height);

    void onProgressUpdate(WBMediaPlayer player, int position, int duration);

    void onBufferingUpdate(WBMediaPlayer player, int percent);

    void onCacheUpdate(WBMediaPlayer player, int position, int duration);

    void onError(WBMediaPlayer player, int what, int extra, String description);

    void onInfo(WBMediaPlayer player, int what, int extra);

    void onFirstFrameStart(WBMediaPlayer player, int what, int extra);

    void onFrameInfo(WBMediaPlayer player, int dropped);

    /**
     * This is the only call without the player, so a listener added to several players cannot tell
     * from it which one changed volume.
     */
    void onVolumeChanged(float volume);

    void beforeCompletion(WBMediaPlayer player);

    void onCompletion(WBMediaPlayer player);

    void onLoopPlay(WBMediaPlayer player);

    void onSeekStart(WBMediaPlayer player);

    void onSeeking(WBMediaPlayer player, int position, int duration);

    void onSeekComplete(WBMediaPlayer player, int position, int duration);

    void onSeekCompleteAndPlay(WBMediaPlayer player);

    /**
     * Both the old and the new track are passed, so a listener need not remember the previous
     * track itself.
     */
    void onTrackChanged(WBMediaPlayer player, VideoTrack oldTrack, VideoTrack newTrack);

    /**
     * Both speeds are passed, as with tracks, so a listener can compare them without keeping
     * state.
     */
    void onSpeedChanged(WBMediaPlayer player, float oldSpeed, float newSpeed);
}
