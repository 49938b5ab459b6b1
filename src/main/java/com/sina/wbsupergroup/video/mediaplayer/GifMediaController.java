/*
 * Drives playback of a GIF player through the media-controller interface without drawing any
 * controls of its own. The player and the control callback are set through the two setters and are
 * then shared by every playback method. pause and start check the player's state and hand off to
 * doPauseResume, which toggles the player and reports the new paused state to the control
 * callback. The show, hide, progress and full-screen methods do nothing and return fixed values.
 */
package com.sina.wbsupergroup.video.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.weibo.wcfc.utils.LogUtils;

public class GifMediaController extends FrameLayout implements IMediaController {
    private static final String TAG = "GifMediaController";
    /**
     * Gets the paused flag on each toggle and the close event; it must be set before any toggle on
     * a non-null player and before close.
     */
    private MediaController.MediaControlImpl mMediaControl;
    private MediaController.MediaPlayerControl mPlayer;


    public GifMediaController(Context context) {
        super(context);
        initController(context);
    }
    public GifMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);


        initController(context);
    }


    private void initController(Context context)
    {
    }

    /**
     * Always true, since this controller has no view to show or hide.
     */
    @Override
    public boolean isShowing() {
        return true;
    }
    @Override
    public void hide(int delayMillis) {

    }

    @Override
    public void show() {

    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void onClick() {

    }

    /**
     * A double tap only pauses and never resumes; pause does nothing if the player is not playing.
     */
    @Override
    public void doubleClick() {
        pause();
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

    private void updatePausePlay(boolean paused) {



    }

    @Override
    public boolean isPause() {
        // The player must be set before this is called, as there is no null check here.
        return mPlayer.isPaused();
    }

    @Override
    public boolean enterFullScreen(boolean hideWindButton) {
        return true;
    }

    @Override
    public boolean exitFullScreen(boolean showWindButton) {
        return true;
    }

    @Override
    public void close() {
        mMediaControl.onClose(false);
    }

    @Override
    public void setMediaControl(MediaController.MediaControlImpl control) {
        mMediaControl = control;
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    @Override
    public void pause() {
        if(mPlayer == null) {
            LogUtils.d("video_media_controller", "mPlayer == null");
            return;
        }

        if(mPlayer.isPlaying()) {
            doPauseResume();
            LogUtils.d("video_media_controller", "mPlayer.isPlaying()");
        }
        else {
            if(mPlayer.isInPreparingState())
                LogUtils.d("video_media_controller", "mPlayer.notPlaying() preparing");
            else
                LogUtils.d("video_media_controller", "mPlayer.notPlaying() notpreparing");
        }
    }

    @Override
    public void start() {
        if(mPlayer == null)
        {
            LogUtils.d("video_media_controller", "mPlayer == null");
            return;
        }
        // Toggles only when not playing, so a second call while playing leaves playback running.
        if(!mPlayer.isPlaying()) {
            LogUtils.d("video_media_controller", "没有播放，调用onclick()");
            doPauseResume();
        }
        else
            LogUtils.d("video_media_controller", "正在播放，无任何操作");
    }

    @Override
    public void release() {
        LogUtils.d(TAG, "release");
    }


}
