/*
 * Callbacks a video card gets for full-screen exit, close, completion, playback start and clicks.
 */
package com.sina.wbsupergroup.video.interfaces;

public interface VideoCardListener {

    void onExitFullScreen();

    void onClose(boolean isFullScreenByUser);

    void removeReplayLayout();

    void onCompletion();

    void onFiveSeconds();

    void onStartPlay();

    /**
     * The controller that saw the double tap is passed along.
     */
    void onDoubleCLick(IMediaController controller);

    void onVideoClick();
}
