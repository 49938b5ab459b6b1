/*
 * Wraps an LQMediaPlayer in a SurfaceView so the rest of the SDK can drive it through
 * ICoreSplayerVideoView, and relays the player's LQMediaPlayerListener callbacks to the
 * IMediaPlayer listeners registered here, translating internal codes on the way. A typical flow is
 * setVDVideoInfo and optionally setPlayWithPosition, then setVideoURI or setVideoPath, which
 * builds a fresh player, fills an LQMediaPlayerItem and calls prepareAsync. onOpenSucess then
 * records first-frame timings, caches the video size and sizes the view through setVideoLayout,
 * and onPrepared starts auto-play. Most control and query methods forward to the current player
 * and return 0, false or null when there is none. Teardown is split: stopVideo runs pre_stop on
 * the caller's thread and hands the rest of the shutdown to a handler on a background
 * HandlerThread, which release quits.
 */
package com.sina.sinavideo.coreplayer.lqplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sina.sinavideo.coreplayer.CoreVideoConfig;
import com.sina.sinavideo.coreplayer.IMediaPlayer;
import com.sina.sinavideo.coreplayer.ISinaMediaController;
import com.sina.sinavideo.coreplayer.IVDVideoUrlFilter;
import com.sina.sinavideo.coreplayer.splayer.ICoreSplayerVideoView;
import com.sina.sinavideo.coreplayer.splayer.SMediaInfo;
import com.sina.sinavideo.coreplayer.utils.VDLog;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LQVideoView extends SurfaceView implements ICoreSplayerVideoView, LQMediaPlayerListener,
        LQMediaCacheListener {
    private static final String CDN_HEADER = "cdnheader";
    private static final String CDN_SERVER = "cdnserver";
    private static final String DNS_PROBE_TIME = "dnsprobetime";
    private static final String ENGINE_OPEN_TIME = "engineopentime";
    private static final String HTTP_CONNECT_TIME = "httpconnecttime";
    private static final String OPEN_INPUT_TIME = "openinputtime";
    private static final String OPTIMAL_DNS = "optimaldns";
    private static final String PLAY_MODE = "playmode";
    private static final String STREAM_INFO_TIME = "streaminfotime";
    private static final String TCP_CONNECT_TIME = "tcpconnecttime";
    /**
     * Device model and OS release pairs matched exactly against Build.MODEL and
     * Build.VERSION.RELEASE in setVideoLayout and setMeasureChange. On a matching device in full
     * screen, the parent size is replaced by the screen size before any layout maths.
     */
    public static MobileInfo[] mobileInfos = new MobileInfo[]{
            new MobileInfo("HUAWEI NXT-DL00", "6.0"),
            new MobileInfo("vivo Y67A", "6.0"),
            new MobileInfo("SM-C9000", "6.0.1"),
            new MobileInfo("PLK-TL01H", "5.0.2"),
            new MobileInfo("Le X820", "6.0.1")
    };
    private final String LOG_TAG = "LQVideoView";
    /**
     * Message codes handled by stopThread: stopMessage shuts down the player the handler was built
     * with, reOpenMessage reopens whatever player is current when the message runs.
     */
    private static final int stopMessage = 1;
    private static final int reOpenMessage = 2;
    /**
     * Video size cached in onOpenSucess. setVideoLayout and setMeasureChange do nothing until both
     * values are above zero, which also keeps their aspect-ratio divisions away from zero.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private float mAspectRatio = 0;
    /**
     * Current layout mode, used by setVideoLayout, setMeasureChange and the surfaceCreated
     * callback. configScaleType only stores it, while switchRenderType stores it and applies it at
     * once.
     */
    private int mVideoLayout = 0;
    /**
     * Held weakly so the view does not keep its Context alive; every use checks for null and gives
     * up quietly when the Context has been collected.
     */
    private WeakReference<Context> mContextReference;
    private VDVideoInfo mVideoInfo = null;
    private Parameter mParameters;
    private ISinaMediaController mMediaController;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnDecoderTypeChangedListener mOnDecoderTypeChangedListener;
    private IMediaPlayer.OnTimedTextListener mOnTimedTextListener;
    private IMediaPlayer.onFirstFrameDrawListener mOnFirstFrameDrawListener;
    private boolean mMuted = false;
    private IMediaPlayer.OnVideoOpenedListener mOnVideoOpenedListener;
    /**
     * Set by seekTo and cleared in onPrepared, which is where the seek-complete listener is fired,
     * and also cleared by initMediaPlayer and stopVideo.
     */
    private boolean isWaitingForSeekCompelete;
    /**
     * Tracks whether the player's SurfaceView surface currently exists, as reported by the display
     * callback; resume only starts playback while it is true.
     */
    private boolean isSurfacePresent;
    private LQMediaPlayerItem mPlayerItem = null;
    private LQMediaPlayer mTeaMediaPlayer;
    /**
     * 标识是否切换父窗口
     */
    private boolean mIsParentViewChanged = false;
    /**
     * 标识是否调用了pause
     */
    private boolean mPaused = false;
    /**
     * 标识player的实例是否已经被关闭
     */
    private boolean mStatusClosed = false;
    /**
     * 标识是否全屏
     */
    private boolean mIsFullScreen = false;
    /**
     * 播放控制是否带初始播放进度
     */
    private boolean mIsPlayPosition = false;
    private FirstFrameInfo mFirstFrameInfo = null;
    /**
     * Optional TextureView created lazily by createViceView. It is handed to the player in both
     * createViceView and initMediaPlayer under synchronized(this), so it gets attached whichever
     * of the two runs later.
     */
    private View mViceDisplay;

    /**
     * The stop thread is started here so that the first stopVideo already has a looper to post to.
     * loadLibsOrConfigs runs on every construction, before any player is created.
     */
    public LQVideoView(Context context) {
        super(context);
        VDLog.i(LOG_TAG, "TeaVideoView");
        mContextReference = new WeakReference<Context>(context);
        mParameters = new Parameter();
        LQMediaPlayer.loadLibsOrConfigs();

        mHandlerThread = new HandlerThread("stopThread");
        mHandlerThread.start();

    }

    /**
     * Hooks the controller up only when both a player and a controller exist, anchoring it to the
     * parent view if there is one and otherwise to this view. It is enabled only if the player is
     * already playing.
     */
    private void attachMediaController() {
        if (mTeaMediaPlayer != null && mMediaController != null) {
            VDLog.i(LOG_TAG, "attachMediaController");
            mMediaController.setMediaPlayer(this);
            View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
            mMediaController.setAnchorView(anchorView);
            mMediaController.setEnabled(mTeaMediaPlayer.isPlaying());

            String name = "null";
            if (null != mParameters.mUri) {
                List<String> lists = mParameters.mUri.getPathSegments();
                if (null != lists && !lists.isEmpty()) {
                    name = lists.get(lists.size() - 1);
                }
                mMediaController.setFileName(name);
            }
        }
    }

    /**
     * Builds "package   versionName  versionCode", with three spaces and then two, by asking the
     * PackageManager twice. Any failure, such as an unknown package, returns null instead of
     * throwing.
     */
    private String getAppName(Context appContext) {
        try {
            String packageName = appContext.getPackageName();
            StringBuilder sb = new StringBuilder();
            sb.append(packageName).append("   ")
                    .append(appContext.getPackageManager().getPackageInfo(packageName, 0).versionName)
                    .append("  ")
                    .append(appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode);

            return sb.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Creates and wires a new player: app context, this SurfaceView as display, the optional
     * TextureView, this object as play listener, and a display callback that tracks the surface.
     * Returns false when the instance limit is exceeded or the Context is gone. The caller must
     * not use the player after a false return.
     */
    private boolean initMediaPlayer() {
        VDLog.i(LOG_TAG, "@@@initMediaPlayer");
        // Any leftover player is shut down first so two instances never share this view.
        if (mTeaMediaPlayer != null) {
            VDLog.e(LOG_TAG, "initMediaPlayer：mTeaMediaPlayer already exists!");
            stopVideo();
        }

        try {
            mTeaMediaPlayer = new LQMediaPlayer();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // 超过播放器实例数上限时报错，并清空mTeaMediaPlayer
        if (LQMediaPlayer.isExceedsMaxInstanceLimit()) {
            onErrorReport(10093, 0);
            mTeaMediaPlayer = null;
            return false;
        }

        // At this point the player already exists, so returning false here leaves it assigned to
        // mTeaMediaPlayer without a listener.
        Context context = mContextReference.get();
        if (context == null) {
            return false;
        }
        mTeaMediaPlayer.setAppContext(context);
        mTeaMediaPlayer.setDisplay(this);
        VDLog.i(LOG_TAG, "@@@initMediaPlayer:: mViceDisplay = " + mViceDisplay);
        synchronized (this) {
            if (mViceDisplay != null) {
                mTeaMediaPlayer.setTextureDisplay((TextureView) mViceDisplay);
            }
        }
        mTeaMediaPlayer.setPlayListener(this);

        // Per-player state starts over, since the new player has no pending seek and its surface
        // has not been created yet.
        isWaitingForSeekCompelete = false;
        isSurfacePresent = false;
        mTeaMediaPlayer.setDisplayCallback(new IDisplayCallback() {

            @Override
            public void surfaceDestoryed(SurfaceHolder holder) {
                VDLog.i(LOG_TAG, "surfaceDestoryed(),surface = " + holder.getSurface());
                isSurfacePresent = false;
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                VDLog.i(LOG_TAG, "surfaceCreated(),surface = " + holder.getSurface()
                        + " mIsParentViewChanged = " + mIsParentViewChanged);
                // After endChangeParentView the view has been moved to a new parent. The first
                // surfaceCreated afterwards re-applies the current layout so the view matches the
                // new parent's size, but only once a video size is known.
                isSurfacePresent = true;
                // 切换父窗口的情况下
                if (mIsParentViewChanged) {
                    mIsParentViewChanged = false;
                    if (mVideoWidth > 0 && mVideoHeight > 0) {
                        setVideoLayout(mVideoLayout);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                VDLog.i(LOG_TAG, "surfaceChanged(), format = " + format + " w = " + w + " h = " + h);
                VDLog.i(LOG_TAG, "surface = " + holder.getSurface());
            }

            @Override
            public void textureCreated(SurfaceTexture surfaceTexture) {
                VDLog.i(LOG_TAG, "textureCreated(),surfaceTexture = " + surfaceTexture);
            }

            @Override
            public void textureDestoryed(SurfaceTexture surfaceTexture) {
                VDLog.i(LOG_TAG, "textureDestoryed(),surfaceTexture = " + surfaceTexture);
            }

            @Override
            public void textureChanged(SurfaceTexture surfaceTexture, int width, int height) {
                VDLog.i(LOG_TAG, "textureChanged(),surfaceTexture = " + surfaceTexture
                        + " w = " + width + " h = " + height);

            }
        });
        return true;
    }

    /**
     * Opens mParameters.mUri: stops any current player, builds a new one through initMediaPlayer,
     * fills an LQMediaPlayerItem from the URI, the IP version policy and mVideoInfo, and starts
     * asynchronous preparation. Results arrive later through onOpenSucess, onPrepared and
     * onErrorReport.
     */
    private void openVideo() {
        VDLog.i(LOG_TAG, "openVideo(), url = " + mParameters.mUri.toString());
        if (mParameters.mUri == null) {
            VDLog.i(LOG_TAG, "url passed is null. Should directly return");
            return;
        }
        if (mTeaMediaPlayer != null) {
            VDLog.i(LOG_TAG, "mTeaMediaPlayer already exists. release first");
            stopVideo();
        }
        // The closed flag is cleared before the new player exists, so getPlayerIsAlreadyClosed
        // reports false even if initMediaPlayer then fails.
        mStatusClosed = false;
        if (mOnVideoOpenedListener != null) {
            mOnVideoOpenedListener.onVideoOpened(mTeaMediaPlayer);
        }
        if (!initMediaPlayer()) {
            VDLog.e(LOG_TAG, "openVideo:: initMediaPlayer err");
            return;
        }

        // init must run on the new player before setDataSource and prepareAsync below.
        mTeaMediaPlayer.init();

        mPaused = false;

        if (mParameters.mUri == null) {
            VDLog.i(LOG_TAG, "openVideo mUri is null");
            return;
        }
        // Always hardware decode type 1 and auto-play, which is why onPrepared calls
        // tea_auto_play_inner.
        mPlayerItem = new LQMediaPlayerItem();
        mPlayerItem.path = mParameters.mUri.toString();
        mPlayerItem.decodeType = 1;
        mPlayerItem.isAutoPlay = true;
        // Maps the configured policy string to the item's code: "system" gives 1, "v4first" 2,
        // "v6first" 3, and anything else, null included, falls back to 2.
        String ipVersion = CoreVideoConfig.getIPVersionPolicy();
        VDLog.i(LOG_TAG, "getIPVersionPolicy=" + ipVersion);
        if ("system".equals(ipVersion)) {
            mPlayerItem.IPVersionPolicy = 1;
            VDLog.i(LOG_TAG, "getIPVersionPolicy use system");
        } else if ("v4first".equals(ipVersion)) {
            mPlayerItem.IPVersionPolicy = 2;
            VDLog.i(LOG_TAG, "getIPVersionPolicy use v4first");
        } else if ("v6first".equals(ipVersion)) {
            mPlayerItem.IPVersionPolicy = 3;
            VDLog.i(LOG_TAG, "getIPVersionPolicy use v6first");
        } else {
            mPlayerItem.IPVersionPolicy = 2;
            VDLog.i(LOG_TAG, "getIPVersionPolicy use default v4first");
        }
        // 是否带初始播放进度播
        if (mIsPlayPosition) {
            // The remembered start position is a long and is narrowed to int, so positions beyond
            // Integer.MAX_VALUE milliseconds wrap around.
            mPlayerItem.startPos = (int) mVideoInfo.mLastMemoryPosition;
            mPlayerItem.isPrecise = mVideoInfo.mIsPrecise;
            VDLog.i(LOG_TAG, " item.isPrecise = " + mPlayerItem.isPrecise);
        }
        Context context = mContextReference.get();
        if (context == null)
            return;
        // mVideoInfo must have been set through setVDVideoInfo before opening, because from here
        // on it is read without a null check.
        mPlayerItem.useCacheDownload = mVideoInfo.mIsCache;
        mPlayerItem.isLive = mVideoInfo.mIsLive;
        mPlayerItem.isM3u8 = mVideoInfo.isM3u8();
        mPlayerItem.drmType = mVideoInfo.drmEncodeType;
        mPlayerItem.drmKey = mVideoInfo.drmKey;
        mPlayerItem.vid = mVideoInfo.mVid;
        // 收集首帧信息
        mFirstFrameInfo = new FirstFrameInfo();
        // A fresh FirstFrameInfo is created just before setDataSource and prepareAsync, so
        // onOpenSucess always writes into a record that belongs to this open.
        mTeaMediaPlayer.setDataSource(mPlayerItem, mVideoInfo);
        mTeaMediaPlayer.prepareAsync(0);
    }

    /**
     * Per-view playback settings. mConfigs starts as an empty map, and mUri is the field openVideo
     * depends on.
     */
    private class Parameter {
        Uri mUri;
        Map<String, String> mHeaders;
        Map<String, Integer> mConfigs;
        IVDVideoUrlFilter mUrlFilter;
        Integer mType;
        Boolean mMute;
        Float mLeftVolume;
        Float mRightVolume;
        String mProxyUrl;

        Parameter() {
            mConfigs = new HashMap<>();
        }
    }

    /**
     * Handler on the stop thread for the player most recently passed to stopVideo. It is replaced
     * on each stop, and reopen and release work through it.
     */
    private Handler mHandler = null;

    private HandlerThread mHandlerThread = null;
    /**
     * Wall-clock time at which the background stop began, reset to 0 once release finishes. A
     * non-zero value therefore means a stop is still running, and stopVideo uses its age to detect
     * a stalled stop.
     */
    private long mlastStopTime = 0;

    /**
     * Handler that owns one player reference and runs that player's blocking shutdown off the
     * caller's thread. Each stopVideo builds a new one for the player being stopped.
     */
    public class stopThread extends Handler {
        private LQMediaPlayer mp;

        public stopThread(Looper looper, LQMediaPlayer _mp) {
            super(looper);
            mp = _mp;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case stopMessage:
                    // The timestamp is taken first so that stopVideo can see how long this
                    // shutdown has been running if stop, close or release blocks.
                    mlastStopTime = System.currentTimeMillis();
                    mp.stop();
                    if (mp.getVideoRender() != null) {
                        mp.getVideoRender().setOnFirstFrameDrawListener(null);
                    }
                    // The render's first-frame listener and the play listener are detached before
                    // close and release, so no more callbacks reach this view from the player
                    // being torn down.
                    mp.setPlayListener(null);
                    VDLog.i(LOG_TAG, "stopVideo(), tea_close ok");
                    mp.close();
                    mp.release();
                    mlastStopTime = 0;
                    // The handler drops its reference once release returns.
                    mp = null;
                    VDLog.i(LOG_TAG, "stopVideo(), tea_release ok");
                    break;
                // This case uses the outer field, so it reopens the current player rather than the
                // one this handler was built for, and it runs on the stop thread.
                case reOpenMessage:
                    if (mTeaMediaPlayer != null) {
                        mTeaMediaPlayer.reopen();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Synchronous part of teardown: pre_stop on the caller's thread, then the player is handed to
     * a fresh stopThread handler and the field is cleared at once. A following openVideo can
     * therefore build a new player without waiting for close and release. The view's state flags
     * are reset whether or not a player existed.
     */
    private void stopVideo() {
        VDLog.i(LOG_TAG, "stopVideo(), mTeaMediaPlayer = " + mTeaMediaPlayer);
        if (mTeaMediaPlayer != null) {
            mTeaMediaPlayer.pre_stop();

            // 上一次停止超过3s仍未完成时，强制重建停止线程
            if (mlastStopTime != 0 && (System.currentTimeMillis() - mlastStopTime) > 3 * 1000) {
                // If the previous stop has been running for more than 3000 ms, that looper is quit
                // and a new thread is started. The new stop is then not queued behind the stalled
                // one, which keeps its own player reference.
                if (mHandlerThread != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        mHandlerThread.quit();
                    } else {
                        mHandlerThread.quitSafely();
                    }
                    mHandlerThread = null;
                }
                mHandlerThread = new HandlerThread("stopThread");
                mHandlerThread.start();
            }
            // The handler is bound to whichever looper is current, so the stop and any later
            // reopen message run on that thread in posting order.
            mHandler = new stopThread(mHandlerThread.getLooper(), mTeaMediaPlayer);
            mHandler.sendEmptyMessage(stopMessage);
            // From here on the listener callbacks find mTeaMediaPlayer null and return early, so
            // events that the old player sends before its listener is detached are dropped.
            mTeaMediaPlayer = null;
        }
        // Marks the view closed for getPlayerIsAlreadyClosed and drops the pending seek, the
        // surface flag, the first-frame record and the full-screen flag.
        mStatusClosed = true;
        isWaitingForSeekCompelete = false;
        isSurfacePresent = false;
        mFirstFrameInfo = null;
        mIsFullScreen = false;
        VDLog.i(LOG_TAG, "stopVideo() ok " + mTeaMediaPlayer);
    }

    @Override
    public void release() {
        VDLog.i(LOG_TAG, "TeaVideoView::release()");
        // Quits the stop looper and drops a pending reopen on the latest handler only. A stop
        // already queued or running still finishes where quitSafely is available.
        if (null != mHandlerThread) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mHandlerThread.quit();
            } else {
                mHandlerThread.quitSafely();
            }
            mHandlerThread = null;
        }
        if (null != mHandler) {
            mHandler.removeMessages(reOpenMessage);
            mHandler = null;
        }
    }

    /**
     * Posts a reopen to the stop thread. It has an effect only after some stopVideo has created
     * mHandler and before release clears it.
     */
    public void reopen() {
        if (null != mHandler) {
            mHandler.sendEmptyMessage(reOpenMessage);
        }
    }

    /**
     * One device model and OS release string pair for the mobileInfos table.
     */
    static class MobileInfo {
        String mModel;
        String mVersion;

        public MobileInfo(String m, String v) {
            mModel = m;
            mVersion = v;
        }
    }

    @Override
    public int getVideoWidth() {
        VDLog.i(LOG_TAG, "getVideoWidth");
        if (mTeaMediaPlayer != null) {
            return mTeaMediaPlayer.getVideoWidth();
        }

        return 0;
    }

    @Override
    public int getVideoHeight() {
        VDLog.i(LOG_TAG, "getVideoHeight");
        if (mTeaMediaPlayer != null) {
            return mTeaMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public View createViceView() {
        synchronized (this) {
            if (mViceDisplay == null) {
                Context context = mContextReference.get();
                if (context == null)
                    return null;
                mViceDisplay = new LQViceVideoView(context);
            }
            VDLog.i(LOG_TAG, "@@@createViceView:: mViceDisplay = " + mViceDisplay);
            if (mTeaMediaPlayer != null) {
                mTeaMediaPlayer.setTextureDisplay((TextureView) mViceDisplay);
            }
        }

        return mViceDisplay;
    }

    /**
     * mPaused is set even without a player, and the player is only told to pause while it is
     * playing.
     */
    @Override
    public void pause() {
        VDLog.i(LOG_TAG, "pause()");
        mPaused = true;
        if (mTeaMediaPlayer != null) {
            if (mTeaMediaPlayer.isPlaying()) {
                mTeaMediaPlayer.tea_pause();
            }
        }
    }

    @Override
    public void suspend() {
        VDLog.i(LOG_TAG, "suspend()");
    }

    /**
     * Unlike start, playback resumes only while the SurfaceView surface exists and the player is
     * not already playing.
     */
    @Override
    public void resume() {
        VDLog.i(LOG_TAG, "resume(), isSurfacePresent = " + isSurfacePresent);
        mPaused = false;
        if (isSurfacePresent) {
            if (mTeaMediaPlayer != null) {
                if (!mTeaMediaPlayer.isPlaying()) {
                    mTeaMediaPlayer.tea_play();
                }
            }
        }
    }

    /**
     * Plays unconditionally when a player exists and also clears the closed flag.
     */
    @Override
    public void start() {
        VDLog.i(LOG_TAG, "start()");
        mPaused = false;
        mStatusClosed = false;
        if (mTeaMediaPlayer != null) {
            mTeaMediaPlayer.tea_play();
        }
    }

    @Override
    public long getDuration() {
        VDLog.i(LOG_TAG, "getDuration()");
        if (mTeaMediaPlayer != null) {
            return mTeaMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        VDLog.i(LOG_TAG, "getCurrentPosition()");
        if (mTeaMediaPlayer != null) {
            return mTeaMediaPlayer.getPlayPostion();
        }
        return 0;
    }

    /**
     * The position is narrowed to int. The flag is raised only when a player received the seek,
     * and onPrepared later turns it into the seek-complete callback.
     */
    @Override
    public void seekTo(long msec, boolean isForceNearByKeyFrame) {
        VDLog.i(LOG_TAG, "seekTo(), pos = " + msec + " isWaitingForSeekCompelete = "
                + isWaitingForSeekCompelete);
        if (mTeaMediaPlayer != null) {
            mTeaMediaPlayer.tea_seekTo((int) msec, isForceNearByKeyFrame);
            isWaitingForSeekCompelete = true;
        }
    }

    @Override
    public boolean isPlaying() {
        VDLog.i(LOG_TAG, "isPlaying");
        if (mTeaMediaPlayer != null) {
            return mTeaMediaPlayer.isPlaying();
        }

        return false;
    }

    @Override
    public boolean isPlayEnd() {
        VDLog.i(LOG_TAG, "isPlayEnd");
        if (mTeaMediaPlayer != null) {
            return mTeaMediaPlayer.isPlayEnd();
        }
        return false;
    }

    @Override
    public boolean isBuffering() {
        VDLog.i(LOG_TAG, "isBuffering");
        if (mTeaMediaPlayer != null) {
            return mTeaMediaPlayer.isBuffering();
        }
        return false;
    }

    @Override
    public int getBufferPercentage() {
        VDLog.i(LOG_TAG, "getBufferPercentage");
        int bufPercentage = 0;
        if (mTeaMediaPlayer != null) {
            bufPercentage = mTeaMediaPlayer.getBufferingPercent();
        }
        return bufPercentage;
    }

    @Override
    public String getCacheRequestInfo() {
        if (mTeaMediaPlayer != null) {
            return mTeaMediaPlayer.getCacheRequestInfo();
        }
        return null;
    }

    /**
     * Returns the player's error report, or null when there is no player or no report.
     */
    public LQErrorReport getErrorReport() {
        if (mTeaMediaPlayer != null && mTeaMediaPlayer.getErrorReport() != null) {
            return mTeaMediaPlayer.getErrorReport();
        }
        return null;
    }

    /**
     * Returns the finalUrl from the player's open report, or null when there is no player or no
     * open report.
     */
    @Override
    public String getZurl() {
        if (mTeaMediaPlayer != null && mTeaMediaPlayer.getOpenReport() != null) {
            return mTeaMediaPlayer.getOpenReport().finalUrl;
        }
        return null;
    }

    @Override
    public boolean canPause() {
        VDLog.i(LOG_TAG, "canPause");
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        VDLog.i(LOG_TAG, "canSeekBackward");
        return true;
    }

    @Override
    public boolean canSeekForward() {
        VDLog.i(LOG_TAG, "canSeekForward");
        return true;
    }

    @Override
    public boolean setPlaySpeed(float speed) {
        VDLog.i(LOG_TAG, "setPlaySpeed() rate = " + speed);
        if (mTeaMediaPlayer != null) {
            return mTeaMediaPlayer.setPlaybackRate(speed);
        }
        return false;
    }

    /**
     * A floating window uses a transparent surface format and media-overlay Z order so the video
     * surface is composited above another SurfaceView in the window. Otherwise it goes back to an
     * opaque RGBA_8888 format and normal ordering.
     */
    @Override
    public void setFloatWindow(boolean isFloatWindow) {
        VDLog.i(LOG_TAG, "setFloatWindow, floatWindow = " + isFloatWindow);

        if (isFloatWindow) {
            this.getHolder().setFormat(PixelFormat.TRANSPARENT);
            this.setZOrderMediaOverlay(true);
        } else {
            this.getHolder().setFormat(PixelFormat.RGBA_8888);
            this.setZOrderMediaOverlay(false);
        }
    }

    /**
     * Fills the caller's object straight from the live player. When there is no player or
     * mediaInfo is null the object is left untouched.
     */
    @Override
    public void getNativeInfo(SMediaInfo mediaInfo) {
        if (mTeaMediaPlayer != null && mediaInfo != null) {
            mediaInfo.duration = mTeaMediaPlayer.getDuration();
            mediaInfo.position = mTeaMediaPlayer.getPlayPostion();
            mediaInfo.videoWidth = mTeaMediaPlayer.getVideoWidth();
            mediaInfo.videoHeight = mTeaMediaPlayer.getVideoHeight();
            mediaInfo.playSpeed = mTeaMediaPlayer.getPlaybackRate();
            mediaInfo.isPlaying = mTeaMediaPlayer.isPlaying();
            mediaInfo.bitRate = mTeaMediaPlayer.getVideoBitrate();
            mediaInfo.filesize = mTeaMediaPlayer.getFilesize();
            mediaInfo.videoBitrate = mTeaMediaPlayer.getFileVideoBitrate();
            mediaInfo.audioBitrate = mTeaMediaPlayer.getFileAudioBitrate();
            mediaInfo.fps = mTeaMediaPlayer.getVideoFrameRate();
        }
    }

    @Override
    public void getPeriodicStatusInfo(LQPeriodicStatusInfo info) {
        if (mTeaMediaPlayer != null && info != null) {
            mTeaMediaPlayer.getPeriodicStatusInfo(info);
        }
    }

    /**
     * Copies the timings gathered in onOpenSucess into the caller's object and reads the player
     * handle live. It returns true whenever a player exists and info is non-null, even if
     * onOpenSucess has not filled the record yet.
     */
    @Override
    public boolean getFirstFrameInfo(FirstFrameInfo info) {
        if (mTeaMediaPlayer != null && info != null) {
            info.mOptimalDns = mFirstFrameInfo.mOptimalDns;
            info.mFirstBufferUseTime = mFirstFrameInfo.mFirstBufferUseTime;
            info.mEngineOpenTime = mFirstFrameInfo.mEngineOpenTime;
            info.mHttpConnectUseTime = mFirstFrameInfo.mHttpConnectUseTime;
            info.mTcpConnectUseTime = mFirstFrameInfo.mTcpConnectUseTime;
            info.mOpenInputTime = mFirstFrameInfo.mOpenInputTime;
            info.mStreamInfoTime = mFirstFrameInfo.mStreamInfoTime;
            info.mDnsProbeUseTime = mFirstFrameInfo.mDnsProbeUseTime;
            info.mCdnHeader = mFirstFrameInfo.mCdnHeader;
            info.mServerIP = mFirstFrameInfo.mServerIP;
            //播放模式
            info.mPlayMode = mFirstFrameInfo.mPlayMode;

            //播放器实例
            info.mPlayerHandle = Integer.toString(mTeaMediaPlayer.getPlayerHandle());

            //主机服务器域名和ip
            info.mHostAndIP = mFirstFrameInfo.mHostAndIP;
            info.mIsFmp4 = mFirstFrameInfo.mIsFmp4;
            return true;
        }

        return false;
    }

    /**
     * True after stopVideo, false after openVideo or start, and false for a new view.
     */
    @Override
    public boolean getPlayerIsAlreadyClosed() {
        return mStatusClosed;
    }

    @Override
    public void cleanCanvas() {

    }

    @Override
    public void beginChangeParentView() {
        VDLog.i(LOG_TAG, "beginChangeParentView()");
    }

    /**
     * Only raises the flag; the layout is re-applied by the display callback when the surface is
     * created again under the new parent.
     */
    @Override
    public void endChangeParentView() {
        VDLog.i(LOG_TAG, "endChangeParentView()");
        mIsParentViewChanged = true;
    }

    @Override
    public View getTextureView() {
        return mViceDisplay;
    }

    @Override
    public void stopPlayback() {
        VDLog.i(LOG_TAG, "stopPlayback");
        stopVideo();
    }

    /**
     * The previous controller is hidden before being replaced; the new one is not attached here.
     */
    @Override
    public void setMediaController(ISinaMediaController controller) {
        VDLog.i(LOG_TAG, "setMediaController()");
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
    }

    /**
     * Read by openVideo, which then copies the last remembered position and the precise flag from
     * mVideoInfo into the item.
     */
    @Override
    public void setPlayWithPosition(boolean isPlayPosition) {
        mIsPlayPosition = isPlayPosition;
    }

    @Override
    public void setVDVideoInfo(VDVideoInfo info) {
        mVideoInfo = info;

    }

    @Override
    public void setLiveRTMPMode(boolean b) {
        VDLog.i(LOG_TAG, "setLiveRTMPMode(), b = " + b);
    }

    @Override
    public void setBufferSize(int bufSize) {
        VDLog.i(LOG_TAG, "setBufferSize() not implemented now,bufSize = " + bufSize);

    }

    @Override
    public void setHttpHeaders(Map<String, String> keyValues) {
    }

    @Override
    public void setUrlFilter(IVDVideoUrlFilter filter) {
    }

    @Override
    public void setVRDisplayMode(int i) {
        VDLog.i(LOG_TAG, "setLiveRTMPMode(), i = " + i);
    }

    @Override
    public void setVRInterRactive(int i) {
        VDLog.i(LOG_TAG, "setVRInterRactive(), i = " + i);
    }

    public long getPlayingDuration() {
        if (mTeaMediaPlayer != null) {
            return mTeaMediaPlayer.getPlayingDuration();
        }
        return 0;
    }

    /**
     * Every non-null URI opens a new player at once, replacing any current one; a null URI is
     * stored without stopping playback.
     */
    @Override
    public void setVideoURI(Uri uri) {
        VDLog.i(LOG_TAG, "setVideoURI() into, uri=" + uri);
        mParameters.mUri = uri;
        if (mParameters.mUri != null) {
            openVideo();
        }
    }

    /**
     * The flag is kept so that onOpenSucess can apply it to a player created later.
     */
    @Override
    public void setMute(boolean bMute) {
        VDLog.i(LOG_TAG, "setMute() b = " + bMute);
        if (mTeaMediaPlayer != null) {
            mTeaMediaPlayer.setMute(bMute);
        }
        mMuted = bMute;
    }

    @Override
    public void setVolume(float l, float r) {
        VDLog.i(LOG_TAG, "setVolume l,r = " + l + "," + r);
        if (mTeaMediaPlayer != null) {
            mParameters.mLeftVolume = null;
            mParameters.mRightVolume = null;
        } else {
            mParameters.mLeftVolume = l;
            mParameters.mRightVolume = r;
        }
    }

    @Override
    public void startRecord(int outputWidth, int outputHeight, int recordBitrate,
                            int recordFrameRate, int displayOrientation,
                            IMediaPlayer.OnVideoRecordListener listener) {
    }

    @Override
    public void stopRecord() {
    }

    @Override
    public Bitmap snapshot(int width, int height, int startTime, Bitmap bmp) {
        return null;
    }

    @Override
    public void config(String key, int value) {
    }

    @Override
    public void setProxy(String proxyUrl) {
    }

    @Override
    public void onDLNANewVideoUrl(String newVideoUrl) {
    }

    /**
     * Buffering start reaches the info listener as what code 701 with extra 0.
     */
    @Override
    public void onBufferingStart() {
        VDLog.i(LOG_TAG, "TeaMediaPlayerListener::onBufferingStart");

        if (mTeaMediaPlayer == null) {
            VDLog.i(LOG_TAG, "onBufferingStart mTeaMediaPlayer is null");
            return;
        }
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(mTeaMediaPlayer, 701, 0);
        }
    }

    @Override
    public void onBufferingUpdate(int pct, int downloadSpeedkbs) {
        VDLog.i(LOG_TAG, "TeaMediaPlayerListener::onBufferingUpdate, pct = " + pct + " speed = "
                + downloadSpeedkbs);

        if (mTeaMediaPlayer == null) {
            VDLog.i(LOG_TAG, "onBufferingUpdate mTeaMediaPlayer is null");
            return;
        }
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(mTeaMediaPlayer, pct);
        }
    }

    /**
     * Forwards code 702 to the info listener, completes any pending seek, and then starts
     * playback, since openVideo always sets isAutoPlay.
     */
    @Override
    public void onPrepared() {
        VDLog.i(LOG_TAG, "TeaMediaPlayerListener::onPrepared");
        if (mTeaMediaPlayer == null) {
            VDLog.i(LOG_TAG, "onPrepared mTeaMediaPlayer is null");
            return;
        }
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(mTeaMediaPlayer, 702, 0);
        }

        VDLog.i(LOG_TAG, "onPrepared(), isWaitingForSeekCompelete = " + isWaitingForSeekCompelete);
        // The flag is cleared only when a seek-complete listener exists, so without one it stays
        // raised until stopVideo or initMediaPlayer resets it.
        if (isWaitingForSeekCompelete && mOnSeekCompleteListener != null) {
            isWaitingForSeekCompelete = false;
            VDLog.i(LOG_TAG, "onSeekComplete called");
            mOnSeekCompleteListener.onSeekComplete(mTeaMediaPlayer);
        }
        if (mPlayerItem != null) {
            if (mPlayerItem.isAutoPlay) {
                VDLog.d(LOG_TAG, "auto play, call tea_play_inner");
                mTeaMediaPlayer.tea_auto_play_inner(false);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        VDLog.i(LOG_TAG, "TeaMediaPlayerListener::onVideoSizeChanged width = " + width
                + " height = " + height);
    }

    @Override
    public void onComplete() {
        VDLog.i(LOG_TAG, "TeaMediaPlayerListener::onComplete()");
        if (mTeaMediaPlayer == null) {
            VDLog.i(LOG_TAG, "onComplete mTeaMediaPlayer is null");
            return;
        }
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mTeaMediaPlayer);
        }
    }

    @Override
    public void onUpdateDuration(int duration) {
        VDLog.i(LOG_TAG, "TeaMediaPlayerListener::onUpdateDuration duration = " + duration);
    }

    @Override
    public void onUpdatePlayPosition(int playPosition) {
        VDLog.i(LOG_TAG, "onUpdatePlayPosition() pos = " + playPosition);
    }

    /**
     * Runs once the player has opened the stream. It fills the first-frame record from the open
     * report, notifies the prepared listener, caches the video size, re-applies the stored mute
     * state, hooks the first-frame listeners and sizes the view.
     */
    @Override
    public void onOpenSucess() {
        if (mTeaMediaPlayer == null) {
            return;
        }
        // Open-report timings are recorded only when a prepared listener exists and the player
        // returned a report. Otherwise the record keeps its null fields for getFirstFrameInfo.
        if (mOnPreparedListener != null) {
            LQOpenReport openReport = mTeaMediaPlayer.getOpenReport();
            if (null != openReport) {
                mFirstFrameInfo.mStreamInfoTime = Integer.toString(openReport.sinfTime);
                mFirstFrameInfo.mOpenInputTime = Integer.toString(openReport.oipTime);
                mFirstFrameInfo.mEngineOpenTime = Integer.toString(openReport.engOpenTime);
                mFirstFrameInfo.mCdnHeader = openReport.cdnHeader;
                mFirstFrameInfo.mOptimalDns = Integer.toString(openReport.isOpt);
                mFirstFrameInfo.mDnsProbeUseTime = Integer.toString(openReport.dnsTime);
                mFirstFrameInfo.mTcpConnectUseTime = Integer.toString(openReport.tcpTime);
                mFirstFrameInfo.mHttpConnectUseTime = Integer.toString(openReport.httpTime);
                mFirstFrameInfo.mServerIP = openReport.serverIP;
                //拉流解析模式
                mFirstFrameInfo.mPlayMode = Integer.toString(mTeaMediaPlayer.getCurrentPlayerType());
                mFirstFrameInfo.mHostAndIP = openReport.hostAndIP;
                mFirstFrameInfo.mIsFmp4 = Integer.toString(openReport.isFmp4);
                VDLog.i(LOG_TAG, "sdix =" + mFirstFrameInfo.mIsFmp4);
            }
            mOnPreparedListener.onPrepared(mTeaMediaPlayer);
        }

        // The size must be cached before setVideoLayout below, which does nothing while either
        // dimension is zero.
        mVideoWidth = mTeaMediaPlayer.getVideoWidth();
        mVideoHeight = mTeaMediaPlayer.getVideoHeight();

        mTeaMediaPlayer.setMute(mMuted);

        // The anonymous listener reads mTeaMediaPlayer when it fires, so it passes whichever
        // player is current at that moment.
        if (mTeaMediaPlayer.getVideoRender() != null) {
            mTeaMediaPlayer.getVideoRender().setOnFirstFrameDrawListener(new LQVideoRender.onFirstFrameDrawListener() {
                @Override
                public void onFirstFrameWillDraw() {
                    if (mOnFirstFrameDrawListener != null) {
                        VDLog.i(LOG_TAG, "onFirstFrameWillDraw");
                        mOnFirstFrameDrawListener.onFirstFrameWillDraw(mTeaMediaPlayer);
                    }
                }

                @Override
                public void onFirstFrameDidDraw() {
                    if (mOnFirstFrameDrawListener != null) {
                        VDLog.i(LOG_TAG, "onFirstFrameDidDraw");
                        mOnFirstFrameDrawListener.onFirstFrameDidDraw(mTeaMediaPlayer);
                    }
                }
            });
        }
        // Applies the stored layout mode now that the video size is known.
        setVideoLayout(mVideoLayout);
    }

    /**
     * A reopen request reaches the error listener as -2002, and the listener's return value is
     * passed back to the player. Without a listener the result is false.
     */
    @Override
    public boolean onReopen() {
        if (mOnErrorListener != null) {
            return mOnErrorListener.onError(mTeaMediaPlayer, -2002, 0);
        }
        return false;
    }

    /**
     * The H.265 to H.264 switch request reaches the error listener as -2000; the return value
     * follows the same rule as onReopen.
     */
    @Override
    public boolean onChangeH265ToH264() {
        if (mOnErrorListener != null) {
            return mOnErrorListener.onError(mTeaMediaPlayer, -2000, 0);
        }
        return false;
    }

    @Override
    public void onCatonAnalysis(String info) {
        VDLog.i(LOG_TAG, "------onCatonAnalysis: " + info);
    }

    /**
     * Translates the player's code before calling the error listener, always with extra 0, and
     * drops reports when there is no current player.
     */
    @Override
    public void onErrorReport(int what, int strerr) {
        VDLog.i(LOG_TAG, "TeaMediaPlayerListener::onErrorReport() code is " + what
                + "err is " + strerr);
        if (mTeaMediaPlayer == null) {
            VDLog.i(LOG_TAG, "onErrorReport mTeaMediaPlayer is null");
            return;
        }
        // 将播放器内部错误码转换为对外的错误码，10088保留原始错误值
        int errCode;
        // The mapping is 1 to -1007, 2 to -1004, 3 to -110, 3003 to -3003, 10093 to -2001, and any
        // other code to 1. For 10088 the second argument is passed on as the code, so what=10088
        // with strerr=-5 reaches the listener as -5.
        switch (what) {
            case 1:
                errCode = -1007;
                break;
            case 2:
                errCode = -1004;
                break;
            case 3:
                errCode = -110;
                break;
            case 3003:
                errCode = -3003;
                break;
            case 10088:
                errCode = strerr;
                break;
            case 10093:
                errCode = -2001;
                break;
            default:
                errCode = 1;
                break;
        }
        if (mOnErrorListener != null) {
            VDLog.i(LOG_TAG, "onErrorReport: msg = " + errCode);
            mOnErrorListener.onError(mTeaMediaPlayer, errCode, 0);
        }
    }

    @Override
    public void onDecoderStatusReport(int bit_flag, String report) {
        VDLog.i(LOG_TAG, "TeaMediaPlayerListener::onDecoderStatusReport bit_flag = " + bit_flag
                + " report = " + report);
    }

    /**
     * The player's types are swapped to the listener's numbering: 0 becomes 2 and 1 stays 1. Any
     * other value is only logged.
     */
    @Override
    public void onDecodeTypeChange(int decodeType) {
        switch (decodeType) {
            case 0:
                VDLog.i(LOG_TAG, "TeaMediaPlayerListener::onDecodeTypeChange,"
                        + "DECODER_TYPE_NORMAL");
                if (mOnDecoderTypeChangedListener != null) {
                    mOnDecoderTypeChangedListener
                            .onDecocderTypeChanged(2);
                }
                break;
            case 1:
                VDLog.i(LOG_TAG, "TeaMediaPlayerListener::onDecodeTypeChange,"
                        + "DECODER_TYPE_HARDWARE");
                if (mOnDecoderTypeChangedListener != null) {
                    mOnDecoderTypeChangedListener
                            .onDecocderTypeChanged(1);
                }
                break;
            default:
                VDLog.i(LOG_TAG, "TeaMediaPlayerListener::onDecodeTypeChange,type err = "
                        + decodeType);
                break;
        }
    }


    @Override
    public void onCacheVideoDownloadEvent(int type, int percap, String vid) {
        VDLog.i(LOG_TAG, "onCacheVideoDownloadEvent: type = " + type + " progress = "
                + percap + " vid = " + vid);

    }

    @Override
    public void onCacheVideoDownloadErrorCodeEvent(int type, int error_code, String vid) {
        VDLog.i(LOG_TAG,"onCacheVideoDownloadErrorCodeEvent: type = " + type + " error_code = "
                +error_code +" vid = " +vid);
    }

    @Override
    public void setOnVideoSizeChangedListener(
            IMediaPlayer.OnVideoSizeChangedListener listener) {
        VDLog.i(LOG_TAG, "setOnVideoSizeChangedListener");
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        VDLog.i(LOG_TAG, "setOnPreparedListener");
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        VDLog.i(LOG_TAG, "setOnCompletionListener");
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        VDLog.i(LOG_TAG, "setOnErrorListener");
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        VDLog.i(LOG_TAG, "setOnInfoListener");
        mOnInfoListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        VDLog.i(LOG_TAG, "setOnBufferingUpdateListener");
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnVideoOpenedListener(IMediaPlayer.OnVideoOpenedListener listener) {
        VDLog.i(LOG_TAG, "setOnVideoOpenedListener");
        mOnVideoOpenedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        VDLog.i(LOG_TAG, "setOnSeekCompleteListener");
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
        VDLog.i(LOG_TAG, "setOnTimedTextListener");
        mOnTimedTextListener = listener;
    }

    @Override
    public void setOnDecoderTypeChangedListener(
            IMediaPlayer.OnDecoderTypeChangedListener listener) {
        VDLog.i(LOG_TAG, "setOnDecoderTypeChangedListener");
        mOnDecoderTypeChangedListener = listener;
    }

    @Override
    public void setOnFirstFrameDrawListener(IMediaPlayer.onFirstFrameDrawListener listener) {
        VDLog.i(LOG_TAG, "setOnFirstFrameDrawListener");
        mOnFirstFrameDrawListener = listener;
    }

    @Override
    public void setOnPlayStatusChangedListener(IMediaPlayer.OnPlayStatusChangedListener listener) {
        VDLog.i(LOG_TAG, "setOnPlayStatusChangedListener");
    }


    /**
     * Only stores the mode; it takes effect at the next setVideoLayout call, such as from
     * onOpenSucess or requestVideoLayout.
     */
    @Override
    public void configScaleType(int type) {
        mVideoLayout = type;
    }

    /**
     * The full-screen flag must be stored before re-layout, because it selects the full-screen
     * branch and the device-table override.
     */
    @Override
    public void requestVideoLayout(boolean isFullScreen) {
        VDLog.i(LOG_TAG, "requestVideoLayout()");
        mIsFullScreen = isFullScreen;
        setVideoLayout(mVideoLayout);
    }

    /**
     * 按布局模式设置视图尺寸及渲染模式
     * @param layout
     */
    public void setVideoLayout(int layout) {
        VDLog.i(LOG_TAG, "layout = " + layout);
        // Does nothing until a video size is known and a player exists. It sizes this view's
        // layout params and passes the chosen scale mode and render size to the player.
        if (mVideoWidth > 0 && mVideoHeight > 0 && mTeaMediaPlayer != null) {

            Context context = mContextReference.get();
            if (context == null)
                return;
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            // 屏幕宽度
            int screenW = metric.widthPixels;
            // 屏幕高度
            int screenH = metric.heightPixels;

            // Assumes the parent is a View; without a parent nothing is changed.
            View parentView = (View) this.getParent();
            if (null == parentView) {
                VDLog.i(LOG_TAG, "parent null");
                return;
            }
            int pw = parentView.getWidth();
            int ph = parentView.getHeight();
            int index;
            // The loop ends with index equal to the table length when the device is not listed, so
            // index != length means a match.
            for (index = 0; index < mobileInfos.length; index++) {
                if (android.os.Build.MODEL.equals(mobileInfos[index].mModel)
                        && Build.VERSION.RELEASE.equals(mobileInfos[index].mVersion)) {
                    break;
                }
            }

            // A parent not yet laid out, with width or height 0, falls back to the screen size, as
            // does a listed device in full screen.
            if (pw <= 0 || (index != mobileInfos.length && mIsFullScreen)) {
                VDLog.w(LOG_TAG, "parent layout width is " + pw);
                pw = screenW;
            }
            if (ph <= 0 || (index != mobileInfos.length && mIsFullScreen)) {
                VDLog.w(LOG_TAG, "parent layout height is " + ph);
                ph = screenH;
            }

            int lw = 0;
            int lh = 0;
            // 传给渲染器的尺寸
            int renderW = 0;
            int renderH = 0;
            int scaleMode = 0;
            // Stretches both the view and the render area to the parent, ignoring aspect ratio.
            if (layout == 10) {
                lw = pw;
                lh = ph;
                renderW = pw;
                renderH = ph;
                scaleMode = 10;
            } else if (layout == 5) {
                // Fills the parent by scaling the video until both sides cover it. Video 1920x1080
                // in a 1080x1920 parent: 1.78 > 0.56, so render is 3413x1920 and the view is
                // clamped to 1080x1920, leaving the overflow to the renderer.
                if (mVideoWidth / (float) mVideoHeight > pw / (float) ph) {
                    renderW = (int) ((float) mVideoWidth * ph / mVideoHeight);
                    renderH = ph;
                } else {
                    renderW = pw;
                    renderH = (int) ((float) mVideoHeight * pw / mVideoWidth);
                }
                lw = Math.min(renderW, pw);
                lh = Math.min(renderH, ph);
                scaleMode = 5;
            } else if (layout == 6) {
                // Fits the video inside the parent. Video 1920x1080 in a 1080x1920 parent gives a
                // 1080x607 view with no render size passed.
                if (mVideoWidth / (float) mVideoHeight > pw / (float) ph) {
                    lw = pw;
                    lh = (int) ((float) mVideoHeight * pw / mVideoWidth);
                } else {
                    lw = (int) ((float) mVideoWidth * ph / mVideoHeight);
                    lh = ph;
                }
                scaleMode = 6;
            } else if (layout == 7) {
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view fills the parent while
                // the player gets scale mode 0 and a 0x0 render size.
                lw = -1;
                lh = -1;
            } else if (layout == 4) {
                // Same covering maths as mode 5, but the player receives scale mode 1.
                if (mVideoWidth / (float) mVideoHeight > pw / (float) ph) {
                    renderW = (int) ((float) mVideoWidth * ph / mVideoHeight);
                    renderH = ph;
                } else {
                    renderW = pw;
                    renderH = (int) ((float) mVideoHeight * pw / mVideoWidth);
                }
                lw = Math.min(renderW, pw);
                lh = Math.min(renderH, ph);
                scaleMode = 1;
            } else if (layout != 0 && mIsFullScreen) {
                // Full-screen branch for modes other than 0: 2 stretches the view to the parent, 1
                // covers it, and any other mode gets a 0x0 view.
                if (layout == 2) {
                    lw = pw;
                    lh = ph;
                } else if (layout == 1) {
                    // The view is scaled by the side that makes it cover the parent, with no
                    // clamping. Video 1080x1920 in a 1920x1080 parent gives a 1920x3413 view,
                    // taller than the parent.
                    if (!(mVideoWidth / (float) mVideoHeight > pw / (float) ph)) {
                        lw = pw;
                        lh = (int) ((float) mVideoHeight * pw / mVideoWidth);
                    } else {
                        lw = (int) ((float) mVideoWidth * ph / mVideoHeight);
                        lh = ph;
                    }
                } else {
                    lw = 0;
                    lh = 0;
                }
            } else {
                // Mode 0, or any non-full-screen mode not handled above, fits the video inside the
                // parent just like mode 6, but with scale mode 0.
                if (mVideoWidth / (float) mVideoHeight > pw / (float) ph) {
                    lw = pw;
                    lh = (int) ((float) mVideoHeight * pw / mVideoWidth);
                } else {
                    lw = (int) ((float) mVideoWidth * ph / mVideoHeight);
                    lh = ph;
                }
            }

            mVideoLayout = layout;
            VDLog.i(LOG_TAG, "@@@fitVideoSize---videoWidth：" + mVideoWidth + ",videoHeight:" + mVideoHeight + ",parentWidth:" + pw +
                    ",parentHeight:" + ph + ",surfaceViewW:" + lw + ",surfaceViewH:" + lh + ",screenWidth:" + screenW + ",screenHeight:" + screenH);
            // Expects layout params to exist, which holds once the view has been added to a
            // parent. The view is centred for the three common parent layout types.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = lh;
            params.width = lw;
            if (params instanceof FrameLayout.LayoutParams) {
                //将子View设置为居中
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            } else if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
            }
            setLayoutParams(params);
            // The TextureView shares this params object, so it gets the same size and centring.
            if (null != mViceDisplay) {
                mViceDisplay.setLayoutParams(params);
            }

            // Render width and height are 0 except in modes 10, 5 and 4, where they carry the
            // full, possibly oversized, render area.
            mTeaMediaPlayer.setFullRendermode(scaleMode, mVideoWidth, mVideoHeight, renderW, renderH);
        }
    }

    /**
     * Measure-time counterpart of setVideoLayout. It uses the given parent size with the same
     * fallbacks and branches to choose the view size and applies it through setMeasuredDimension,
     * also forwarding it to the TextureView. It does not touch layout params or the player's
     * render mode.
     */
    @Override
    public void setMeasureChange(int parentWidth, int parentHeight) {
        int layout = mVideoLayout;
        VDLog.i(LOG_TAG, "layout1 = " + layout);
        if (mVideoWidth > 0 && mVideoHeight > 0 && mTeaMediaPlayer != null) {

            Context context = mContextReference.get();
            if (context == null)
                return;
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            // 屏幕宽度
            int screenW = metric.widthPixels;
            // 屏幕高度
            int screenH = metric.heightPixels;

            View parentView = (View) this.getParent();
            if (null == parentView) {
                VDLog.i(LOG_TAG, "parent null");
                return;
            }
            // The caller's measured parent size replaces the parent view's current size, but a
            // parent must still exist.
            int pw = parentWidth;
            int ph = parentHeight;
            int index;
            for (index = 0; index < mobileInfos.length; index++) {
                if (android.os.Build.MODEL.equals(mobileInfos[index].mModel)
                        && Build.VERSION.RELEASE.equals(mobileInfos[index].mVersion)) {
                    break;
                }
            }

            if (pw <= 0 || (index != mobileInfos.length && mIsFullScreen)) {
                VDLog.w(LOG_TAG, "parent layout width is " + pw);
                pw = screenW;
            }
            if (ph <= 0 || (index != mobileInfos.length && mIsFullScreen)) {
                VDLog.w(LOG_TAG, "parent layout height is " + ph);
                ph = screenH;
            }

            int lw = 0;
            int lh = 0;
            if (layout == 10) {
                lw = pw;
                lh = ph;
            } else if (layout == 5 || layout == 4) {
                // Modes 4 and 5 cover and then clamp to the parent, so the result equals the
                // parent size. A 1920x1080 video in a 1080x1920 parent gives 1080x1920.
                if (mVideoWidth / (float) mVideoHeight > pw / (float) ph) {
                    lw = (int) ((float) mVideoWidth * ph / mVideoHeight);
                    lh = ph;
                } else {
                    lw = pw;
                    lh = (int) ((float) mVideoHeight * pw / mVideoWidth);
                }
                if (lh > ph) {
                    lh = ph;
                }
                if (lw > pw) {
                    lw = pw;
                }
            } else if (layout == 6) {
                if (!(mVideoWidth / (float) mVideoHeight > pw / (float) ph)) {
                    lw = (int) ((float) mVideoWidth * ph / mVideoHeight);
                    lh = ph;
                } else {
                    lw = pw;
                    lh = (int) ((float) mVideoHeight * pw / mVideoWidth);
                }
            } else if (layout == 7) {
                lw = -1;
                lh = -1;
            } else if (layout != 0 && mIsFullScreen) {
                if (layout == 2) {
                    lw = pw;
                    lh = ph;
                } else if (layout == 1) {
                    if (mVideoWidth / (float) mVideoHeight > pw / (float) ph) {
                        lw = (int) ((float) mVideoWidth * ph / mVideoHeight);
                        lh = ph;
                    } else {
                        lw = pw;
                        lh = (int) ((float) mVideoHeight * pw / mVideoWidth);
                    }
                } else {
                    lw = 0;
                    lh = 0;
                }
            } else {
                if (!(mVideoWidth / (float) mVideoHeight > pw / (float) ph)) {
                    lw = (int) ((float) mVideoWidth * ph / mVideoHeight);
                    lh = ph;
                } else {
                    lw = pw;
                    lh = (int) ((float) mVideoHeight * pw / mVideoWidth);
                }
            }

            mVideoLayout = layout;
            VDLog.i("dev--", "@@@fitVideoSize---videoWidth\0" + mVideoWidth + ",videoHeight:" + mVideoHeight + ",parentWidth:" + pw +
                    ",parentHeight:" + ph + ",surfaceViewW:" + lw + ",surfaceViewH:" + lh + ",screenWidth:" + screenW + ",screenHeight:" + screenH);
            // Mode 7 passes -1 here, which setMeasuredDimension takes as a raw size rather than
            // MATCH_PARENT.
            setMeasuredDimension(lw, lh);
            if (null != mViceDisplay) {
                ((LQViceVideoView) mViceDisplay).setMeasureChange(lw, lh);
            }


        }
    }

    /**
     * Stores and applies the mode in one step.
     */
    @Override
    public void switchRenderType(int type) {
        mVideoLayout = type;
        setVideoLayout(mVideoLayout);
    }

    /**
     * A null path clears the stored URI without stopping playback; any other path is parsed and
     * opened through setVideoURI.
     */
    @Override
    public void setVideoPath(String path) {
        VDLog.i(LOG_TAG, "setVideoPath " + path);
        if (null == path) {
            mParameters.mUri = null;
            return;
        }
        setVideoURI(Uri.parse(path));
    }

    @Override
    public boolean hasMediaPlayer() {
        return mTeaMediaPlayer != null;
    }

    @Override
    public void initialize(Context context) {
        VDLog.i(LOG_TAG, "initialize()");
    }

}
