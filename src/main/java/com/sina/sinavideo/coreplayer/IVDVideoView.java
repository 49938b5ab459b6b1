/*
 * Declares every operation of a player view: opening and playing videos, following the host's
 * lifecycle, handling keys, display and sound modes, and one setter for each VDVideoExtListeners
 * listener. The getters report the view's root View, whether it is playing, the player status, and
 * the player and list info.
 */
package com.sina.sinavideo.coreplayer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.data.VDPlayerInfo;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.util.List;

/**
 * The player view that the plug-in supplies; the SDK's VDVideoView, VDAudioPlayer and
 * VDVideoViewController hand every call on to it.
 */
public interface IVDVideoView {
    View getRootView();

    void init();

    boolean getIsPlaying();

    int getPlayerStatus();

    VDPlayerInfo getPlayerInfo();

    VDVideoListInfo getListInfo();

    /**
     * Opening takes either a whole list or a single video, each with a Context.
     */
    void open(Context context, VDVideoListInfo listInfo);

    void open(Context context, VDVideoInfo info);

    /**
     * play chooses a video by index; the two-argument form also gives a start position.
     */
    void play(int index);

    void play(int index, long position);

    void pause();

    void resume();

    void stop();

    void release(boolean finalRelease);

    /**
     * The host forwards its own lifecycle calls through these; onStartWithVideoResume is a
     * separate form of onStart.
     */
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onStartWithVideoResume();

    /**
     * Takes a key code and its KeyEvent, and returns a boolean to the caller.
     */
    boolean onVDKeyDown(int keyCode, KeyEvent event);

    void setIsFullScreen(boolean isFullScreen);

    void setVDVideoViewContainer(ViewGroup container);

    void notifyShowControllerBar();

    void refreshInsertADList(List<VDVideoInfo> ads, VDVideoInfo info);

    void setFloatWindow(boolean isFloatWindow);

    void setLiveRtmpMode(boolean isLiveRtmp);

    void setMute(boolean isMute);

    void setVolume(float left, float right);

    /**
     * These listeners come from VDVideoExtListeners, not from ISinaMediaPlayer, so this interface
     * and ISinaVideoView have separate listener sets.
     */
    void setCompletionListener(VDVideoExtListeners.OnVDVideoCompletionListener l);

    void setErrorListener(VDVideoExtListeners.OnVDVideoErrorListener l);

    void setInfoListener(VDVideoExtListeners.OnVDVideoInfoListener l);

    void setPreparedListener(VDVideoExtListeners.OnVDVideoPreparedListener l);

    void setOnProgressUpdateListener(VDVideoExtListeners.OnProgressUpdateListener l);

    void setOnPlayPausedListener(VDVideoExtListeners.OnVDPlayPausedListener l);

    void setOnShowHideControllerListener(VDVideoExtListeners.OnVDShowHideControllerListener l);

    void setPlaylistListener(VDVideoExtListeners.OnVDVideoPlaylistListener l);

    void setInsertADListener(VDVideoExtListeners.OnVDVideoInsertADListener l);

    void setInsertADEndListener(VDVideoExtListeners.OnVDVideoInsertADEndListener l);

    void setFrameADListener(VDVideoExtListeners.OnVDVideoFrameADListener l);
}
