/*
 * Groups the single-callback listener interfaces of the video view; ISinaVideoView takes every one
 * except onProgressUpdateListener through its setters.
 */
package com.sina.sinavideo.coreplayer;

/**
 * The events of the player SDK's video view.
 */
public interface ISinaMediaPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnInfoListener {
        /**
         * onInfo and onError return a boolean to their caller, while the other callbacks return
         * nothing.
         */
        boolean onInfo(int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    interface onProgressUpdateListener {
        void onProgressUpdate(long position, long duration);
    }
}
