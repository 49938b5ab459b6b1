package com.sina.wbsupergroup.expose.video;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

/**
 * Every IMediaPlayer listener type is handed this wrapper back. Positions are read as int, but
 * seekTo and setStartTime accept long. The video size listener is registered through
 * onVideoSizeChangedListener, which lacks the set prefix of its siblings.
 */
public interface IMediaPlayerWrapper {
    /**
     * onInfo
     *
     * @param listener IMediaPlayer.OnInfoListener;
     */
    void setOnInfoListener(IMediaPlayer.OnInfoListener listener);

    /**
     * onPrepared
     *
     * @param listener IMediaPlayer.OnPreparedListener;
     */
    void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener);

    /**
     * setOnCompletionListener
     *
     * @param listener IMediaPlayer.OnCompletionListener;
     */
    void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener);

    /**
     * setOnBufferingUpdateListener
     *
     * @param listener IMediaPlayer.OnBufferingUpdateListener;
     */
    void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener);

    /**
     * setOnSeekCompleteListener
     *
     * @param listener IMediaPlayer.OnSeekCompleteListener;
     */
    void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener);

    /**
     * setOnErrorListener
     *
     * @param listener IMediaPlayer.OnErrorListener;
     */
    void setOnErrorListener(IMediaPlayer.OnErrorListener listener);

    /**
     * onVideoSizeChangedListener
     *
     * @param listener IMediaPlayer.OnVideoSizeChangedListener;
     */
    void onVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener);



    /**
     * init;
     * @return boolean
     */
    boolean init();

    /**
     * isChangeSystemVolume
     *
     * @return boolean
     */
    boolean isChangeSystemVolume();
    /**
     * changeOrientation
     *
     * @param orientation int;
     */
    void changeOrientation(int orientation);

    /**
     * setDisplayMode;
     *
     * @param displayMode int;
     */
    void setDisplayMode(int displayMode);

    /**
     * reset;
     */
    void reset();

    /**
     * pause;
     */
    void pause();

    /**
     * play;
     */
    void start();

    /**
     * stop;
     */
    void stop();

    /**
     * release
     */
    void release();

    /**
     * setSurface
     * @param surface Surface;
     */
    void setSurface(Surface surface);

    /**
     * devReset
     *
     * @param dev Object;
     */
    void devReset(Object dev);

    /**
     * setAudioStreamType
     * @param audioStreamType int;
     */
    void setAudioStreamType(int audioStreamType);

    /**
     * getCurrentPosition;
     *
     * @return int;
     */
    int getCurrentPosition();

    /**
     * getDuration;
     *
     * @return int;
     */
    int getDuration();

    /**
     * isPlaying;
     *
     * @return boolean;
     */
    boolean isPlaying();

    /**
     * setLooping;
     *
     * @param isLooping boolean;
     */
    void setLooping(boolean isLooping);

    /**
     * setVolume;
     *
     * @param UserZ float;
     * @param UserY float;
     */
    void setVolume(float UserZ, float UserY);

    /**
     * getVideoWidth;
     *
     * @return int;
     */
    int getVideoWidth();

    /**
     * getVideoHeight
     *
     * @return int;
     */
    int getVideoHeight();

    /**
     * seekTo;
     */
    void seekTo(long startTime);

    /**
     * setStartTime;
     * @param msec long;
     */
    void setStartTime(long msec);


    /**
     * setDataSourceWithCacheKey;
     *
     * @param url         String;
     * @param cacheKey    String;
     * @param fileName    String;
     * @param listener    OnDataSourceReadyListener
     */
    void setDataSource(String url, String cacheKey, String fileName, IMediaPlayer.OnDataSourceReadyListener listener);

    /**
     * @param path
     * @deprecated
     */
    @Deprecated
    void setDataSource(String path);

    /**
     *  getCacheUrl;
     *
     * @return String;
     */
    String getCacheUrl(Object dev);

    /**
     * prepareAsync;
     */
    void prepareAsync();

    /**
     * setAudioFocus;
     *
     * @param focus boolean;
     */
    void setAudioFocus(boolean focus);

    /**
     * Pairs with setAudioFocus: that call passes a focus flag, while this listener receives a
     * stopped flag on focus changes.
     */
    void setOnAudioFocusChangedListener(IMediaPlayer.OnAudioFocusChanged onAudioFocusChangedListener);

    /**
     * Needs an Activity, not a plain Context. The listener's onFinished carries a parent view and
     * SurfaceTexture plus a success flag, and onError carries a message string.
     */
    View getMediaParentView(Activity context, IMediaPlayer.OnInitListener listener);

    /**
     * Takes an Activity, matching getMediaParentView.
     */
    SurfaceTexture getSurfaceTexture(Activity activity);
}
