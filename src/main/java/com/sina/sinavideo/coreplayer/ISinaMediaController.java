/*
 * The controls receive their player through setMediaPlayer and then drive it through
 * ISinaMediaPlayerControl. ISinaVideoView extends that nested interface, so a video view can be
 * handed straight in.
 */
package com.sina.sinavideo.coreplayer;

import android.view.View;

/**
 * The controls over a video view: shown and hidden, driving the player they are given.
 */
public interface ISinaMediaController {

    /** What the controls need of the player: play state, position (ms) and seeking. */
    interface ISinaMediaPlayerControl {
        /**
         * Besides play and pause, the player side answers what is allowed (canPause,
         * canSeekBackward, canSeekForward) and its state (buffering, play end).
         */
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isBuffering();

        boolean isPlayEnd();

        void setVideoPath(String path);

        void stopPlayback();
    }

    void setMediaPlayer(ISinaMediaPlayerControl player);

    void setAnchorView(View view);

    void show();

    void show(int timeout);

    boolean isShowing();

    void hide();

    void setEnabled(boolean enabled);

    void setFileName(String fileName);
}
