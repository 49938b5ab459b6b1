/*
 * A FrameLayout over a story video that shows a thin progress bar and a play icon, drives a
 * MediaPlayerControl, and reports pause and close to a MediaControlImpl. Set both through
 * setMediaPlayer and setMediaControl before use: most actions return early without a player, but
 * doPauseResume and close call the media control directly. updateProgress starts a handler loop
 * that repaints the bar and reschedules itself until the duration is not positive or release
 * clears the queue. start and pause click the play icon, so taps and programmatic calls share one
 * toggle path.
 */
package com.sina.wbsupergroup.video.mediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.weibo.wcfc.utils.LogUtils;

import java.lang.ref.WeakReference;

public class StoryMediaController extends FrameLayout implements IMediaController {
    private static final String TAG = "StoryMediaController";
    /**
     * Message code for the self-rescheduling progress refresh.
     */
    private static final int SHOW_PROGRESS = 2;
    private MediaController.MediaPlayerControl mPlayer;
    private MediaController.MediaControlImpl mMediaControl;

    /**
     * Receives per-mille values: 0 to 1000 for both played and buffered progress.
     */
    private ProgressBar mProgressBar;
    /**
     * Visible only while paused; clicking it toggles playback through mPauseListener.
     */
    public ImageView mIvPlay;

    public StoryMediaController(Context context) {
        super(context);
        initController(context);
    }

    public StoryMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController(context);
    }

    private void initController(Context context) {
        // Views are looked up among this layout's own children when it is constructed, and again
        // in onFinishInflate when it is inflated from XML. A missing id leaves its field null.
        initControllerView(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initControllerView(this);
    }

    /**
     * Fields stay null when the layout lacks the ids; only a found icon gets the listener and
     * starts hidden.
     */
    private void initControllerView(View v) {
        mProgressBar = v.findViewById(R.id.progressBar);
        mIvPlay = v.findViewById(R.id.iv_play_video_controller);
        if (mIvPlay != null) {
            mIvPlay.setOnClickListener(mPauseListener);
            mIvPlay.setVisibility(GONE);
        }
    }

    private OnClickListener mPauseListener = new OnClickListener() {
        public void onClick(View v) {
            doPauseResume();
        }
    };

    /**
     * The icon shows while paused so the user can tap to resume, and hides while playing.
     */
    private void updatePausePlay(boolean isPause) {
        if (isPause) {
            mIvPlay.setVisibility(VISIBLE);
        } else {
            mIvPlay.setVisibility(GONE);
        }
    }


    /**
     * A static nested class holds the controller only weakly, so queued messages do not keep the
     * view alive after it is dropped.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        WeakReference<StoryMediaController> mediaControllerWeakReference;

        public MyHandler(StoryMediaController controller) {
            mediaControllerWeakReference = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            StoryMediaController mediaController = mediaControllerWeakReference.get();
            if (mediaController == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_PROGRESS:
                    mediaController.setProgress();
                    // Refresh interval follows clip length: a 2500 ms clip repaints every 100 ms,
                    // a 60000 ms clip every 300 ms; a duration of 0 or less ends the loop.
                    int duration = mediaController.mPlayer != null ? mediaController.mPlayer.getDuration() : -1;
                    if (duration > 0) {
                        int delayTime = duration <= 3 * 1000 ? 100 : 300;
                        // A new message is obtained because the one being handled is recycled
                        // after handleMessage returns.
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, delayTime);
                    }
                    break;
            }
        }
    }

    private void setProgress() {
        if (mPlayer == null) {
            return;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (mProgressBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                mProgressBar.setProgress((int) pos);
            }
            int percent = mPlayer.getBufferPercentage();
            // Buffer percent 0–100 is scaled to the same per-mille range: 40% becomes 400.
            mProgressBar.setSecondaryProgress(percent * 10);
        }
    }


    @Override
    public void updateProgress() {
        // Each call starts its own message chain, so call it once per playback.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    @Override
    public boolean isShowing() {
        // The controller counts as always shown; show and hide do nothing.
        return true;
    }

    @Override
    public void hide(int delay) {

    }


    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    @Override
    public void setMediaControl(MediaController.MediaControlImpl mediaControl) {
        mMediaControl = mediaControl;
    }

    @Override
    public void start() {
        if (mPlayer == null) {
            LogUtils.d("video_media_controller", "mPlayer == null");
            return;
        }
        if (!mPlayer.isPlaying()) {
            LogUtils.d("video_media_controller", "没有播放，调用onclick()");
            // performClick runs the listener even while the icon is GONE, which leads to
            // doPauseResume and mPlayer.start.
            mIvPlay.performClick();
        } else {
            LogUtils.d("video_media_controller", "正在播放，无任何操作");
        }

    }

    @Override
    public void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mMediaControl.onPause(true);
            updatePausePlay(true);
        } else {
            mPlayer.start();
            mMediaControl.onPause(false);
            updatePausePlay(false);
        }
    }

    @Override
    public boolean isPause() {
        return mPlayer.isPaused();
    }

    @Override
    public void pause() {
        if (mPlayer == null) {
            LogUtils.d("video_media_controller", "mPlayer == null");
            return;
        }
        if (mPlayer.isPlaying()) {
            // Only a playing player is toggled; while preparing or stopped, the call just logs.
            mIvPlay.performClick();
            LogUtils.d("video_media_controller", "mPlayer.isPlaying()");
        } else {
            if (mPlayer.isInPreparingState()) {
                LogUtils.d("video_media_controller", "mPlayer.notPlaying() preparing");
            } else {
                LogUtils.d("video_media_controller", "mPlayer.notPlaying() notpreparing");
            }
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void onClick() {
        doPauseResume();
    }

    @Override
    public void doubleClick() {
        // A double tap always pauses and never resumes, unlike a single tap.
        pause();
    }

    @Override
    public boolean enterFullScreen(boolean isUser) {
        return true;
    }

    @Override
    public boolean exitFullScreen(boolean isUser) {
        return true;
    }

    @Override
    public void close() {
        mMediaControl.onClose(false);
    }

    @Override
    public void release() {
        LogUtils.d(TAG, "release");
        // Drops pending SHOW_PROGRESS messages, which ends the refresh loop.
        mHandler.removeCallbacksAndMessages(null);
    }
}
