/*
 * Implements every PlaybackListener method with an empty body, so a subclass overrides only the
 * events it cares about and silently ignores the rest. Because this is a concrete class, it needs
 * an empty override for each method added to PlaybackListener, or it stops compiling, along with
 * its subclasses.
 */
package com.sina.weibo.player.core;

import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.model.VideoTrack;

/**
 * A PlaybackListener that does nothing on each call; subclasses take the calls they need.
 */
public class PlaybackListenerAdapter implements PlaybackListener {
    /**
     * Overrides in subclasses need no super call, since every method here does nothing.
     */
    @Override
    public void onInitialize(WBMediaPlayer player) {
    }

    @Override
    public void onSourceSet(WBMediaPlayer player, VideoSource source) {
    }

    @Override
    public void onSurfaceSet(WBMediaPlayer player) {
    }

    @Override
    public void onSurfaceChanged(WBMediaPlayer player) {
    }

    @Override
    public void onStart(WBMediaPlayer player) {
    }

    @Override
    public void onPause(WBMediaPlayer player) {
    }

    @Override
    public void onStop(WBMediaPlayer player) {
    }

    @Override
    public void onReset(WBMediaPlayer player) {
    }

    @Override
    public void onRelease(WBMediaPlayer player) {
    }

    @Override
    public void onPrepared(WBMediaPlayer player) {
    }

    @Override
    public void onCodecTypeSelect(WBMediaPlayer player) {
    }

    @Override
    public void onVideoSizeChanged(WBMediaPlayer player, int width, int height) {
    }

    @Override
    public void onProgressUpdate(WBMediaPlayer player, int position, int duration) {
    }

    @Override
    public void onBufferingUpdate(WBMediaPlayer player, int percent) {
    }

    @Override
    public void onCacheUpdate(WBMediaPlayer player, int position, int duration) {
    }

    /**
     * Errors are dropped unless a subclass overrides this.
     */
    @Override
    public void onError(WBMediaPlayer player, int what, int extra, String description) {
    }

    @Override
    public void onInfo(WBMediaPlayer player, int what, int extra) {
    }

    @Override
    public void onFirstFrameStart(WBMediaPlayer player, int what, int extra) {
    }

    @Override
    public void onFrameInfo(WBMediaPlayer player, int dropped) {
    }

    /**
     * This one has no player argument, matching the interface.
     */
    @Override
    public void onVolumeChanged(float volume) {
    }

    /**
     * beforeCompletion and onCompletion are separate calls, so a subclass may override either one
     * alone.
     */
    @Override
    public void beforeCompletion(WBMediaPlayer player) {
    }

    @Override
    public void onCompletion(WBMediaPlayer player) {
    }

    @Override
    public void onLoopPlay(WBMediaPlayer player) {
    }

    @Override
    public void onSeekStart(WBMediaPlayer player) {
    }

    @Override
    public void onSeeking(WBMediaPlayer player, int position, int duration) {
    }

    @Override
    public void onSeekComplete(WBMediaPlayer player, int position, int duration) {
    }

    @Override
    public void onSeekCompleteAndPlay(WBMediaPlayer player) {
    }

    @Override
    public void onTrackChanged(WBMediaPlayer player, VideoTrack oldTrack, VideoTrack newTrack) {
    }

    @Override
    public void onSpeedChanged(WBMediaPlayer player, float oldSpeed, float newSpeed) {
    }
}
