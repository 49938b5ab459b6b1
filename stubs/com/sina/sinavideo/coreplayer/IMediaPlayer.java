// Stand-in for the player plug-in's media-player interface (part of the native LQ player engine,
// which no registry serves): the calls and events of one player that LQMediaPlayer takes and
// LQVideoView hands on; called members only.
package com.sina.sinavideo.coreplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Map;

public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnTimedTextListener {
    }

    interface OnDecoderTypeChangedListener {
        void onDecocderTypeChanged(int decoderType);
    }

    interface onProgressUpdateListener {
    }

    interface onFirstFrameDrawListener {
        void onFirstFrameWillDraw(IMediaPlayer mp);

        void onFirstFrameDidDraw(IMediaPlayer mp);
    }

    interface OnVideoOpenedListener {
        void onVideoOpened(IMediaPlayer mp);
    }

    interface OnVideoRecordListener {
    }

    interface OnPlayStatusChangedListener {
    }

    void setDisplay(SurfaceView sv);

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    float getVideoAspectRatio();

    boolean isPlaying();

    void pause() throws IllegalStateException;

    void prepare() throws IOException, IllegalStateException;

    void prepareAsync() throws IllegalStateException;

    void release();

    void reset();

    void seekTo(int msec, boolean precise) throws IllegalStateException;

    void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(String path, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnTimedTextListener(OnTimedTextListener listener);

    void setOnDecoderTypeChangedListener(OnDecoderTypeChangedListener listener);

    void setOnProgressUpdateListener(onProgressUpdateListener listener);

    void setSurface(Surface surface);

    void setVolume(float leftVolume, float rightVolume);

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    int getCurrentPosition();

    int getDuration();
}
