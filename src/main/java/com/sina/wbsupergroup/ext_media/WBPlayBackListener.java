/*
 * Adapts the player's PlaybackListener callbacks to the app's IMediaPlayer listener interfaces.
 * Each forwarding callback checks its own optional listener slot and passes the wrapper given at
 * construction, not the WBMediaPlayer that raised the event, so subscribers only ever see the
 * wrapper. The eight slots are filled independently through setters, and a slot left null means
 * that event is dropped. A callback reads whichever listener is in its slot at the moment it
 * fires, so listeners may be set or replaced at any time.
 */
package com.sina.wbsupergroup.ext_media;

import com.sina.wbsupergroup.expose.video.IMediaPlayer;
import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.weibo.player.core.PlaybackListener;
import com.sina.weibo.player.core.WBMediaPlayer;
import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.model.VideoTrack;

public class WBPlayBackListener implements PlaybackListener {

    /**
     * Handed to every forwarded listener in place of the reporting player; assigned once in the
     * constructor and never changed here.
     */
    private IMediaPlayerWrapper wrapper;

    public WBPlayBackListener(IMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onCodecTypeSelect(WBMediaPlayer player) {
        // The null check makes each listener optional: with no listener set, the event is silently
        // ignored.
        if (mOnMediaCodecTypeListener != null){
            mOnMediaCodecTypeListener.onCodecTypeSelect(wrapper);
        }
    }

    /**
     * This callback and the other empty-bodied ones fulfil the PlaybackListener contract but
     * forward nothing, so track, speed, source, surface, volume, lifecycle, progress and frame
     * events never reach an IMediaPlayer listener.
     */
    @Override
    public void onTrackChanged(WBMediaPlayer player, VideoTrack oldTrack, VideoTrack newTrack) {

    }

    @Override
    public void onSpeedChanged(WBMediaPlayer player, float oldSpeed, float newSpeed) {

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
    public void onVolumeChanged(float mVolume) {

    }

    @Override
    public void onInitialize(WBMediaPlayer player) {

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
    public void onLoopPlay(WBMediaPlayer player) {

    }

    @Override
    public void onPrepared(WBMediaPlayer player) {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(wrapper);
        }
    }

    @Override
    public void onCacheUpdate(WBMediaPlayer player, int currentPosition, int duration) {

    }

    @Override
    public void onBufferingUpdate(WBMediaPlayer player, int percent) {
        // The buffering percent is passed through unchanged, next to the wrapper.
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(wrapper, percent);
        }
    }

    @Override
    public void onVideoSizeChanged(WBMediaPlayer player, int width, int height) {
        if (mOnVideoSizeChangedListener != null) {
            // This callback supplies only width and height, so the last two arguments of the
            // IMediaPlayer size callback receive 0; a 1280x720 report reaches the listener as
            // (wrapper, 1280, 720, 0, 0).
            mOnVideoSizeChangedListener.onVideoSizeChanged(wrapper, width, height, 0, 0);
        }
    }

    @Override
    public void onProgressUpdate(WBMediaPlayer player, int currentPosition, int duration) {

    }

    @Override
    public void onSeekStart(WBMediaPlayer player) {

    }

    @Override
    public void onSeeking(WBMediaPlayer player, int position, int duration) {

    }

    @Override
    public void onSeekComplete(WBMediaPlayer player, int position, int duration) {
        // The seek position and duration are dropped; the listener receives only the wrapper.
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(wrapper);
        }
    }

    @Override
    public void onSeekCompleteAndPlay(WBMediaPlayer player) {

    }

    @Override
    public void onFirstFrameStart(WBMediaPlayer player, int firstFrame, int cost) {

    }

    @Override
    public void onFrameInfo(WBMediaPlayer player, int dropped) {

    }

    @Override
    public void beforeCompletion(WBMediaPlayer player) {

    }

    @Override
    public void onCompletion(WBMediaPlayer player) {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(wrapper);
        }
    }

    @Override
    public void onError(WBMediaPlayer player, int what, int extra, String description) {
        if (mOnErrorListener != null) {
            // The error codes and description are passed on as received, so the listener sees the
            // same what, extra and description values.
            mOnErrorListener.onError(wrapper, what, extra, description);
        }
    }

    @Override
    public void onInfo(WBMediaPlayer player, int what, int extra) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(wrapper, what, extra);
        }
    }

    /**
     * Each slot holds at most one listener. Calling its setter replaces the previous one, and
     * passing null switches forwarding off for that event.
     */
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnMediaCodecTypeListener mOnMediaCodecTypeListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public void setOnBufferingUpdateListener(
            IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener) {
        this.mOnBufferingUpdateListener = mOnBufferingUpdateListener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener mOnCompletionListener) {
        this.mOnCompletionListener = mOnCompletionListener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener mOnErrorListener) {
        this.mOnErrorListener = mOnErrorListener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener mOnInfoListener) {
        this.mOnInfoListener = mOnInfoListener;
    }

    public void setOnMediaCodecTypeListener(
            IMediaPlayer.OnMediaCodecTypeListener mOnMediaCodecTypeListener) {
        this.mOnMediaCodecTypeListener = mOnMediaCodecTypeListener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener mOnPreparedListener) {
        this.mOnPreparedListener = mOnPreparedListener;
    }

    public void setOnSeekCompleteListener(
            IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener) {
        this.mOnSeekCompleteListener = mOnSeekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(
            IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener) {
        this.mOnVideoSizeChangedListener = mOnVideoSizeChangedListener;
    }
}
