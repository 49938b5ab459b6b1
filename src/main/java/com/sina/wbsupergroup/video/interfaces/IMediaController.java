/*
 * Contract for a video player's control layer, wired to a control implementation and a player,
 * then driving show and hide, playback, progress and full-screen changes.
 */
package com.sina.wbsupergroup.video.interfaces;

import com.sina.wbsupergroup.video.mediaplayer.MediaController;

public interface IMediaController {

    //Control 接口
    void setMediaControl(MediaController.MediaControlImpl mediaControl);

    //Controlle交互的播放器接口
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show();

    /**
     * Hides the controls after the given delay in milliseconds.
     */
    void hide(int delayMillis);

    void start();

    void close();

    void pause();

    void release();

    void doubleClick();

    void onClick();

    void updateProgress();

    /**
     * Both full-screen calls report a boolean result, and each takes whether the user asked for
     * full screen.
     */
    boolean enterFullScreen(boolean isUserFullScreen);

    boolean exitFullScreen(boolean isFullScreenByUser);

    void doPauseResume();

    boolean isPause();

    boolean isShowing();
}
