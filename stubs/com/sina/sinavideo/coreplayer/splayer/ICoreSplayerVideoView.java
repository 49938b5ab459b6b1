// Stand-in for the player plug-in's core video-view interface (part of the native player engine,
// which no registry serves): the calls a player view such as LQVideoView takes, its
// controls' among them.
package com.sina.sinavideo.coreplayer.splayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.sina.sinavideo.coreplayer.IMediaPlayer;
import com.sina.sinavideo.coreplayer.ISinaMediaController;
import com.sina.sinavideo.coreplayer.IVDVideoUrlFilter;
import com.sina.sinavideo.coreplayer.lqplayer.FirstFrameInfo;
import com.sina.sinavideo.coreplayer.lqplayer.LQPeriodicStatusInfo;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.util.Map;

public interface ICoreSplayerVideoView extends ISinaMediaController.ISinaMediaPlayerControl {
    /** The controls seek without asking for a precise position. */
    @Override
    default void seekTo(long pos) {
        seekTo(pos, false);
    }

    void initialize(Context context);

    boolean hasMediaPlayer();

    void release();

    int getVideoWidth();

    int getVideoHeight();

    View createViceView();

    void pause();

    void suspend();

    void resume();

    void start();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long msec, boolean isForceNearByKeyFrame);

    boolean isPlaying();

    boolean isPlayEnd();

    boolean isBuffering();

    int getBufferPercentage();

    String getCacheRequestInfo();

    String getZurl();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    boolean setPlaySpeed(float speed);

    void setFloatWindow(boolean isFloatWindow);

    void getNativeInfo(SMediaInfo mediaInfo);

    void getPeriodicStatusInfo(LQPeriodicStatusInfo info);

    boolean getFirstFrameInfo(FirstFrameInfo info);

    boolean getPlayerIsAlreadyClosed();

    void cleanCanvas();

    void beginChangeParentView();

    void endChangeParentView();

    View getTextureView();

    void stopPlayback();

    void setMediaController(ISinaMediaController controller);

    void setPlayWithPosition(boolean isPlayPosition);

    void setVDVideoInfo(VDVideoInfo info);

    void setLiveRTMPMode(boolean b);

    void setBufferSize(int bufSize);

    void setHttpHeaders(Map<String, String> keyValues);

    void setUrlFilter(IVDVideoUrlFilter filter);

    void setVRDisplayMode(int mode);

    void setVRInterRactive(int mode);

    void setVideoURI(Uri uri);

    void setVideoPath(String path);

    void setMute(boolean mute);

    void setVolume(float l, float r);

    void startRecord(int outputWidth, int outputHeight, int recordBitrate, int recordFrameRate, int displayOrientation, IMediaPlayer.OnVideoRecordListener listener);

    void stopRecord();

    Bitmap snapshot(int width, int height, int startTime, Bitmap bmp);

    void config(String key, int value);

    void setProxy(String proxyUrl);

    void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener);

    void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener);

    void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener);

    void setOnErrorListener(IMediaPlayer.OnErrorListener listener);

    void setOnInfoListener(IMediaPlayer.OnInfoListener listener);

    void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener);

    void setOnVideoOpenedListener(IMediaPlayer.OnVideoOpenedListener listener);

    void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener);

    void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener);

    void setOnDecoderTypeChangedListener(IMediaPlayer.OnDecoderTypeChangedListener listener);

    void setOnFirstFrameDrawListener(IMediaPlayer.onFirstFrameDrawListener listener);

    void setOnPlayStatusChangedListener(IMediaPlayer.OnPlayStatusChangedListener listener);

    void configScaleType(int type);

    void requestVideoLayout(boolean isFullScreen);

    void setMeasureChange(int parentWidth, int parentHeight);

    void switchRenderType(int type);
}
