// Stand-in for the player plug-in's view (the native LQ player engine, not served by any registry):
// plays the open list's videos, each after its insert ads, with android.media.MediaPlayer on a
// SurfaceView, and reports to the listeners kept by the screen's VDVideoViewController.
package com.sina.sinavideo.coreplayer.plural;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sina.sinavideo.coreplayer.CoreVideoConfig;
import com.sina.sinavideo.coreplayer.IVDVideoView;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.data.VDPlayerInfo;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.util.List;

public class VDVideoView extends FrameLayout implements IVDVideoView, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_PLAYING = 4;
    /** Paused by pause(), that is by the viewer; the screens read 7 as a stop they must keep. */
    public static final int STATUS_USER_PAUSED = 7;
    /** Paused because the screen went to the background; onResume plays on. */
    public static final int STATUS_PAUSED = 8;
    public static final int STATUS_COMPLETED = 9;
    public static final int STATUS_ERROR = -1;

    private static final int ERROR_NO_URL = 7001;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final VDVideoViewController mController;
    private final VDPlayerInfo mPlayerInfo = new VDPlayerInfo();
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private VDVideoListInfo mListInfo = new VDVideoListInfo();
    private VDVideoInfo mPlayingInfo;
    /** Index of the insert ad playing, or -1 while the video itself plays. */
    private int mAdIndex = -1;
    private long mStartPosition;
    private int mStatus = STATUS_IDLE;
    private boolean mMute;
    private boolean mFullScreen;
    private ViewGroup mContainer;
    private int mContainerHeight;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (mStatus == STATUS_PLAYING && mMediaPlayer != null && mAdIndex < 0) {
                long current = mMediaPlayer.getCurrentPosition();
                mPlayingInfo.mVideoPosition = current;
                mController.getExtListener().notifyProgressUpdate(current, mMediaPlayer.getDuration());
            }
            if (mStatus == STATUS_PLAYING) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private final Runnable mHideControllerBar = new Runnable() {
        @Override
        public void run() {
            mController.getExtListener().notifyShowHideController(false);
        }
    };

    public VDVideoView(Context context) {
        this(context, null);
    }

    public VDVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mController = VDVideoViewController.getInstance(context);
        mController.setVideoView(this);
    }

    @Override
    public void init() {
        mController.setVideoView(this);
    }

    @Override
    public boolean getIsPlaying() {
        return mStatus == STATUS_PLAYING;
    }

    @Override
    public int getPlayerStatus() {
        return mStatus;
    }

    @Override
    public VDPlayerInfo getPlayerInfo() {
        return mPlayerInfo;
    }

    @Override
    public VDVideoListInfo getListInfo() {
        return mListInfo;
    }

    @Override
    public void open(Context context, VDVideoListInfo listInfo) {
        stop();
        mListInfo = listInfo != null ? listInfo : new VDVideoListInfo();
    }

    @Override
    public void open(Context context, VDVideoInfo info) {
        VDVideoListInfo listInfo = new VDVideoListInfo();
        listInfo.addVideoInfo(info);
        open(context, listInfo);
    }

    @Override
    public void play(int index) {
        play(index, 0);
    }

    /**
     * Plays the list's video at index from position (ms), after the list's insert ads when it
     * asks for them (mInsertADType 1).
     */
    @Override
    public void play(int index, long position) {
        mListInfo.mIndex = index;
        mStartPosition = position;
        List<VDVideoInfo> ads = mListInfo.getInsertADList();
        if (mListInfo.mInsertADType == 1 && !ads.isEmpty()) {
            mAdIndex = 0;
            start(ads.get(0), 0);
        } else {
            mAdIndex = -1;
            start(mListInfo.getCurrInfo(), position);
        }
    }

    private void start(VDVideoInfo info, long position) {
        releasePlayer();
        mPlayingInfo = info;
        String url = info == null ? null : (TextUtils.isEmpty(info.mPlayUrl) ? info.mRedirectUrl : info.mPlayUrl);
        if (TextUtils.isEmpty(url)) {
            mStatus = STATUS_ERROR;
            mController.getExtListener().notifyError(info, 7000, ERROR_NO_URL);
            return;
        }
        mStartPosition = position;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(url));
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            applyVolume();
            mStatus = STATUS_PREPARING;
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mMediaPlayer) {
            return;
        }
        if (mStartPosition > 0) {
            mp.seekTo((int) mStartPosition);
        }
        mp.start();
        mStatus = STATUS_PLAYING;
        mController.getExtListener().notifyPrepared(mPlayingInfo);
        mHandler.removeCallbacks(mProgressTick);
        mHandler.post(mProgressTick);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mMediaPlayer) {
            return;
        }
        if (mAdIndex >= 0) {
            mController.getExtListener().notifyInsertADEnd(mPlayingInfo, mAdIndex);
            List<VDVideoInfo> ads = mListInfo.getInsertADList();
            mAdIndex++;
            if (mAdIndex < ads.size()) {
                start(ads.get(mAdIndex), 0);
            } else {
                mAdIndex = -1;
                start(mListInfo.getCurrInfo(), mStartPosition);
            }
            return;
        }
        mStatus = STATUS_COMPLETED;
        mPlayingInfo.mVideoPosition = 0;
        mController.getExtListener().notifyCompletion(mPlayingInfo, mListInfo.getRealVideoListSize());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != mMediaPlayer) {
            return true;
        }
        mStatus = STATUS_ERROR;
        mHandler.removeCallbacks(mProgressTick);
        mController.getExtListener().notifyError(mPlayingInfo, what, extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        mController.getExtListener().notifyInfo(mPlayingInfo, what);
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mPlayerInfo.mVideoWidth = width;
        mPlayerInfo.mVideoHeight = height;
    }

    @Override
    public void pause() {
        if (mStatus == STATUS_PLAYING) {
            mMediaPlayer.pause();
            mStatus = STATUS_USER_PAUSED;
            mController.getExtListener().notifyPlayPaused(mPlayingInfo);
        }
    }

    @Override
    public void resume() {
        if (mMediaPlayer != null && (mStatus == STATUS_USER_PAUSED || mStatus == STATUS_PAUSED || mStatus == STATUS_COMPLETED)) {
            mMediaPlayer.start();
            mStatus = STATUS_PLAYING;
            mHandler.removeCallbacks(mProgressTick);
            mHandler.post(mProgressTick);
        }
    }

    @Override
    public void stop() {
        releasePlayer();
        mStatus = STATUS_IDLE;
    }

    private void releasePlayer() {
        mHandler.removeCallbacks(mProgressTick);
        if (mMediaPlayer != null) {
            MediaPlayer mp = mMediaPlayer;
            mMediaPlayer = null;
            mp.release();
        }
    }

    @Override
    public void release(boolean finalRelease) {
        stop();
        mHandler.removeCallbacks(mHideControllerBar);
        if (mController.getVideoView() == this) {
            mController.setVideoView(null);
        }
    }

    @Override
    public void onStart() {
        onStartWithVideoResume();
    }

    @Override
    public void onResume() {
        onStartWithVideoResume();
    }

    /** Plays on a video that onPause or onStop paused; one the viewer paused stays paused. */
    @Override
    public void onStartWithVideoResume() {
        if (mStatus == STATUS_PAUSED) {
            resume();
        }
    }

    @Override
    public void onPause() {
        if (mStatus == STATUS_PLAYING) {
            mMediaPlayer.pause();
            mStatus = STATUS_PAUSED;
            mHandler.removeCallbacks(mProgressTick);
        }
    }

    @Override
    public void onStop() {
        onPause();
    }

    /** Back leaves full screen (and turns the screen upright); other keys are the screen's. */
    @Override
    public boolean onVDKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mFullScreen) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setIsFullScreen(false);
            return true;
        }
        return false;
    }

    /** In full screen the container fills its parent's height; out of it, it gets its height back. */
    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        if (isFullScreen == mFullScreen) {
            return;
        }
        mFullScreen = isFullScreen;
        if (mContainer == null || mContainer.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        if (isFullScreen) {
            mContainerHeight = lp.height;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = mContainerHeight;
        }
        mContainer.setLayoutParams(lp);
    }

    @Override
    public void setVDVideoViewContainer(ViewGroup container) {
        mContainer = container;
    }

    /** Tells the listener the controller bar shows, then that it hides after the configured delay. */
    @Override
    public void notifyShowControllerBar() {
        mController.getExtListener().notifyShowHideController(true);
        mHandler.removeCallbacks(mHideControllerBar);
        mHandler.postDelayed(mHideControllerBar, CoreVideoConfig.getControllerBarHideDelayMs());
    }

    @Override
    public void refreshInsertADList(List<VDVideoInfo> ads, VDVideoInfo info) {
        mListInfo.refreshInsertADList(ads);
    }

    @Override
    public void setFloatWindow(boolean isFloatWindow) {
    }

    @Override
    public void setLiveRtmpMode(boolean isLiveRtmp) {
    }

    @Override
    public void setMute(boolean isMute) {
        mMute = isMute;
        applyVolume();
    }

    private void applyVolume() {
        float v = mMute ? 0f : 1f;
        setVolume(v, v);
    }

    @Override
    public void setVolume(float left, float right) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(left, right);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void setCompletionListener(VDVideoExtListeners.OnVDVideoCompletionListener l) {
        mController.getExtListener().setOnVDVideoCompletionListener(l);
    }

    @Override
    public void setErrorListener(VDVideoExtListeners.OnVDVideoErrorListener l) {
        mController.getExtListener().setOnVDVideoErrorListener(l);
    }

    @Override
    public void setInfoListener(VDVideoExtListeners.OnVDVideoInfoListener l) {
        mController.getExtListener().setOnVDVideoInfoListener(l);
    }

    @Override
    public void setPreparedListener(VDVideoExtListeners.OnVDVideoPreparedListener l) {
        mController.getExtListener().setOnVDVideoPreparedListener(l);
    }

    @Override
    public void setOnProgressUpdateListener(VDVideoExtListeners.OnProgressUpdateListener l) {
        mController.getExtListener().setOnProgressUpdateListener(l);
    }

    @Override
    public void setOnPlayPausedListener(VDVideoExtListeners.OnVDPlayPausedListener l) {
        mController.getExtListener().setOnVDPlayPausedListener(l);
    }

    @Override
    public void setOnShowHideControllerListener(VDVideoExtListeners.OnVDShowHideControllerListener l) {
        mController.getExtListener().setOnVDShowHideControllerListener(l);
    }

    @Override
    public void setPlaylistListener(VDVideoExtListeners.OnVDVideoPlaylistListener l) {
        mController.getExtListener().setOnVDVideoPlaylistListener(l);
    }

    @Override
    public void setInsertADListener(VDVideoExtListeners.OnVDVideoInsertADListener l) {
        mController.getExtListener().setOnVDVideoInsertADListener(l);
    }

    @Override
    public void setInsertADEndListener(VDVideoExtListeners.OnVDVideoInsertADEndListener l) {
        mController.getExtListener().setOnVDVideoInsertADEndListener(l);
    }

    @Override
    public void setFrameADListener(VDVideoExtListeners.OnVDVideoFrameADListener l) {
        mController.getExtListener().setOnVDVideoFrameADListener(l);
    }
}
