/*
 * Wraps one MediaPlayer and keeps its own prepared, pending-start and error flags, so start, pause
 * and isPlaying can be called in any state. setAudioPath resets the player and prepares it
 * asynchronously. onPrepared then notifies the outside listener and starts playback if start came
 * first. A failure, whether from the player or from setAudioPath, sets the error flag and clears
 * prepared.
 */
package com.sina.player_sdk.widget;

import android.content.Context;

import io.vov.vitamio.MediaPlayer;

/**
 * Plays an audio stream with the player SDK's media player. start() before the stream is ready
 * plays it once it is; an error leaves the player in its error state until a new path is set.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private final MediaPlayer mPlayer;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private int mVideoQuality;
    /**
     * mPrepared guards each call into mPlayer that needs the prepared state.
     */
    private boolean mPrepared;
    /**
     * Set by start() before preparation finishes; consumed in onPrepared and cleared by pause,
     * stopPlayback and setAudioPath.
     */
    private boolean mStartWhenPrepared;
    private boolean mError;

    public AudioPlayer(Context context) {
        mPlayer = new MediaPlayer(context);
        // The wrapper listens itself so it can update its flags first; the outside prepared and
        // error listeners are kept in fields and called from these handlers.
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);
    }

    /** The stream quality asked of the player (Vitamio's quality levels); the stand-in plays what it gets. */
    public void setVideoQuality(int quality) {
        mVideoQuality = quality;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        // Buffering, completion and info need no bookkeeping, so they go straight to mPlayer.
        mPlayer.setOnBufferingUpdateListener(l);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mPlayer.setOnCompletionListener(l);
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mPlayer.setOnInfoListener(l);
    }

    public void setAudioPath(String path) {
        // reset() returns the player to idle, where setDataSource is allowed; clearing the flags
        // keeps a pending start from the previous path from carrying over.
        mPlayer.reset();
        mPrepared = false;
        mStartWhenPrepared = false;
        mError = false;
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or an illegal state goes through the same onError path as a playback
            // failure, so the caller sees one kind of error callback.
            onError(mPlayer, 1, 0);
        }
    }

    public void start() {
        if (mPrepared) {
            mPlayer.start();
        } else {
            mStartWhenPrepared = true;
        }
    }

    public void pause() {
        // Clearing the pending start means pausing before preparation completes stops it from
        // starting later.
        mStartWhenPrepared = false;
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public boolean isPlaying() {
        // isPlaying on mPlayer is only asked once prepared; before that the answer is always
        // false.
        return mPrepared && mPlayer.isPlaying();
    }

    public boolean isInErrorState() {
        return mError;
    }

    public void stopPlayback() {
        mStartWhenPrepared = false;
        if (mPrepared) {
            // stop() is only called from the prepared state; reset() then runs in every case and
            // returns the player to idle for the next setAudioPath.
            mPlayer.stop();
        }
        mPlayer.reset();
        mPrepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before the outside listener runs, so that listener can call start() and have it play
        // at once.
        mPrepared = true;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
        if (mStartWhenPrepared) {
            // Cleared before starting, so a pending start fires only once.
            mStartWhenPrepared = false;
            mPlayer.start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mError = true;
        mPrepared = false;
        // The return value tells the MediaPlayer whether the error was handled; with no outside
        // listener it is reported as unhandled.
        return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
    }
}
