/*
 * Adapts a WBIjkPlayer to the app's IMediaPlayerWrapper interface. init() must run first: it
 * creates the player and a WBPlayBackListener bound to this wrapper, then registers that listener
 * on the player. Listener setters store callbacks on the WBPlayBackListener, while playback calls
 * such as setting the source, prepareAsync, start, seekTo, pause, stop and release are forwarded
 * to the player. Before init, each forwarding call does nothing, and the getters report false or
 * 0.
 */
package com.sina.wbsupergroup.ext_media;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import com.sina.wbsupergroup.expose.video.IMediaPlayer;
import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.video.view.VideoPlayTextureView;
import com.sina.weibo.player.ijk.WBIjkPlayer;
import com.sina.weibo.player.model.VideoSource;

public class WBMediaManager implements IMediaPlayerWrapper {
    /**
     * Created in init() and null until then; every method that uses it checks for null first.
     */
    private WBIjkPlayer wbIjkPlayer = null;
    private WBPlayBackListener wbPlayBackListener = null;

    @Override
    public boolean init() {
        // Calling init again creates a fresh player and listener, and later calls on this wrapper
        // go to the new pair.
        wbIjkPlayer = new WBIjkPlayer();
        wbPlayBackListener = new WBPlayBackListener(this);
        wbIjkPlayer.addPlaybackListener(wbPlayBackListener);
        return true;
    }


    @Override
    public void changeOrientation(int orientation) {

    }

    @Override
    public SurfaceTexture getSurfaceTexture(Activity activity) {
        return null;
    }

    @Override
    public String getCacheUrl(Object wholeUrl) {
        return null;
    }

    @Override
    public View getMediaParentView(Activity activity, IMediaPlayer.OnInitListener listener) {
        // The new texture view reaches the caller only through the listener, called synchronously
        // with null and false as the other arguments, while the method itself returns null.
        listener.onFinished(new VideoPlayTextureView(activity), null, false);
        return null;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        // Callbacks set before init() are dropped rather than stored, because wbPlayBackListener
        // is still null.
        if (wbPlayBackListener != null) {
            wbPlayBackListener.setOnInfoListener(listener);
        }
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        if (wbPlayBackListener != null) {
            wbPlayBackListener.setOnErrorListener(listener);
        }
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        if (wbPlayBackListener != null) {
            wbPlayBackListener.setOnPreparedListener(listener);
        }
    }

    @Override
    public void setOnAudioFocusChangedListener(IMediaPlayer.OnAudioFocusChanged listener) {

    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        if (wbPlayBackListener != null) {
            wbPlayBackListener.setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public void onVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        if (wbPlayBackListener != null) {
            wbPlayBackListener.setOnBufferingUpdateListener(listener);
        }
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        if (wbPlayBackListener != null) {
            wbPlayBackListener.setOnCompletionListener(listener);
        }
    }

    @Override
    public void setDataSource(String cachePath, String wholeUrl, String key, IMediaPlayer.OnDataSourceReadyListener listener) {
        if (wbIjkPlayer != null){
            // The source is created from wholeUrl and given cachePath as its path, so playback can
            // use the cached file for that URL.
            VideoSource videoSource = VideoSource.create(wholeUrl);
            videoSource.setPath(cachePath);
            wbIjkPlayer.setDataSource(videoSource);
            // onReady fires at once on the calling thread, before prepareAsync, and only if init()
            // has run; otherwise the listener is never called.
            listener.onReady(WBMediaManager.this);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (wbIjkPlayer != null){
            // The player takes a single volume value here, taken from leftVolume.
            wbIjkPlayer.setVolume(leftVolume);
        }
    }

    @Override
    public boolean isChangeSystemVolume() {
        return false;
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (wbIjkPlayer != null){
            wbIjkPlayer.setLooping(isLooping);
        }
    }

    @Override
    public void prepareAsync() {
        if (wbIjkPlayer != null){
            wbIjkPlayer.prepareAsync();
        }
    }

    @Override
    public void setAudioStreamType(int type) {

    }

    @Override
    public void seekTo(long position) {
        if (wbIjkPlayer != null){
            // The narrowing cast keeps only the low 32 bits, so positions beyond the int range
            // wrap around.
            wbIjkPlayer.seekTo((int) position);
        }
    }

    @Override
    public void reset() {
        if (wbIjkPlayer != null){
            wbIjkPlayer.reset();
        }
    }

    @Override
    public void release() {
        if (wbIjkPlayer != null){
            wbIjkPlayer.release();
        }
    }

    @Override
    public void pause() {
        if (wbIjkPlayer != null){
            wbIjkPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        if (wbIjkPlayer != null){
           return wbIjkPlayer.isPlaying();
        }
        // Without a player, the wrapper reports not playing, and the size, position and duration
        // getters below return 0.
        return false;
    }

    @Override
    public int getVideoWidth() {
        if (wbIjkPlayer != null){
            return wbIjkPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (wbIjkPlayer != null){
            return wbIjkPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public void devReset(Object device) {

    }

    @Override
    public int getCurrentPosition() {
        if (wbIjkPlayer != null){
            return wbIjkPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void start() {
        if (wbIjkPlayer != null){
            wbIjkPlayer.start();
        }
    }

    @Override
    public void setDataSource(String path) {

    }

    @Override
    public void setStartTime(long startTime) {
        if (wbIjkPlayer != null){
            // As in seekTo, the long start time is cast to int, so values past the int range wrap.
            wbIjkPlayer.setStartOffset((int) startTime);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (wbIjkPlayer != null){
            // The surface is handed straight to the player; before init() it is dropped and has to
            // be set again afterwards.
            wbIjkPlayer.setSurface(surface);
        }
    }

    @Override
    public int getDuration() {
        if (wbIjkPlayer != null){
            return wbIjkPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void stop() {
        if (wbIjkPlayer != null){
            wbIjkPlayer.stop();
        }
    }

    @Override
    public void setDisplayMode(int displayMode) {
        if (wbIjkPlayer != null) {
            // displayMode goes straight through as the player's video scaling mode, so callers
            // must pass values that mode accepts.
            wbIjkPlayer.setVideoScalingMode(displayMode);
        }
    }

    @Override
    public void setAudioFocus(boolean hasAudioFocus) {

    }

}
