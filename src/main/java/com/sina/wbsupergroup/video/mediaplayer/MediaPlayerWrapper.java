/*
 * Wraps a player obtained from VideoMediaHelper and tracks a current and a target playback state
 * so a media controller can query and drive playback. Callers set the URL and key with
 * setVideoPathAndKey, then call openVideo, which releases any earlier player, obtains and inits a
 * new one, and, once its data source reports ready, attaches the surface, start time and listeners
 * before calling prepareAsync. The internal listeners update the two states first, then forward
 * each event to the listener the caller registered. The prepared listener starts playback unless
 * pause was requested earlier. stopPlayback saves the play position to PlayPostionManager before
 * releasing, while release resets without saving anything.
 */
package com.sina.wbsupergroup.video.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Surface;

import com.sina.wbsupergroup.expose.video.IMediaPlayer;
import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.PlayPostionManager;
import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.NetWorkUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcfc.utils.Utils;

/**
 * Implements the controller's player interface so that setMediaController can register this object
 * and the controller can call back into start, pause, seekTo and the position getters.
 */
public class MediaPlayerWrapper implements MediaController.MediaPlayerControl {

    private static final String TAG = "video_media_player_wrapper";

    /**
     * Set by the error listener and by openVideo failures, and cleared only when a release or
     * stopPlayback returns the state to IDLE.
     */
    private static final int STATE_ERROR = -1;

    /**
     * mCurrentState and mTargetState take these values: IDLE after release or stopPlayback,
     * PREPARING right after prepareAsync, PREPARED from the prepared listener, PLAYING from start,
     * PAUSED from pause and PLAYBACK_COMPLETED from the completion listener.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private static final int STATE_SUSPEND = 6;
    private static final int STATE_RESUME = 7;
    private static final int STATE_SUSPEND_UNSUPPORTED = 8;

    public static final float VOLUME_FULL = 1.0f;
    /**
     * stopPlayback applies this value to mute the player before stopping it when the player does
     * not change the system volume.
     */
    public static final float VOLUME_DUCK = 0.0f;
    /**
     * Holds the reported percentage plus one, and is reset to 0 by openVideo.
     */
    private int mCurrentBufferPercentage;
    /**
     * Cached duration, where -1 means not yet available. openVideo resets it, and getDuration
     * caches the first positive value it reads.
     */
    private long mDuration = 0;

    /**
     * Start offset that is used once: onReady multiplies it by 1000 for setStartTime and then
     * clears it, so a later open starts from 0 unless it is set again.
     */
    private long mSeekPosition = 0;
    private int mCurrentState = STATE_IDLE;
    /**
     * The state the caller asked for, which can run ahead of mCurrentState. For example, start
     * during preparation records PLAYING here so that the prepared listener starts the player
     * later.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * A value of -1 means no volume has been recorded. setVolume skips the player call when the
     * new value equals this one.
     */
    private float volumeRatio = -1f;
    private IMediaController mMediaController;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnSizeChangeListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnAudioFocusChanged mOnAudioFocusListener;
    /**
     * The underlying player. It is null after release or stopPlayback, and every accessor checks
     * for null before using it.
     */
    private IMediaPlayerWrapper mediaPlayerWrapper;
    private IVideoPlayerAgent mVideoPlayerAgent;
    private MediaDataObject mMediaDataObject;
    /**
     * Used only in log messages.
     */
    public int number;
    /**
     * Built from a SurfaceTexture and released before each replacement, so at most one Surface is
     * held at a time.
     */
    private Surface surface;

    /**
     * Marks both states as completed before notifying the caller, so isPlaying turns false and
     * getDuration and getCurrentPosition still answer.
     */
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayerWrapper mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };
    /**
     * Puts both states into ERROR, hides the controller at once and forwards the event to the
     * caller's listener, passing the held player rather than mp. The caller's return value is
     * ignored, and this listener returns true in every case.
     */
    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayerWrapper mp, int frameworkErr, int implErr, String extra) {
            LogUtils.d(TAG, "error in mediaplayerwapper");
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;

            if (mMediaController != null) {
                mMediaController.hide(0);
            }

            if (mOnErrorListener != null) {
                if (mOnErrorListener.onError(mediaPlayerWrapper, frameworkErr, implErr, extra)) {
                }
            }
            return true;
        }
    };
    /**
     * Forwards size and aspect-ratio changes unchanged, with no state update.
     */
    private IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayerWrapper mp, int width, int height, int sarNum,
                int sarDen) {
            if (mOnSizeChangeListener != null) {
                mOnSizeChangeListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        }
    };
    /**
     * Example: a report of 99 is stored and forwarded as 100, and a report of 0 becomes 1.
     */
    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayerWrapper mp, int percent) {
            mCurrentBufferPercentage = percent + 1;//缓存进度加一后再保存和回调
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mp, mCurrentBufferPercentage);
            }
        }
    };
    /**
     * When the caller has registered no info listener, the buffering codes pause and resume the
     * underlying player directly, and mCurrentState is left unchanged.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayerWrapper mp, int what, int extra) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mp, what, extra);
            } else if (mediaPlayerWrapper != null) {
                // 701: 开始缓冲，702: 缓冲结束
                if (what == 701) {
                    mediaPlayerWrapper.pause();
                } else if (what == 702) {
                    mediaPlayerWrapper.start();
                }
            }
            return true;
        }
    };
    /**
     * The caller's prepared listener runs before the check on mTargetState. If that listener calls
     * pause, the target becomes PAUSED and the automatic start further down is skipped.
     */
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayerWrapper mp) {
            mCurrentState = STATE_PREPARED;

            // The target is set to playing here unless a pause() made before preparing finished
            // already set it to paused.
            if (mTargetState != STATE_PAUSED) {
                mTargetState = STATE_PLAYING;
            }

            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }

            if (mMediaController != null) {
                mMediaController.updateProgress();
            }

            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };
    /**
     * Used by start to check whether the connection is Wi-Fi.
     */
    private Context context;

    /**
     * openVideo refuses to run while this is null. clearPathAndMediaCacheInfo sets it to an empty
     * string rather than null.
     */
    private String mPath;

    private String mVideoKey;

    public MediaPlayerWrapper(Context context) {
        this.context = context;
    }

    public void clearPathAndMediaCacheInfo() {
        mPath = "";
        mVideoKey = "";
        mMediaDataObject = null;
    }

    /**
     * Returns 0 when no player exists, even if a percentage was stored earlier.
     */
    @Override
    public int getBufferPercentage() {
        if (mediaPlayerWrapper != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (isGetDuration()) {
            return (int) mediaPlayerWrapper.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Example: while preparing, it stores and returns -1. After preparation, the first call reads
     * the player and caches a positive result. A result of 0 is not cached, so the player is
     * queried again on the next call.
     */
    @Override
    public int getDuration() {
        if (isGetDuration()) {
            if (mDuration > 0) {
                return (int) mDuration;
            }
            mDuration = mediaPlayerWrapper.getDuration();
        } else {
            mDuration = -1;
        }
        return (int) mDuration;
    }

    public int getVideoHeight() {
        if (mediaPlayerWrapper != null) {
            return mediaPlayerWrapper.getVideoHeight();
        }
        return 0;
    }

    public int getVideoWidth() {
        if (mediaPlayerWrapper != null) {
            return mediaPlayerWrapper.getVideoWidth();
        }
        return 0;
    }

    public void initVolume(float volumeRatio) {
        if (mediaPlayerWrapper != null) {
            mediaPlayerWrapper.setVolume(volumeRatio, volumeRatio);
        }
        this.volumeRatio = volumeRatio;
    }

    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    /**
     * True in PREPARED, PLAYING, PAUSED, PLAYBACK_COMPLETED and also ERROR. Only this last state
     * separates it from isInPlaybackState.
     */
    public boolean isGetDuration() {
        return mediaPlayerWrapper != null && mCurrentState != STATE_IDLE
               && mCurrentState != STATE_PREPARING;
    }

    public boolean isInPlayErrorState() {
        return mediaPlayerWrapper != null && mCurrentState == STATE_ERROR;
    }

    public boolean isInPlaybackState() {
        return mediaPlayerWrapper != null && mCurrentState != STATE_ERROR
               && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    @Override
    public boolean isInPreparingState() {
        return mediaPlayerWrapper != null && mCurrentState == STATE_PREPARING;
    }

    @Override
    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayerWrapper.isPlaying();
    }

    /**
     * Also true while a new player exists but is still waiting for onReady, because the state
     * stays IDLE until prepareAsync.
     */
    public boolean isRelease() {
        return mediaPlayerWrapper == null || mCurrentState == STATE_IDLE;
    }

    /**
     * Requires setVideoPathAndKey to have been called first, because both the path and the media
     * object's id are read here. A missing path or no network raises IllegalStateException, which
     * the catch turns into the error state and an error callback. release(false) keeps the target
     * state, so a pause made before the open still applies after preparation.
     */
    public void openVideo(final SurfaceTexture surfaceTexture, final int displayMode,
            final boolean live, final boolean loop, final OpenVideoAsync asyncExec) {
        try {
            if (mPath == null) {
                LogUtils.d(TAG, "Cannot open video, uri or surface is null" + " number " + number);
                throw new IllegalStateException("url is null");
            }
            if (!NetWorkUtils.isNetworkConnected(Utils.getContext())) {
                throw new IllegalStateException("network error");
            }
            release(false);

            mDuration = -1;
            mCurrentBufferPercentage = 0;
            // The old Surface is released here, and a new one is created only inside onReady.
            if (surface != null) {
                surface.release();
            }

            LogUtils.d(TAG, "Creating media player" + " number " + number);
            //初始化Media player
            mediaPlayerWrapper = VideoMediaHelper.getInstance().getMediaPlayerWrapper();

            // When init fails, the method returns with the state left at IDLE and no error is
            // reported.
            if (!mediaPlayerWrapper.init()) {
                return;
            }

            if (mediaPlayerWrapper == null) {
                return;
            }
            mediaPlayerWrapper.setLooping(loop);

            // The remaining setup runs in the data-source-ready callback, so the state stays IDLE
            // until that callback has called prepareAsync.
            mediaPlayerWrapper
                    .setDataSource(mPath, mVideoKey, mMediaDataObject.getObjectId(), new IMediaPlayer.OnDataSourceReadyListener() {
                        @Override
                        public void onReady(IMediaPlayerWrapper mp) {
                            if (surfaceTexture != null) {
                                LogUtils.d(TAG, "Setting surface.");
                                surface = new Surface(surfaceTexture);
                                mediaPlayerWrapper.setSurface(surface);
                            }
                            setDisplayMode(displayMode);
                            mediaPlayerWrapper.setAudioFocus(live);

                            LogUtils.d(TAG, "Setting media player listeners.");
                            LogUtils.d(TAG, "seekPosition           " + mSeekPosition);
                            LogUtils.d(TAG, "seekPosition           " + mSeekPosition);
                            // A zero offset means no start time is sent to the player.
                            if (mSeekPosition != 0) {
                                mediaPlayerWrapper.setStartTime(mSeekPosition * 1000);
                                mSeekPosition = 0;
                            }
                            // Listeners are installed before prepareAsync, so the prepared and
                            // error events of this preparation reach the internal listeners.
                            mediaPlayerWrapper.devReset(mMediaDataObject);
                            mediaPlayerWrapper.setOnPreparedListener(mPreparedListener);
                            mediaPlayerWrapper.setOnInfoListener(mInfoListener);
                            mediaPlayerWrapper.setOnBufferingUpdateListener(mBufferingUpdateListener);
                            mediaPlayerWrapper.setOnErrorListener(mErrorListener);
                            mediaPlayerWrapper.setOnCompletionListener(mCompletionListener);
                            mediaPlayerWrapper.onVideoSizeChangedListener(mSizeChangedListener);
                            mediaPlayerWrapper.setOnAudioFocusChangedListener(mOnAudioFocusListener);
                            if (mVideoPlayerAgent != null) {
                                mVideoPlayerAgent.onPrepareAsync();
                            }
                            mediaPlayerWrapper.setAudioStreamType(AudioManager.STREAM_MUSIC);

                            LogUtils.d(TAG, "Preparing media player.");
                            mediaPlayerWrapper.prepareAsync();
                            mCurrentState = STATE_PREPARING;
                            // Runs only after prepareAsync and the PREPARING state are set. It is
                            // not run when init fails or an exception is caught.
                            asyncExec.excute();
                        }
                    });

            LogUtils.d("cachetest", "play path=" + mPath);
            LogUtils.d("cachetest", "play key=" + mVideoKey);

        } catch (IllegalStateException e) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // The error listener receives framework code 1, impl code 0 and an empty extra for
            // these failures.
            mErrorListener.onError(mediaPlayerWrapper, 1, 0, "");
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Records PAUSED as the target even when the player is not playing, so a pause during
     * preparation stops the prepared listener from starting playback.
     */
    @Override
    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayerWrapper.isPlaying()) {
                mediaPlayerWrapper.pause();
                mCurrentState = STATE_PAUSED;
            }
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * Passing false keeps the target state and the controller, which is how openVideo reuses this
     * method. Passing true also clears the target and releases and drops the controller.
     */
    public void release(boolean clearTargetstate) {
        LogUtils.d(TAG, "Releasing media player.");
        LogUtils.d(TAG, "release");
        if (mediaPlayerWrapper != null) {
            mediaPlayerWrapper.reset();
            mediaPlayerWrapper.release();
            mediaPlayerWrapper = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetstate) {
                mTargetState = STATE_IDLE;
            }

            LogUtils.d(TAG, "Released media player.");
        } else {
            LogUtils.d(TAG, "Media player was null, did not release.");
        }

        if (surface != null) {
            surface.release();
        }

        if (clearTargetstate && mMediaController != null) {
            mMediaController.release();
            mMediaController = null;
        }
    }

    /**
     * Calls made outside the playback states are ignored, and an IllegalStateException from the
     * player is swallowed.
     */
    @Override
    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            try {
                mediaPlayerWrapper.seekTo(msec);
            } catch (IllegalStateException e) {
            }
        }
    }

    public void setDisplayMode(int displayMode) {
        if (mediaPlayerWrapper != null) {
            mediaPlayerWrapper.setDisplayMode(displayMode);
        }
    }

    /**
     * Hides the previous controller before replacing it, then registers this object as the new
     * controller's player.
     */
    public void setMediaController(IMediaController mc) {
        if (mMediaController != null) {
            mMediaController.hide(0);
        }
        mMediaController = mc;
        mMediaController.setMediaPlayer(this);
    }

    public void setOnAudioFocusChangedListener(IMediaPlayer.OnAudioFocusChanged l) {
        mOnAudioFocusListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        this.mOnBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnSizeChangeListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        mOnSizeChangeListener = l;
    }

    /**
     * Consumed by the next openVideo call, once the data source is ready.
     */
    public void setSeekPosition(long mSeekPosition) {
        this.mSeekPosition = mSeekPosition;
    }

    /**
     * Does nothing without a player or a texture. Otherwise it replaces the current Surface and
     * reapplies the display mode.
     */
    public void setSurface(SurfaceTexture surfaceTexture, int displayMode, String currentKey) {
        LogUtils.d(TAG, "setSurface displayMode = " + displayMode + ", currentKey = " + currentKey
                        + ", mVideoKey = " + mVideoKey);
        if (mediaPlayerWrapper == null) {
            LogUtils.d(TAG, "mediaPlayer is null");
            return;
        }
        if (surfaceTexture == null) {
            LogUtils.d(TAG, "surfaceTexture is null");
            return;
        }

        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        mediaPlayerWrapper.setSurface(surface);
        setDisplayMode(displayMode);
    }

    /**
     * The path comes from the media object's current URL. The object itself is kept for its id,
     * which openVideo and stopPlayback use.
     */
    public void setVideoPathAndKey(MediaDataObject mediaDataObject, String key, boolean playLocal) {
        this.mMediaDataObject = mediaDataObject;
        this.mPath = mediaDataObject.getCurrentUrl();
        LogUtils.d(TAG, "setPath " + mPath);
        this.mVideoKey = key;
    }

    public void setVideoPlayerAgent(IVideoPlayerAgent agent) {
        mVideoPlayerAgent = agent;
    }

    /**
     * Example: with a stored ratio of 1.0, setVolume(1.0) makes no player call. The value is
     * stored even when no player exists.
     */
    public void setVolume(float volume) {
        if (mediaPlayerWrapper != null && volumeRatio != volume) {
            mediaPlayerWrapper.setVolume(volume, volume);
        }
        volumeRatio = volume;
    }

    /**
     * Shows a network tip on every start that is not on Wi-Fi. The target is set to PLAYING even
     * when the player cannot start yet, so the prepared listener starts it later.
     */
    @Override
    public void start() {
        if (isInPlaybackState()) {
            LogUtils.d(TAG, "Starting media player" + " for number " + number);
            if (!NetWorkUtils.isWifi(context)) {
                ToastUtils.showShortToast(R.string.network_tip);
            }
            mediaPlayerWrapper.start();
            mCurrentState = STATE_PLAYING;
        } else {
            LogUtils.d(TAG, "Could not start. Current state " + mCurrentState);
        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * Example: with a duration of 60000 and a position of 59500, the gap of 500 is below 1000, so
     * 0 is saved. When record is false, 0 is also saved. Nothing is saved when the path is empty.
     * Unlike release, this method leaves the Surface and the controller in place.
     */
    public void stopPlayback(boolean record) {
        LogUtils.d(TAG, "stopPlayback");
        if (mediaPlayerWrapper != null) {
            long seekPosition = mediaPlayerWrapper.getCurrentPosition();
            long duration = mediaPlayerWrapper.getDuration();
            if (duration - seekPosition < 1000) {
                LogUtils.d(TAG, "seekPosition     save      " + seekPosition);
                seekPosition = 0;
            }
            if (!record) {
                seekPosition = 0;
            }
            if (!TextUtils.isEmpty(mPath)) {
                PlayPostionManager.getInsance().setPlayPosition(mMediaDataObject.getObjectId(), (int) seekPosition);
            }
        }

        if (mediaPlayerWrapper != null) {
            if (!mediaPlayerWrapper.isChangeSystemVolume()) {
                setVolume(MediaPlayerWrapper.VOLUME_DUCK);
            }
            // Resetting to -1 ensures that the next setVolume or initVolume value reaches the new
            // player, even when it equals the old one.
            volumeRatio = -1f;
            mediaPlayerWrapper.stop();
            mediaPlayerWrapper.release();
            mediaPlayerWrapper = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * Releases the old Surface even when the new texture is null. The new one is attached only if
     * a player exists, and then the normal start path runs.
     */
    public void start(SurfaceTexture surfaceTexture, int displayMode) {
        LogUtils.d(TAG, "displayMode " + displayMode);
        if (surface != null) {
            surface.release();
        }
        if (surfaceTexture != null) {
            surface = new Surface(surfaceTexture);
            if (mediaPlayerWrapper != null) {
                mediaPlayerWrapper.setSurface(surface);
                setDisplayMode(displayMode);
            }
        }
        start();
    }

    /**
     * onPrepareAsync is invoked from the data-source-ready callback once the listeners are
     * installed.
     */
    public interface IVideoPlayerAgent {
        String onCacheChecking(IMediaPlayerWrapper mp);

        /**
         * 播放器prepareAsync前调用该接口
         */
        void onPrepareAsync();
    }

    /**
     * Callback that openVideo runs after a successful prepareAsync.
     */
    public interface OpenVideoAsync {
        void excute();
    }
}
