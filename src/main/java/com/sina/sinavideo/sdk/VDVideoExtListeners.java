/*
 * Keeps one slot per listener kind. Each setter replaces the previous listener, and passing null
 * clears the slot. The notify methods call the listener directly on the calling thread, with no
 * lock and no queue.
 */
package com.sina.sinavideo.sdk;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

/**
 * The listeners a screen sets on a player, and the player's calls into them. Each set is kept per
 * player controller; a notify with no listener set does nothing. The playlist, insert-ad click and
 * frame-ad listeners are called by the plug-in's own controls.
 */
public class VDVideoExtListeners {

    public interface OnVDVideoCompletionListener {
        void onVDVideoCompletion(VDVideoInfo info, int status);
    }

    public interface OnVDVideoErrorListener {
        void onVDVideoError(VDVideoInfo info, int what, int extra);
    }

    public interface OnVDVideoInfoListener {
        void onVDVideoInfo(VDVideoInfo info, int what);
    }

    public interface OnVDVideoPreparedListener {
        void onVDVideoPrepared(VDVideoInfo info);
    }

    public interface OnProgressUpdateListener {
        /**
         * current and duration are passed along exactly as notifyProgressUpdate receives them,
         * with no conversion.
         */
        void onProgressUpdate(long current, long duration);
    }

    public interface OnVDPlayPausedListener {
        void onPlayPaused(VDVideoInfo info);
    }

    /**
     * notifyShowHideController calls one of these two methods, chosen by its flag.
     */
    public interface OnVDShowHideControllerListener {
        void onShowControllerBar();

        void onHideControllerBar();
    }

    /**
     * Has a setter here but no notify method.
     */
    public interface OnVDVideoPlaylistListener {
        void onPlaylistClick(VDVideoInfo info, int index);
    }

    public interface OnVDVideoInsertADListener {
        void onInsertADClick(VDVideoInfo info);

        void onInsertADStepOutClick(VDVideoInfo info);
    }

    public interface OnVDVideoInsertADEndListener {
        void onInsertADEnd(VDVideoInfo info, int index);
    }

    public interface OnVDVideoFrameADListener {
        void onFrameADPrepared(VDVideoInfo info);
    }

    /**
     * Declared here, but this class has no field or setter for it.
     */
    public interface OnVDVideoPlayerChangeListener {
        void OnVDVideoPlayerChangeSwitch(int index, long position);
    }

    public interface OnVDVideo2AudioListener {
        void onVideo2Audio(VDVideoInfo info);
    }

    /**
     * Each field holds at most one listener, so setting another replaces it.
     */
    private OnVDVideoCompletionListener mCompletionListener;
    private OnVDVideoErrorListener mErrorListener;
    private OnVDVideoInfoListener mInfoListener;
    private OnVDVideoPreparedListener mPreparedListener;
    private OnProgressUpdateListener mProgressUpdateListener;
    private OnVDPlayPausedListener mPlayPausedListener;
    private OnVDShowHideControllerListener mShowHideControllerListener;
    private OnVDVideoPlaylistListener mPlaylistListener;
    private OnVDVideoInsertADListener mInsertADListener;
    private OnVDVideoInsertADEndListener mInsertADEndListener;
    private OnVDVideoFrameADListener mFrameADListener;
    private OnVDVideo2AudioListener mVideo2AudioListener;

    /**
     * Passing null clears the slot, after which notifyCompletion does nothing.
     */
    public void setOnVDVideoCompletionListener(OnVDVideoCompletionListener l) {
        mCompletionListener = l;
    }

    public void setOnVDVideoErrorListener(OnVDVideoErrorListener l) {
        mErrorListener = l;
    }

    public void setOnVDVideoInfoListener(OnVDVideoInfoListener l) {
        mInfoListener = l;
    }

    public void setOnVDVideoPreparedListener(OnVDVideoPreparedListener l) {
        mPreparedListener = l;
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener l) {
        mProgressUpdateListener = l;
    }

    public void setOnVDPlayPausedListener(OnVDPlayPausedListener l) {
        mPlayPausedListener = l;
    }

    public void setOnVDShowHideControllerListener(OnVDShowHideControllerListener l) {
        mShowHideControllerListener = l;
    }

    public void setOnVDVideoPlaylistListener(OnVDVideoPlaylistListener l) {
        mPlaylistListener = l;
    }

    public void setOnVDVideoInsertADListener(OnVDVideoInsertADListener l) {
        mInsertADListener = l;
    }

    public void setOnVDVideoInsertADEndListener(OnVDVideoInsertADEndListener l) {
        mInsertADEndListener = l;
    }

    public void setOnVDVideoFrameADListener(OnVDVideoFrameADListener l) {
        mFrameADListener = l;
    }

    public void setOnVDVideo2AudioListener(OnVDVideo2AudioListener l) {
        mVideo2AudioListener = l;
    }

    public void notifyCompletion(VDVideoInfo info, int status) {
        if (mCompletionListener != null) mCompletionListener.onVDVideoCompletion(info, status);
    }

    public void notifyError(VDVideoInfo info, int what, int extra) {
        if (mErrorListener != null) mErrorListener.onVDVideoError(info, what, extra);
    }

    public void notifyInfo(VDVideoInfo info, int what) {
        if (mInfoListener != null) mInfoListener.onVDVideoInfo(info, what);
    }

    public void notifyPrepared(VDVideoInfo info) {
        if (mPreparedListener != null) mPreparedListener.onVDVideoPrepared(info);
    }

    public void notifyProgressUpdate(long current, long duration) {
        if (mProgressUpdateListener != null) mProgressUpdateListener.onProgressUpdate(current, duration);
    }

    public void notifyPlayPaused(VDVideoInfo info) {
        if (mPlayPausedListener != null) mPlayPausedListener.onPlayPaused(info);
    }

    public void notifyShowHideController(boolean show) {
        // Returns early, so neither method runs without a listener; show true calls
        // onShowControllerBar and false calls onHideControllerBar.
        if (mShowHideControllerListener == null) return;
        if (show) mShowHideControllerListener.onShowControllerBar();
        else mShowHideControllerListener.onHideControllerBar();
    }

    public void notifyInsertADEnd(VDVideoInfo info, int index) {
        if (mInsertADEndListener != null) mInsertADEndListener.onInsertADEnd(info, index);
    }

    /**
     * Does nothing until setOnVDVideo2AudioListener has stored a listener.
     */
    public void notifyVideo2AudioListener(VDVideoInfo info) {
        if (mVideo2AudioListener != null) mVideo2AudioListener.onVideo2Audio(info);
    }
}
