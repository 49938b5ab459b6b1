/*
 * Adds to the controls' player interface what only the view does: taking a Uri source, suspending
 * and resuming, buffer and scale settings, layout around a parent change, and the ISinaMediaPlayer
 * listeners.
 */
package com.sina.sinavideo.coreplayer;

import android.net.Uri;

/**
 * The player SDK's video view, made by SinaVideoFactory: a player its controls can drive, and
 * the view the picture shows in.
 */
public interface ISinaVideoView extends ISinaMediaController.ISinaMediaPlayerControl {
    /**
     * The counterpart of ISinaMediaController.setMediaPlayer; through the two setters the view and
     * its controls are each given the other.
     */
    void setMediaController(ISinaMediaController controller);

    /**
     * A source can be given here as a Uri, or as a path through the inherited setVideoPath.
     */
    void setVideoURI(Uri uri);

    void suspend();

    void resume();

    void setBufferSize(int size);

    void configScaleType(int type);

    void requestVideoLayout();

    void beginChangeParentView();

    void endChangeParentView();

    void setOnPreparedListener(ISinaMediaPlayer.OnPreparedListener l);

    void setOnCompletionListener(ISinaMediaPlayer.OnCompletionListener l);

    void setOnInfoListener(ISinaMediaPlayer.OnInfoListener l);

    void setOnBufferingUpdateListener(ISinaMediaPlayer.OnBufferingUpdateListener l);

    void setOnErrorListener(ISinaMediaPlayer.OnErrorListener l);
}
