/*
 * Drives one native playback engine, addressed by an integer slot handle, through a numeric state
 * held in mState, and passes its events on to an LQMediaPlayerListener. RecvMessage turns each
 * engine event into a Message on myHandler, and handleMessage then moves mState and calls the
 * listener on the handler's thread. Output goes either to a SurfaceView through mSurfaceCallback
 * or to a TextureView through mTextureCallback; when GL rendering is on, frames pass through
 * LQRenderThread and LQVideoRender, and an LQ360Director supplies the projection for 360 content.
 * The expected call order is: construct (which reserves a slot), init, setDataSource, setDisplay
 * or setTextureDisplay, prepare or prepareAsync, play, pause and seek, stop, then release, which
 * frees the slot. Seeks are collapsed through one static Timer that all instances share.
 */
package com.sina.sinavideo.coreplayer.lqplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.sina.sinavideo.coreplayer.CoreVideoConfig;
import com.sina.sinavideo.coreplayer.IMediaPlayer;
import com.sina.sinavideo.coreplayer.utils.VDLog;
import com.sina.sinavideo.coreplayer.utils.configManager.ConfigManagerParse;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IMediaPlayer only in part: the setDataSource, listener and prepare overloads
 * inherited from the interface are empty, and real use goes through the tea_* methods,
 * setDataSource(LQMediaPlayerItem, VDVideoInfo) and setPlayListener.
 */
public class LQMediaPlayer implements Handler.Callback, IMediaPlayer {

    public final static int FF_UNKOWN_DEF_VIDEO = 0;
    public final static int FF_SMOOTH_DEF_VIDEO = 1;
    public final static int FF_HIGH_DEF_VIDEO = 2;
    public final static int FF_SUPER_DEF_VIDEO = 3;
    public final static int FF_LIVE_DEF_VIDEO = 4;
    public final static int FF_LOCAL_DEF_VIDEO = 5;

    /**
     * Target of the latest tea_seekTo, read later by MyTimerTask. Both fields are static, so every
     * instance shares them and the most recent seek from any instance is the one that runs.
     */
    private static int mLastSec = 0;
    private static boolean mIsPrecise = false;

    /**
     * Event codes the engine passes as the type argument of RecvMessage; handleMessage switches on
     * them, and a code with no case falls through to default.
     */
    private static class TEA_PLAYER_MSG {
        private final static int TEA_MSG_BUFFRING_START = 1;
        private final static int TEA_MSG_BUF_PERCENT = 3;
        private final static int TEA_MSG_OPEN_SUCCESS = 4;
        private final static int TEA_MSG_OPEN_ERR = 5;
        private final static int TEA_MSG_CURRENT_POS = 6;
        private final static int TEA_MSG_WILL_PLAY = 7;
        private final static int TEA_MSG_PLAY_END = 13;
        private final static int TEA_MSG_NETWORK_NOTIFICATION = 9;
        private final static int TEA_MSG_GET_DLNA_NEW_URL = 100;
        private final static int TEA_MSG_ON_AUDIO_DATA = 200;
        private final static int TEA_MSG_SURFACE_CHANGE = 14;
        private static final int TEA_MSG_CURRENT_PLAYER_TYPE = 15;
        private static final int TEA_MSG_NEW_STREAM_COME = 32;
        private static final int TEA_MSG_QOS_ANALYSIS = 16;
        private final static int TEA_PLAYER_LIVE_MEDIA_HW_JUMP = 17;
        private static final int TEA_MSG_OPEN_LOCAL_FAILED = 18;
        private static final int TEA_MSG_ENCODE_GIF_COMPLETE = 300;
        private static final int TEA_MSG_REOPEN = 24;
        private static final int TEA_VPLAYER_MESSAGE_SURFACEVIEW_INVALID = 201;
        private static final int TEA_MSG_REPORT_DECODER_STATUS = 19;
    }

    private static class OnMainThreadCallType {
        private static final int CALL_PLAY_NEXT = 1;
    }

    /**
     * Values for mBackListValue. init sets OnValue for one listed device, and setDataSource then
     * starts that device at decodeType 0, although later rules there can still change it.
     */
    private static class BackListType {
        private static final int DefaultValue = 0; //默认是sdk自动选择
        private static final int OnValue = -1; //已经在容易挂掉的list里面，让sdk不走硬解
    }

    /**
     * Codes that arrive in arg1 of TEA_MSG_CURRENT_PLAYER_TYPE and are stored in
     * mCurrentPlayerType. The codes 8 and 4 given to native_SelectPlayerType in setDataSource
     * match SOFTWARE_PLAYER and SYSTEM_PLAYER.
     */
    private static class PlayerType {
        private static final int UNKNOWN_PLAYER = 0;
        private static final int HARDWARE_MC_PLAYER = 1;
        private static final int HARDWARE_PLAYER = 2;
        private static final int SYSTEM_PLAYER = 4;
        private static final int SOFTWARE_PLAYER = 8;
        private static final int HEVC_PLAYER = 32;
    }

    /**
     * Runs on the Timer's own thread about 100 ms after the last tea_seekTo. It performs the
     * debounced seek with the shared static target, then cancels and clears the shared Timer, so
     * the next seek builds a new Timer.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            doSeek(LQMediaPlayer.mLastSec, LQMediaPlayer.mIsPrecise);
            mSeekTimer.cancel();
            mSeekTimer = null;
        }
    }

    public int mInitWidth;
    public int mInitHeight;

    private SurfaceHolder mSurfaceHolder = null;
    private SurfaceTexture mSurfaceTexture;
    private Surface mTextureSurface;
    private TextureView mTextureView;
    private SurfaceView mSurfaceView = null;
    /**
     * mDuration is in the same milliseconds as seek targets and positions; it stays 0 until
     * getMovieInfo or a position message reads it from the engine.
     */
    private int mDuration;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Numeric state that every method reads. It is 0 before init and after release, 1 after a
     * successful init, 2 while opening, 11 once an error has been reported and 20 after stop; the
     * other values are set and tested by the transitions below.
     */
    private int mState;

    private long mStartPos;
    /**
     * Highest position accepted so far. CURRENT_POS drops any report below it, and WILL_PLAY
     * resets it to 0 so that positions after a backward seek are accepted again.
     */
    private int mLastPos;

    private static final String TAG = "LQMediaPlayer";

    /**
     * Created in the constructor and bound to the constructing thread's Looper. stop sets it to
     * null, which makes RecvMessage drop later events, and reopen saves and restores it around its
     * own stop.
     */
    private Handler myHandler = null;

    private LQMediaPlayerListener mListener = null;
    public LQMediaPlayerItem playerItem = null;

    private boolean mEnableGLRender;
    /**
     * Thread that prepareAsync starts to run open. It stays set after open returns; only
     * joinPrepareThread clears it, and that runs from stop and sync_stop.
     */
    private Thread prepareAsyncId = null;

    private static final String PrepareAsyncOpenThreadName = "prepare_async_open";

    /**
     * Set when the output surface must be bound again (SURFACE_CHANGE, stop(true),
     * reopenGLRender). The next CURRENT_PLAYER_TYPE message clears it and redoes the surface
     * setup.
     */
    private boolean mShouldCallViewReady = false;

    private boolean is_sensor_op = false;

    private int mCurrentPos = 0;
    private int mCurrentBufferingPct;
    /**
     * These static fields are shared by all instances. The two flags after mSeekTimer show only
     * the result of the most recent constructor call.
     */
    private static Timer mSeekTimer = null;
    private static boolean mIsInstanceExceedsLimit;
    private static boolean useCacheServer = false;
    private static boolean isSupportLQPlayer = false;
    private WeakReference<Context> mContextReference;
    private IDisplayCallback mDisplayCallback = null;
    public int isMove = 0;
    private MyTimerTask mTimerTask;
    private boolean is_360_vr = false;
    /**
     * Set to 1 by TEA_PLAYER_LIVE_MEDIA_HW_JUMP before a reopen. The following do_open_things
     * clears it and skips onOpenSucess for that one open; both stop paths also clear it.
     */
    private int mHwJump = 0;
    private int reopen = 0;
    private int mCurrentPlayerType = 0;
    private int mBackListValue = 0;
    /**
     * Set by setDisplayViewVisible(true) and cleared by stop, sync_stop and reopenGLRender.
     * surfaceCreated binds the surface and marks it ready only while this is true.
     */
    private boolean mIsSurfaceSetVisible = false;
    private LQRenderThread mRenderThread;
    private LQVideoRender mRender;

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            VDLog.i(TAG, "surfaceChanged mPlayerHandle" + mPlayerHandle);
            // Makes the surface follow the view's layout size again, so a fixed size set through
            // setFixedSize elsewhere lasts only until this callback.
            holder.setSizeFromLayout();

            // Keeps the 360 projection's aspect in step with the new viewport size.
            if (is_360_vr == true && mEnableGLRender == true && m360Director != null)
                m360Director.updateProjection(width, height);

            try {
                if (mEnableGLRender && mRenderThread != null) {
                    mRenderThread.surfaceChanged(width, height, holder.getSurface());
                }

                if (null != mDisplayCallback) {
                    mDisplayCallback.surfaceChanged(holder, format, width,
                            height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Steps run in a set order: bind the surface to the render thread if the view was made
            // visible, tell the render thread, the engine and the display callback, and finally
            // try to start through do_open_things. If the display callback throws, the method
            // returns before do_open_things.
            VDLog.i(TAG, "surfaceCreated mIsSurfaceSetVisible:" + mIsSurfaceSetVisible + " mPlayerHandle" + mPlayerHandle);
            if (mIsSurfaceSetVisible) {
                // On devices whose Build.PRODUCT contains this marker, and unless software
                // decoding (type 8) is active, the surface is not handed to the render thread;
                // do_open_things gives the holder's surface straight to the engine on those
                // devices.
                if (Build.PRODUCT.contains("mek_8q_car") && mCurrentPlayerType != 8) {
                    VDLog.i(TAG, "surfaceCreated support changcheng car");
                } else {
                    addSurfaceToRenderThread(holder.getSurface());
                }
                OnSurfaceViewReady();
            }

            if (mEnableGLRender && mRenderThread != null) {
                try {
                    mRenderThread.surfaceCreated(holder.getSurface());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            native_SurfaceCreated(mPlayerHandle);
            try {
                if (null != mDisplayCallback) {
                    VDLog.i(TAG, "mDisplayCallback.surfaceCreated,mPlayerHandle=" + mPlayerHandle);
                    mDisplayCallback.surfaceCreated(holder);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // This is one of the places that finish an open. OPEN_SUCCESS and surface readiness
            // can arrive in either order, and do_open_things only proceeds once mState is 3 and
            // m_surface_ready is set, so whichever comes second starts playback.
            do_open_things();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the render thread and the display callback hear of the loss; neither mState nor
            // the engine is changed here.
            VDLog.i(TAG, "surfaceDestroyed,mPlayerHandle=" + mPlayerHandle);

            if (mEnableGLRender && mRenderThread != null) {
                try {
                    mRenderThread.surfaceDestroyed(holder.getSurface());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (null != mDisplayCallback) {
                VDLog.i(TAG, "mDisplayCallback.surfaceDestoryed,mPlayerHandle=" + mPlayerHandle);
                try {
                    mDisplayCallback.surfaceDestoryed(holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private LQ360Director m360Director;

    private TextureView.SurfaceTextureListener mTextureCallback = new TextureView.SurfaceTextureListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            VDLog.i(TAG, "@@@onSurfaceTextureAvailable :mIsSurfaceSetVisible = " + mIsSurfaceSetVisible + " w = " + width + " h = " + height);

            // If a SurfaceTexture was kept from an earlier attach, it is put back into the view
            // instead of adopting the new one, so the render thread keeps drawing to the same
            // target. This works because onSurfaceTextureDestroyed returns false, which leaves
            // releasing the texture to this class.
            if (mSurfaceTexture != null) {
                VDLog.i(TAG, " mState == 8 in onSurfaceTextureAvailable");
                mTextureView.setSurfaceTexture(mSurfaceTexture);
            } else {
                mSurfaceTexture = surface;

                if (mTextureSurface != null)
                    mTextureSurface.release();
                // do_open_things uses this Surface as the engine's output when the renderer has no
                // hardware surface and there is no SurfaceHolder.
                mTextureSurface = new Surface(surface);

                // The first call creates the render thread around this texture; the render thread
                // then receives the texture again and a creation signal.
                addSurfaceToRenderThread(surface);
                if (mEnableGLRender && mRenderThread != null) {
                    mRenderThread.addSurface(mSurfaceTexture);
                    mRenderThread.surfaceCreated(mSurfaceTexture);
                }

                if (null != mDisplayCallback) {
                    VDLog.i(TAG, "mDisplayCallback.textureCreated");
                    mDisplayCallback.textureCreated(surface);
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            VDLog.i(TAG, "@@@onSurfaceTextureSizeChanged: " + " w = " + width + " h = " + height);
            if (is_360_vr == true && mEnableGLRender == true && m360Director != null)
                m360Director.updateProjection(width, height);

            if (mEnableGLRender && mRenderThread != null) {
                mRenderThread.surfaceChanged(width, height, surface);
            }
            if (null != mDisplayCallback) {
                VDLog.i(TAG, "mDisplayCallback.textureChanged");
                mDisplayCallback.textureChanged(surface, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            VDLog.i(TAG, "onSurfaceTextureDestroyed,mPlayerHandle=" + mPlayerHandle);
            try {
                if (mEnableGLRender && mRenderThread != null) {
                    mRenderThread.surfaceDestroyed(surface);
                }

                if (null != mDisplayCallback) {
                    VDLog.i(TAG, "mDisplayCallback.textureDestoryed");
                    mDisplayCallback.textureDestoryed(surface);
                }

                if (mTextureSurface != null)
                    mTextureSurface.release();
                mTextureSurface = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }

    };

    /**
     * Played-time bookkeeping. A base of -1 means the clock is not running; setmStartPlayingTime
     * starts it, and setEndPlayingTime adds the elapsed span to mAlreadyPlayedDuration.
     */
    private long mStartPlayingTimeBase = -1;
    private long mAlreadyPlayedDuration = 0;
    private float mPlayrate;
    private boolean m_surface_ready = false;
    private int is_doSeeking = 0;
    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Index of the slot that the constructor reserved in MultiPlayerConfig.player; it is the first
     * argument of almost every native call, and free() gives the slot back.
     */
    private int mPlayerHandle;
    /**
     * Value of mState recorded when SURFACE_CHANGE ran, reset to 0 by prepare and release. A value
     * of 3 or more makes do_open_things skip setFixedSize and makes CURRENT_PLAYER_TYPE mark the
     * surface ready without binding it again.
     */
    private int m_last_hw_err_state;

    private LQOpenReport mOpenReport;
    private LQErrorReport mErrorReport;

    private static LQMediaPlayer mInstance;

    /**
     * Creates one shared instance lazily, with a second check under the class lock. It throws
     * IllegalArgumentException if no slot is free, and free() clears it when it is this instance;
     * callers can still build more players through the public constructor.
     */
    public static LQMediaPlayer getInstance() {
        if (mInstance == null) {
            synchronized (LQMediaPlayer.class) {
                if (mInstance == null) {
                    VDLog.i(TAG, "LQMediaPlayer: new instance");
                    mInstance = new LQMediaPlayer();
                }
            }
        }
        return mInstance;
    }

    /**
     * Because the Handler binds to the current thread's Looper, construction must happen on a
     * thread that has one, normally the main thread, where handleMessage then runs.
     */
    public LQMediaPlayer() {

        if (myHandler == null) {
            myHandler = new Handler(this);
        }

        // reserve a free player slot; its index becomes the native handle
        synchronized (LQMediaPlayerConstants.MultiPlayerConfig.class) {
            // Takes the first free slot, marked 0, and marks it 1. The loop ends with i equal to
            // the array length only when no slot was free. Example: with slots [1, 0], i stops at
            // 1 and the handle becomes 1.
            int i = 0;
            for (i = 0; i < LQMediaPlayerConstants.MultiPlayerConfig.player.length; i++) {
                if (LQMediaPlayerConstants.MultiPlayerConfig.player[i] == 0) {
                    LQMediaPlayerConstants.MultiPlayerConfig.player[i] = 1;
                    break;
                }
            }
            // When every slot is taken, nothing is marked, the static flags report the failure and
            // the constructor throws, so no half-built instance escapes.
            if (i == LQMediaPlayerConstants.MultiPlayerConfig.player.length) {
                isSupportLQPlayer = false;
                mIsInstanceExceedsLimit = true;
                VDLog.e(TAG, "new LQMediaPlayer, exceeds max allowd instances nr = " + LQMediaPlayerConstants.MultiPlayerConfig.player.length);
                throw new IllegalArgumentException("exceeds max allowd instances nr =");
            } else {
                mPlayerHandle = i;
                mIsInstanceExceedsLimit = false;
                // Registers with LQPlayerManager and preloads the render configuration only once a
                // slot is held.
                LQPlayerManager.getInstance().addPlayer(this);
                isSupportLQPlayer = true;
                loadLibsOrConfigs();
            }

            VDLog.i(TAG, "new LQMediaPlayer, idx = " + mPlayerHandle);

        }
        mPlayrate = 1.0f;
    }

    private static native boolean native_OpenMovieCache(int handle, String strUrl,
                                                        String strIndexPath,
                                                        String strTmpPath,
                                                        String strCacheMP4,
                                                        int nSubFileType,
                                                        int nDefType,
                                                        int nOpenHdrFlag);


    private static native String native_getLQPlayerVersionInfo(int handle);

    private static native int native_setDrmKey(int handle, int drmType, String drmKey);

    /**
     * Maps the type the engine reports to a SurfaceHolder type: software becomes NORMAL, hardware
     * and system become PUSH_BUFFERS, and any other code leaves the holder as it is. The platform
     * ignores setType from API 11 onward.
     */
    private void OnSetSurfaceType(int type) {
        if (mSurfaceHolder == null) {
            return;
        }
        VDLog.i(TAG, "OnSetSurfaceType is " + type);
        switch (type) {
            case PlayerType.SOFTWARE_PLAYER:
                mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
                break;
            case PlayerType.HARDWARE_PLAYER:
                mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                break;
            case PlayerType.SYSTEM_PLAYER:
                mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                break;
        }
    }

    /**
     * Sets the flag that do_open_things requires. In 360 GL mode it also pushes the director's
     * current matrix, which needs mRender and m360Director; addSurfaceToRenderThread creates both
     * when GL rendering is on.
     */
    private void OnSurfaceViewReady() {
        VDLog.i(TAG, "OnSurfaceViewReady, handle = " + mPlayerHandle);
        m_surface_ready = true;
        if (is_360_vr == true && mEnableGLRender == true) {
            mRender.set360Model(true);
            mRender.setAngleXYZ(m360Director.getfinalMVPMatrix());
        }
    }

    /**
     * Synchronized because it runs from main-thread surface callbacks and from open(), which may
     * run on the prepare thread. The first call with GL on builds the renderer and a render thread
     * around the given surface (null when it comes from startRenderThread); later calls only add
     * the surface. With GL off it drops the renderer, the thread and the director.
     */
    private synchronized void addSurfaceToRenderThread(Object surface) {
        VDLog.i(TAG, "call addSurfaceToRenderThread() mEnableGLRender = " + mEnableGLRender);
        if (mEnableGLRender) {
            if (mRender == null) {
                mRender = new LQVideoRender();
                mRender.handle = mPlayerHandle;
            }
            if (mRenderThread == null) {
                VDLog.i(TAG, "new LQRenderThread, add 1st surface");
                mRenderThread = new LQRenderThread(this, surface);

                if (mRender != null) {
                    mRender.addRenderCallback(mRenderThread);
                    mRenderThread.setRenderer(mRender);
                }
                if (is_360_vr == true) {
                    m360Director = new LQ360Director(is_sensor_op);
                }
            } else {
                VDLog.i(TAG, "LQRenderThread, add 2nd surface");
                mRenderThread.addSurface(surface);
            }
        } else {
            mRenderThread = null;
            mRender = null;
            m360Director = null;
        }
    }

    /**
     * Runs on the seek Timer's thread. From states 13 or 14 it seeks and moves to 14; from 15 it
     * seeks and keeps 15; below 4 or at 20 or above it does nothing and returns false; otherwise
     * it moves to 5 and seeks. Example: a seek while in 7 puts mState at 4, and 100 ms later this
     * sets 5, after which the next forward position report sends WILL_PLAY.
     */
    private boolean doSeek(int msec, boolean precise) {
        VDLog.i(TAG, "doSeek, mState:" + mState);
        is_doSeeking = 1;
        if (mState != 13 && mState != 14) {
            if (mState == 15) {
                mState = 15;
                is_doSeeking = 0;
                native_SeekMovie(mPlayerHandle, msec, precise);
                return true;
            }

            if (mState < 4 || mState >= 20) {
                return false;
            }
            VDLog.i(TAG, "in doSeek()");
            mState = 5;
            is_doSeeking = 0;
            native_SeekMovie(mPlayerHandle, msec, precise);
        } else {
            VDLog.i(TAG, "in paused doSeek()");
            mState = 14;
            is_doSeeking = 0;
            native_SeekMovie(mPlayerHandle, msec, precise);
        }

        return true;
    }

    /**
     * Finishes an open once both conditions hold. It clears m_surface_ready, sizes the holder to
     * the video, moves to 5, notifies the listener, sets up the renderer, gives the engine its
     * output surface and starts the engine. It returns -1 and changes nothing when the gate fails;
     * for example in state 17 it waits until tea_play sets 3 again.
     */
    private int do_open_things() {
        if (mState == 3 && m_surface_ready) {

            m_surface_ready = false;
            // Skipped after a surface change recorded a state of 3 or more, so the holder keeps
            // its layout size in that case.
            if (mSurfaceHolder != null && m_last_hw_err_state < 3) {
                mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
            }

            mState = 5;
            if (mListener != null) {
                if (1 == mHwJump) //-- 硬解跳转到软解不通知open success.
                {
                    mHwJump = 0;
                } else {
                    mListener.onOpenSucess();
                }
                // The duration is reported even when the open-success callback is skipped.
                mListener.onUpdateDuration(mDuration);
            }

            if (mEnableGLRender && mRenderThread != null && mRender != null) {
                if (mOpenReport != null)
                    mRender.setRotationDegrees(mOpenReport.rotDegree);

                // Both branches use render mode 0; they differ only in whether the renderer takes
                // frames from its own hardware surface.
                if (mCurrentPlayerType != LQMediaPlayer.PlayerType.SOFTWARE_PLAYER) {
                    mRender.enableHardwareSurface(true);
                    mRenderThread.setRenderMode(0);
                } else {
                    mRender.enableHardwareSurface(false);
                    mRenderThread.setRenderMode(0);
                }

                if (Build.PRODUCT.contains("mek_8q_car")) {
                    native_SetSurfaceView(mPlayerHandle,
                            mSurfaceHolder.getSurface(),
                            (mRenderThread == null ? 1 : (mRenderThread.enableGLES20() ? 2 : 1)),
                            mRender);
                    VDLog.i(TAG, "do_open_things support changcheng car");
                } else {
                    // The output chosen is the renderer's own surface when it takes hardware
                    // frames, else the SurfaceHolder's surface, else the Surface around the
                    // texture. The third argument is 2 when the render thread reports GLES 2.0 and
                    // 1 otherwise.
                    native_SetSurfaceView(mPlayerHandle,
                            (mRender.isHardwareSurface() ? mRender.getSurface() :
                                    mSurfaceHolder != null ?
                                            mSurfaceHolder.getSurface() : mTextureSurface),
                            (mRenderThread == null ? 1 : (mRenderThread.enableGLES20() ? 2 : 1)),
                            mRender);
                }
                mRender.enableRender(true);
            }

            native_StartMovie(mPlayerHandle);
        } else {
            VDLog.i(TAG, "do_open_things break , mstate= " + mState + " m_surface_ready =" + m_surface_ready + " mPlayerHandle" + mPlayerHandle);
            return -1;
        }

        return 0;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public float getVideoAspectRatio() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // States 2 through 7 count as playing, which includes opening (2) and buffering (5).
        return mState >= 2 && mState <= 7;
    }

    @Override
    public void pause() throws IllegalStateException {
        tea_pause();
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
    }

    @Override
    public void release() {
        tea_release();
    }

    @Override
    public void reset() {
    }

    @Override
    public void seekTo(int msec, boolean precise) throws IllegalStateException {
        tea_seekTo(msec, precise);
    }

    @Override
    public void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
    }

    @Override
    public void setDataSource(Context context, Uri uri,
                              Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
    }


    @Override
    public void setDataSource(String path) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
    }

    @Override
    public void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
    }

    @Override
    public void setOnDecoderTypeChangedListener(OnDecoderTypeChangedListener listener) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void start() throws IllegalStateException {
        tea_play();
    }

    @Override
    public void stop() throws IllegalStateException {
        tea_stop();
    }

    @Override
    public int getCurrentPosition() {
        return getPlayPostion();
    }

    @Override
    public int getDuration() {
        // Negative values from the engine are reported as 0.
        return mDuration <= 0 ? 0 : mDuration;
    }

    public boolean isPlayEnd() {
        // True after the play-end message (9) or after a stop (20).
        return mState == 9 || mState == 20;
    }

    public boolean isBuffering() {
        return (mState == 5);
    }

    public boolean isPaused() {
        return (mState == 8
                || mState == 18
                || mState == 17
                || mState == 14
                || mState == 13
                || mState == 19);
    }

    public boolean isHardwareDecodePlay() {
        return mCurrentPlayerType == PlayerType.HARDWARE_MC_PLAYER
                || mCurrentPlayerType == PlayerType.HARDWARE_PLAYER;
    }

    public int getBufferingPercent() {
        // Outside state 5 this reports 0, whatever the last BUF_PERCENT value was.
        return isBuffering() ? mCurrentBufferingPct : 0;
    }

    @Override
    public void setOnProgressUpdateListener(onProgressUpdateListener listener) {

    }

    public String getVersion() {
        VDLog.i(TAG, "call getVersion() version: " + "1.0");
        return "1.0";
    }

    /**
     * Gives back the singleton reference and the slot, so a later constructor can reuse the same
     * index; after this the handle may belong to another instance.
     */
    public void free() {
        synchronized (LQMediaPlayer.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
        synchronized (LQMediaPlayerConstants.MultiPlayerConfig.class) {
            LQPlayerManager.getInstance().removePlayer(this);
            LQMediaPlayerConstants.MultiPlayerConfig.player[mPlayerHandle] = 0;
            VDLog.i(TAG, "free LQMediaPlayer idx = " + mPlayerHandle);
        }
    }

    /**
     * Accepts only states 8 or 6. bStartNative is false when the engine is already playing and
     * only the Java state has to follow. Time counting starts, and a wake lock is taken only while
     * a context is set.
     */
    public boolean tea_play_inner(boolean bStartNative) {
        if (mState != 8 && mState != 6) {
            return false;
        }
        if (bStartNative) {
            native_PlayMovie(mPlayerHandle);
        }
        mState = 7;

        setmStartPlayingTime();

        if (mContextReference != null && (Context) mContextReference.get() != null) {
            stayAwake(true);
        }
        return true;
    }

    /**
     * Same as tea_play_inner but accepts only state 6; stayAwake returns early by itself when no
     * context is available.
     */
    public boolean tea_auto_play_inner(boolean bStartNative) {
        if (mState != 6) {
            return false;
        }
        if (bStartNative) {
            native_PlayMovie(mPlayerHandle);
        }
        mState = 7;

        setmStartPlayingTime();

        stayAwake(true);
        return true;
    }

    /**
     * The base is set only when the clock is stopped, so calling this again while playing keeps
     * the running span.
     */
    private void setmStartPlayingTime() {
        if (mStartPlayingTimeBase == -1) {
            mStartPlayingTimeBase = System.currentTimeMillis();
        }
    }

    /**
     * Example: started at 1000 ms and ended at 4000 ms adds 3000 to the total and resets the base
     * to -1.
     */
    private void setEndPlayingTime() {
        if (mStartPlayingTimeBase != -1) {
            mAlreadyPlayedDuration = mAlreadyPlayedDuration
                    + (System.currentTimeMillis() - mStartPlayingTimeBase);
            mStartPlayingTimeBase = -1;
        }
    }

    /**
     * Includes the running span. Example: total 3000, restarted at 10000 and queried at 12000
     * gives 5000.
     */
    public long getPlayingDuration() {
        if (mStartPlayingTimeBase != -1) {
            return mAlreadyPlayedDuration + (System.currentTimeMillis() - mStartPlayingTimeBase);
        }
        return mAlreadyPlayedDuration;
    }

    public static boolean isExceedsMaxInstanceLimit() {
        VDLog.i(TAG, "isExceedsMaxInstanceLimit ret = " + mIsInstanceExceedsLimit);
        return mIsInstanceExceedsLimit;
    }

    public static boolean isSupportLQPlayer() {
        VDLog.i(TAG, "call isSupportLQPlayer() :" + isSupportLQPlayer);
        return isSupportLQPlayer;
    }

    public int getPlayerHandle() {
        return mPlayerHandle;
    }

    public int getPlayerState() {
        return mState;
    }

    public int getCurrentPlayerType() {
        return mCurrentPlayerType;
    }

    public static synchronized void loadLibsOrConfigs() {
        LQGLRender.preloadConfiguration();
    }

    /**
     * Works only from state 0. It resets the device back-list value, logs device details and
     * creates the engine for this slot with the SDK level and model; the two trailing zeros fill
     * the engine's force-software and force-hardware decode arguments. mState becomes 1 only on
     * success.
     */
    public boolean init() {
        VDLog.i(TAG, "call init(), mState:" + mState + " prepareAsyncId:" + prepareAsyncId);
        boolean ret = false;
        if (mState != 0) {
            return false;
        }
        mBackListValue = BackListType.DefaultValue;

        VDLog.i(TAG, "device info ----> model: " + Build.MODEL
                + " cpu abi: " + Build.CPU_ABI
                + " board: " + Build.BOARD
                + " brand: " + Build.BRAND
                + " device: " + Build.DEVICE
                + " id: " + Build.ID
                + " product: " + Build.PRODUCT);

        // Marks one brand and model pair so that setDataSource first picks software decoding for
        // it.
        if (Build.BRAND.contains("Lenovo")) {
            if (Build.MODEL.contains("K910")) {
                VDLog.i(TAG, "device : in back list");
                mBackListValue = BackListType.OnValue;
            }
        }

        int sdkversion = Build.VERSION.SDK_INT;
        String model = Build.MODEL;
        VDLog.i(TAG, "Set SDK version :" + sdkversion);
        VDLog.i(TAG, "Set device model :" + model);
        ret = native_MoviePlayerCreate(mPlayerHandle, this, sdkversion,
                Build.MODEL, 0, 0);

        VDLog.i(TAG, "in init(), MODEL:" + Build.MODEL);

        if (ret) {
            mState = 1;
        }

        return ret;
    }

    /**
     * Full stop: drops the wake lock, clears the jump flag and calls stop(false), which resets the
     * position and unhooks the surface callback.
     */
    public boolean tea_stop() {
        VDLog.i(TAG, "call stop(),mPlayerHandle=" + mPlayerHandle);
        if (mContextReference != null && (Context) mContextReference.get() != null) {
            stayAwake(false);
        }

        mHwJump = 0;
        return stop(false);
    }

    /**
     * Like tea_stop but through sync_stop, which keeps myHandler and its other queued messages and
     * does not close the played-time span.
     */
    public boolean tea_ayns_stop() {
        VDLog.i(TAG, "call stop(),mPlayerHandle=" + mPlayerHandle);
        if (mContextReference != null && (Context) mContextReference.get() != null) {
            stayAwake(false);
        }

        mHwJump = 0;
        return sync_stop(false);
    }

    /**
     * Only wraps the event in a Message and posts it, so handleMessage runs on myHandler's thread
     * no matter which thread calls here. Events are dropped when mState is 0 or when stop has set
     * the handler to null.
     */
    public void RecvMessage(int type, int arg0, int arg1, Object obj) {

        VDLog.i(TAG, "RecvMessage type: " + type);

        Message msg = Message.obtain();
        msg.what = type;
        msg.arg1 = arg0;
        msg.arg2 = arg1;
        msg.obj = obj;

        if (myHandler != null && mState != 0) {
            try {
                myHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every event is ignored unless both a SurfaceView and a listener are set, so a setup that
     * uses only a TextureView gets no callbacks. It returns false for each message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        VDLog.i(TAG, "handleMessage:" + msg.what + ", mState:" + mState + " mPlayerHandle = " + mPlayerHandle);

        if (mSurfaceView == null || mListener == null) {
            VDLog.e(TAG, "handleMessage: mSurfaceView or mListener is null,pls check.");
            return false;
        }


        switch (msg.what) {
            // Ignored in states 11 through 18, at 20 or above, and at 1 or below. Otherwise it
            // enters buffering (5) and pauses the played-time clock.
            case TEA_PLAYER_MSG.TEA_MSG_BUFFRING_START:
                mCurrentBufferingPct = 0;
                if (mState >= 11 && mState <= 18) {
                    VDLog.i(TAG, "TEA_PLAYER_MSG.TEA_MSG_CURRENT_PLAYER_TYPE, mState is " + mState);
                    return false;
                }

                if (mState >= 20 || mState <= 1) {
                    VDLog.i(TAG, "TEA_PLAYER_MSG.TEA_MSG_CURRENT_PLAYER_TYPE, mState is " + mState);
                    return false;
                }

                mState = 5;


                setEndPlayingTime();

                if (mListener != null) {
                    mListener.onBufferingStart();
                }
                break;
            case TEA_PLAYER_MSG.TEA_MSG_PLAY_END:
                // Ignored once an error (11) was reported. If the last position lies within 1500
                // ms of the end, the duration is sent as the final position so progress reaches
                // the end. Example: duration 60000 and position 58800 differ by 1200, so 60000 is
                // reported before onComplete.
                if (mState != 11) {
                    mState = 9;


                    setEndPlayingTime();


                    if (mListener != null) {
                        if (mDuration == 0) {
                            mDuration = native_GetMovieDuration(mPlayerHandle);
                        }
                        if (mDuration - mCurrentPos <= 1500) {
                            mListener.onUpdatePlayPosition(mDuration);
                        }
                        mListener.onComplete();
                    }
                }
                break;
            // The error report object is kept for getErrorReport, and code 10088 goes to the
            // listener only on entry into state 11, so repeated notices do not report twice.
            case TEA_PLAYER_MSG.TEA_MSG_NETWORK_NOTIFICATION:
                VDLog.i(TAG, "TEA_MSG_NETWORK_NOTIFICATION, type is" + msg.arg1);
                if (msg.obj instanceof LQErrorReport)
                    mErrorReport = (LQErrorReport) msg.obj;
                if (mListener != null && mState != 11) {
                    mState = 11;
                    mListener.onErrorReport(10088, 0);
                }

                setEndPlayingTime();
                break;
            case TEA_PLAYER_MSG.TEA_MSG_BUF_PERCENT:
                if (mListener != null) {

                    mCurrentBufferingPct = msg.arg1;
                    try {
                        mListener.onBufferingUpdate(mCurrentBufferingPct, getDownloadSpeed());
                        VDLog.i(TAG, "GetCurrentSpeed: " + getDownloadSpeed());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Acted on only for hardware, MediaCodec-hardware or software player types, and not
            // after a stop (20). Pausing while opening (18) becomes 17, which do_open_things waits
            // on until tea_play; otherwise it moves to 3 and tries to start at once.
            case TEA_PLAYER_MSG.TEA_MSG_OPEN_SUCCESS: {
                if (mCurrentPlayerType == PlayerType.HARDWARE_PLAYER ||
                        mCurrentPlayerType == PlayerType.HARDWARE_MC_PLAYER ||
                        mCurrentPlayerType == PlayerType.SOFTWARE_PLAYER) {
                    getMovieInfo();

                    if (mState != 20) {
                        if (msg.obj instanceof LQOpenReport)
                            mOpenReport = (LQOpenReport) msg.obj;

                        if (mState == 18)
                            mState = 17;
                        else
                            mState = 3;

                        do_open_things();
                    }
                }
            }
            break;
            // Keeps any error report and ends in state 11, then reports code 10088 with the
            // engine's arg1.
            case TEA_PLAYER_MSG.TEA_MSG_OPEN_ERR:
                if (mState == 2) {
                    mState = 3;
                }
                if (msg.obj instanceof LQErrorReport)
                    mErrorReport = (LQErrorReport) msg.obj;
                if (mListener != null) {
                    mState = 11;
                    mListener.onErrorReport(10088,
                            msg.arg1);
                }
                break;

            // During buffering (5), a position past mLastPos signals that data flows again by
            // posting WILL_PLAY; positions seen in 4 or 5 are not reported.
            case TEA_PLAYER_MSG.TEA_MSG_CURRENT_POS: {
                if (mState == 5 && msg.arg1 > mLastPos) {
                    sendMessage(TEA_PLAYER_MSG.TEA_MSG_WILL_PLAY);
                }

                if (mState == 5 || mState == 4) {
                    break;
                }

                if (msg.arg1 < mLastPos) {
                    break;
                }

                // For paths caught by the cache-proxy substring checks, the play time is also
                // given to LQMediaCache.
                if (playerItem != null && (playerItem.path.contains("127.0.0.1") || playerItem.path.contains("lqcache://"))) {
                    LQMediaCache.UpdatePlayTime(playerItem.path, msg.arg1);
                }

                if (mDuration == 0) {
                    mDuration = native_GetMovieDuration(mPlayerHandle);
                    if (mDuration != 0 &&
                            mListener != null) {
                        mListener.onUpdateDuration(mDuration);
                    }
                }

                int nPos = msg.arg1;
                // Once the duration is known, positions outside 0..duration are dropped without
                // updating mLastPos.
                if (mDuration > 0 && (nPos > mDuration || nPos < 0)) {
                    break;
                }

                mLastPos = nPos;
                mCurrentPos = nPos;

                if (mListener != null) {
                    mListener.onUpdatePlayPosition(mCurrentPos);
                }
                break;
            }

            // Settles the pending state. 14 becomes paused (8); 15 becomes 8 and then plays
            // through tea_play; 16 becomes 8 and pauses the engine; any other state becomes 6,
            // restarts the played-time clock and reports prepared.
            case TEA_PLAYER_MSG.TEA_MSG_WILL_PLAY:
                VDLog.i(TAG, "TEA_PLAYER_MSG.TEA_MSG_WILL_PLAY, mListener: " + mListener + "state = " + mState);
                mLastPos = 0;
                if (mState == 14) {
                    // just call onPrepared to SET VIEW VISIBLE
                    // leave the native_StartMovie waitting for user's play command
                    mState = 8;

                    if (mListener != null) {
                        mListener.onPrepared();
                    }
                } else if (mState == 15) {
                    VDLog.i(TAG, "TEA_PLAYER_MSG.TEA_MSG_WILL_PLAY, mState: " + mState);
                    mState = 8;

                    tea_play();

                    if (mListener != null) {
                        mListener.onPrepared();
                    }
                } else if (mState == 16) {
                    mState = 8;

                    native_PauseMovie(mPlayerHandle);

                    if (mListener != null) {
                        mListener.onPrepared();
                    }
                } else {
                    setmStartPlayingTime();

                    if (mCurrentPlayerType == PlayerType.SYSTEM_PLAYER) {
                        // enforce right size of suface
                        if (mSurfaceHolder != null) {
                            mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
                        }
                    }

                    mState = 6;

                    if (mListener != null) {
                        mListener.onPrepared();
                    }

                    if (mDuration != 0) {

                        if (mListener != null &&
                                mDuration != 0 &&
                                mListener != null) {
                            mListener.onUpdateDuration(mDuration);

                        }
                    }

                    // After a successful MediaCodec-hardware start on a device the whitelist query
                    // did not know, the hardware decoder is posted once per process, guarded by
                    // the static mDecoderTypeHasPost flag.
                    if (LQWhiteListRequest.mHardwareHasQuery && !LQWhiteListRequest.mHardwareGetRecord
                            && !LQWhiteListRequest.mDecoderTypeHasPost
                            && mCurrentPlayerType == PlayerType.HARDWARE_MC_PLAYER) {
                        VDLog.i("whitelist", "add hardware decoder to whitelist");
                        LQWhiteListRequest.postRequestWhitelist(1);
                        LQWhiteListRequest.mDecoderTypeHasPost = true;
                    }
                }
                break;

            case TEA_PLAYER_MSG.TEA_MSG_CURRENT_PLAYER_TYPE:
                // Ignored after stop (20 or more) and before a successful init (1 or less).
                if (mState >= 20 || mState <= 1) {
                    VDLog.i(TAG, "TEA_PLAYER_MSG.TEA_MSG_CURRENT_PLAYER_TYPE, mState is " + mState);
                    return false;
                }

                VDLog.i(TAG, "TEA_MSG_CURRENT_PLAYER_TYPE, new type is " + msg.arg1 + " mShouldCallViewReady = " + mShouldCallViewReady);
                OnSetSurfaceType(msg.arg1);

                //判断播放器是否切换，若切换，做相应的操作
                if (mCurrentPlayerType != msg.arg1) {
                    // 0表示软解，1表示硬解
                    int decodeType = (msg.arg1 == PlayerType.SOFTWARE_PLAYER) ? 0 : 1;
                    if (null != mListener) {
                        mListener.onDecodeTypeChange(decodeType);
                    }

                }

                // The new type is stored only after the change check, and the view is made
                // visible, which sets mIsSurfaceSetVisible so a later surfaceCreated binds the
                // surface.
                mCurrentPlayerType = msg.arg1;

                setDisplayViewVisible(true);
                if (mCurrentPlayerType == PlayerType.SYSTEM_PLAYER) {
                    if (mSurfaceView != null) {
                        LQSplendidPlayer.Uim_Set_Player_Surface(mSurfaceView);
                    }
                }

                // Binds the surface again after SURFACE_CHANGE, stop(true) or reopenGLRender, then
                // calls do_open_things. When the recorded state is 3 or more, it only marks the
                // surface ready and leaves starting to the next OPEN_SUCCESS.
                if (mShouldCallViewReady && mSurfaceView != null) {
                    mShouldCallViewReady = false;
                    if (m_last_hw_err_state >= 3) {
                        // 硬解转到软解了，
                        m_surface_ready = true;
                        break;
                    }

                    if (Build.PRODUCT.contains("mek_8q_car") && mCurrentPlayerType != 8) {
                        VDLog.i(TAG, "TEA_MSG_CURRENT_PLAYER_TYPE support changcheng car");
                    } else {
                        addSurfaceToRenderThread(mSurfaceView.getHolder().getSurface());
                    }
                    OnSurfaceViewReady();

                    if (mEnableGLRender && mRenderThread != null) {
                        try {

                            mRenderThread.surfaceCreated(mSurfaceView.getHolder().getSurface());
                            // If the video size is still unknown (0), the view's own size sets up
                            // the render viewport.
                            if (mVideoHeight == 0 || mVideoWidth == 0) {
                                mRenderThread.surfaceChanged(mSurfaceView.getWidth(),
                                        mSurfaceView.getHeight(), mSurfaceView.getHolder().getSurface());
                            } else {
                                mRenderThread.surfaceChanged(mVideoWidth,
                                        mVideoHeight, mSurfaceView.getHolder().getSurface());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    native_SurfaceCreated(mPlayerHandle);
                    do_open_things();
                }
                break;


            case TEA_PLAYER_MSG.TEA_MSG_REPORT_DECODER_STATUS: {
                int error_screen_nb = msg.arg1;
                String error_decoders = (String) msg.obj;
                VDLog.i(TAG, "TEA_MSG_REPORT_DECODER_STATUS msg.arg1:" + msg.arg1 + " msg.obj:" + (String) msg.obj);

                if (mListener != null)
                    mListener.onDecoderStatusReport(error_screen_nb, error_decoders);
                break;
            }
            case TEA_PLAYER_MSG.TEA_MSG_QOS_ANALYSIS:
                VDLog.i(TAG, "TEA_MSG_QOS_ANALYSIS, msg.obj:" + (String) msg.obj);
                if (mListener != null && (String) msg.obj != null) {
                    mListener.onCatonAnalysis((String) msg.obj);
                }
                break;

            // Ignored after stop and before init. It marks the surface for binding again and drops
            // any queued buffer-percent messages. On the marked product it reports 3003 and stops
            // there; if the listener takes over by returning true from onChangeH265ToH264, nothing
            // else happens.
            case TEA_PLAYER_MSG.TEA_MSG_SURFACE_CHANGE:
                if (mState >= 20 || mState <= 1) {
                    VDLog.i(TAG, "TEA_PLAYER_MSG.TEA_MSG_SURFACE_CHANGE, mState is " + mState);
                    return false;
                }
                VDLog.i(TAG, "TEA_MSG_SURFACE_CHANGE, new type is" + msg.arg1);

                mShouldCallViewReady = true;
                myHandler.removeMessages(TEA_PLAYER_MSG.TEA_MSG_BUF_PERCENT);

                if (Build.PRODUCT.contains("mek_8q_car")) {
                    VDLog.i(TAG, "support changcheng car");
                    mListener.onErrorReport(3003, 0);
                    return false;
                }

                {
                    if (mListener == null ||
                            mListener.onChangeH265ToH264() != true) {
                        // Records the state at the time of the change. For example, a change
                        // during playback (7) records 7, which is 3 or more and changes how
                        // do_open_things and CURRENT_PLAYER_TYPE behave later.
                        m_last_hw_err_state = mState;
                        VDLog.i(TAG, "before SurfaceChangeEnd");
                        native_SurfaceChangeEnd(mPlayerHandle);
                        if (playerItem != null) {
                            // The DRM key is applied again for drmType 0x88 with a key present,
                            // after the engine has ended the surface change.
                            if ((playerItem.drmType == 0x88)
                                    && (playerItem.drmKey != null)) {

                                VDLog.i(TAG, "drmKey = " + playerItem.drmKey);
                                native_setDrmKey(mPlayerHandle, playerItem.drmType, playerItem.drmKey);
                            }
                        }
                        if (isPaused())
                            mState = 18;
                        else
                            mState = 2;

                        mState = 2;
                        VDLog.i(TAG, "after SurfaceChangeEnd");
                    } else {
                        return false;
                    }
                }
                break;

            case TEA_PLAYER_MSG.TEA_MSG_NEW_STREAM_COME:
                VDLog.i(TAG, "TEA_PLAYER_MSG.TEA_MSG_NEW_STREAM_COME, type(v:0 a:1):  " + msg.arg1);
                // Only the three decoding player types refresh width, height and duration; for
                // arg1 0, logged as a video stream, the holder is resized to the new video size.
                if (mCurrentPlayerType == PlayerType.HARDWARE_PLAYER ||
                        mCurrentPlayerType == PlayerType.HARDWARE_MC_PLAYER ||
                        mCurrentPlayerType == PlayerType.SOFTWARE_PLAYER) {
                    getMovieInfo();

                    if (msg.arg1 == 0) {
                        if (mSurfaceHolder != null) {
                            mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
                        }
                    }
                }
                break;

            case TEA_PLAYER_MSG.TEA_MSG_REOPEN:
                VDLog.i(TAG, "TEA_MSG_REOPEN");
                // The played-time span is closed before the GL output is rebuilt, so time spent
                // reopening is not counted.
                setEndPlayingTime();

                LQMediaPlayer.this.reopenGLRender();
                break;

            case TEA_PLAYER_MSG.TEA_VPLAYER_MESSAGE_SURFACEVIEW_INVALID:
                mListener.onErrorReport(10090, 0);
                break;

            case 3003:
                VDLog.i(TAG, "handleMessage 3003");
                mListener.onErrorReport(3003, 0);
                break;

            case TEA_PLAYER_MSG.TEA_PLAYER_LIVE_MEDIA_HW_JUMP:
                VDLog.i(TAG, "TEA_PLAYER_LIVE_MEDIA_HW_JUMP, reopen...");
                // The flag makes the reopen's do_open_things skip onOpenSucess.
                mHwJump = 1;
                notifyReopen();
                break;
            case TEA_PLAYER_MSG.TEA_MSG_OPEN_LOCAL_FAILED:
                if (mState == 2) {
                    mState = 3;
                }

                if (msg.obj instanceof LQErrorReport)
                    mErrorReport = (LQErrorReport) msg.obj;

                if (mListener != null) {
                    mState = 11;
                    VDLog.i(TAG, "TEA_PLAYER_MSG.TEA_MSG_OPEN_LOCAL_FAILED, msg.arg1: " + msg.arg1);
                    // Engine code 264 is reported as 10089 and every other code as 10087.
                    if (msg.arg1 == 264) {
                        mListener.onErrorReport(10089, 0);
                    } else {
                        mListener.onErrorReport(10087, 0);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Posts a bare event code, with obj set to a boxed 0. Unlike RecvMessage, it posts whatever
     * mState is.
     */
    public void sendMessage(int msgID) {
        Message msg = Message.obtain();
        msg.what = msgID;
        msg.arg1 = 0;
        msg.arg2 = 0;
        msg.obj = 0;
        if (myHandler != null) {
            myHandler.sendMessage(msg);
        }
    }

    /**
     * Needs a data source, because it reads playerItem.vid.
     */
    public String getCacheRequestInfo() {
        return LQMediaCache.getCacheRequestInfo(playerItem.vid);
    }

    public int getCachePostion() {
        return native_getCachePos(mPlayerHandle);
    }

    /**
     * Holding only a weak reference means wake-lock calls quietly do nothing once the context is
     * gone.
     */
    public void setAppContext(Context app_context) {
        mContextReference = new WeakReference<Context>(app_context);
    }

    public void setPlayListener(LQMediaPlayerListener listener) {
        mListener = listener;
    }

    public void setDisplayCallback(IDisplayCallback displayCallback) {
        mDisplayCallback = displayCallback;
    }

    /**
     * When reopen is 0, a paused player is marked 19 and waits for tea_play, and a stopped one
     * (20) is left as it is. Otherwise it tears down and rebuilds the engine for the same item.
     */
    public void reopen() {
        VDLog.i(TAG, "reopen.");
        if (reopen == 0) {
            if (isPaused()) {
                mState = 19;
                return;
            } else if (mState == 20) {
                return;
            }
        }
        // stop(true) sets myHandler to null, so the handler is saved and put back to keep
        // receiving events. stop(true) also saves the current position into playerItem.startPos,
        // so the new open resumes there.
        Handler handler = myHandler;
        stop(true);
        close();
        release_inter();
        myHandler = handler;

        if (playerItem == null)
            return;
        // release_inter returned mState to 0, so init can create the engine again in the same
        // slot; prepare then opens without the cache download and needs a SurfaceView.
        init();
        try {
            playerItem.useCacheDownload = false;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        prepare(0);

        // A SurfaceTexture kept from a TextureView is handed to the new render thread, because no
        // new availability callback will come for it.
        if (null != mSurfaceTexture) {
            addSurfaceToRenderThread(mSurfaceTexture);
            if (mEnableGLRender && mRenderThread != null) {
                mRenderThread.addSurface(mSurfaceTexture);
                mRenderThread.surfaceCreated(mSurfaceTexture);
            }
            if (null != mDisplayCallback) {
                VDLog.i(TAG, "mDisplayCallback.textureCreated");
                mDisplayCallback.textureCreated(mSurfaceTexture);
            }
        }
    }

    /**
     * Acts in states 2 through 19. It resets the visible flag and 360 mode, marks the surface for
     * binding again, switches the SurfaceView off and back on, makes sure a render thread exists
     * and hands over any kept SurfaceTexture.
     */
    public void reopenGLRender() {
        VDLog.i(TAG, "reopenGLRender");

        mIsSurfaceSetVisible = false;
        is_360_vr = false;

        if ((mState >= 2 && mState < 20) || mState == 11) {
            if (myHandler != null) {
                myHandler.removeMessages(TEA_PLAYER_MSG.TEA_MSG_REOPEN);
            }

            mShouldCallViewReady = true;

            if (myHandler != null) {
                myHandler.removeMessages(TEA_PLAYER_MSG.TEA_MSG_REOPEN);
            }
            setDisplayViewVisible(false);
            setDisplayViewVisible(true);
            startRenderThread();

            if (null != mSurfaceTexture) {
                addSurfaceToRenderThread(mSurfaceTexture);
                if (mEnableGLRender && mRenderThread != null) {
                    mRenderThread.addSurface(mSurfaceTexture);

                    try {
                        mRenderThread.surfaceCreated(mSurfaceTexture);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (null != mDisplayCallback) {
                    VDLog.i(TAG, "mDisplayCallback.textureCreated");
                    mDisplayCallback.textureCreated(mSurfaceTexture);
                }
            }
        }

    }

    /**
     * When reopen is 0 it always calls reopen(), which does its own paused and stopped checks; the
     * listener's onReopen is reached only in the other case, and only when not paused or stopped.
     */
    private void notifyReopen() {
        VDLog.i(TAG, "notifyReopen.");
        if (reopen == 0) {
            reopen();
            return;
        } else if (isPaused()) {
            mState = 19;
            return;
        } else if (mState == 20) {
            return;
        }

        if (mListener != null) {
            mListener.onReopen();
        }
    }

    /**
     * Decides the decoder, with later rules overriding earlier ones: device back list, whitelist
     * result, SDK below 23 means software, a live or m3u8 non-H265 config key, and flv paths mean
     * software. Example: SDK 24 with a whitelist query that found no record gives 1, but an .flv
     * path then sets 0, and the engine gets player type 8.
     */
    public void setDataSource(LQMediaPlayerItem playerItem, VDVideoInfo videoInfo) {
        VDLog.i(TAG, "call setDataSource(), path:" + playerItem.path + ", startPos:" + playerItem.startPos
                + ", videoType:" + playerItem.defType + " mPlayerHandle =" + mPlayerHandle
                + " item.useCacheDownload = " + playerItem.useCacheDownload);
        if (playerItem.path.contains("127.0.0.1") || playerItem.path.contains("lqcache://")) {
            LQMediaCache.UpdatePlayTime(playerItem.path, (int) playerItem.startPos);
        }
        mStartPos = playerItem.startPos;
        mLastPos = 0;
        this.playerItem = playerItem;

        mCurrentPos = (int) mStartPos;

        // GL rendering is on for 360 content and on API 18 and up; setTextureDisplay turns it on
        // in every case.
        if (this.playerItem.is360Vr == true) {
            is_360_vr = true;
            mEnableGLRender = true;
        } else {
            is_360_vr = false;
            if (Build.VERSION.SDK_INT >= 18) {
                mEnableGLRender = true;
            } else {
                mEnableGLRender = false;
            }
        }

        if (mBackListValue == BackListType.OnValue) {
            playerItem.decodeType = 0;
        }

        // Whitelist decode types 1 and 3 both pick hardware and 0 picks software; any other value
        // leaves decodeType unchanged.
        if (LQWhiteListRequest.mHardwareHasQuery && LQWhiteListRequest.mHardwareGetRecord) {
            if (LQWhiteListRequest.mHardwareDecodeType == 1) {
                VDLog.i("whitelist", "use hardware decoder");
                playerItem.decodeType = 1;
            } else if (LQWhiteListRequest.mHardwareDecodeType == 3) {
                VDLog.i("whitelist", "use hardware decoder");
                playerItem.decodeType = 1;
            } else if (LQWhiteListRequest.mHardwareDecodeType == 0) {
                VDLog.i("whitelist", "use software decoder");
                playerItem.decodeType = 0;
            } else {
                VDLog.i("whitelist", "error mHardwareHasQuery=" + LQWhiteListRequest.mHardwareHasQuery + " mHardwareGetRecord=" + LQWhiteListRequest.mHardwareGetRecord + " mHardwareDecodeType=" + LQWhiteListRequest.mHardwareDecodeType);
            }
        } else if (LQWhiteListRequest.mHardwareHasQuery && !LQWhiteListRequest.mHardwareGetRecord) {
            // 虽请求过能力接口，但GPU 和 SDK 未取到
            VDLog.i("whitelist", "no record mHardwareHasQuery=" + LQWhiteListRequest.mHardwareHasQuery + " mHardwareGetRecord" + LQWhiteListRequest.mHardwareGetRecord);
            playerItem.decodeType = 1;
        } else if (!LQWhiteListRequest.mHardwareHasQuery) {
            // 未请求过能力接口
            VDLog.i("whitelist", "whitelist request no return");
            playerItem.decodeType = 1;
        } else {
            VDLog.i("whitelist", "error1 mHardwareHasQuery=" + LQWhiteListRequest.mHardwareHasQuery + " mHardwareGetRecord=" + LQWhiteListRequest.mHardwareGetRecord + " mHardwareDecodeType=" + LQWhiteListRequest.mHardwareDecodeType);
        }

        if (Build.VERSION.SDK_INT < 23) {
            VDLog.i("whitelist", "suse software decoder" + "sdk=" + Build.VERSION.SDK_INT + " android vertion = " + Build.VERSION.RELEASE);
            playerItem.decodeType = 0;
        }

        if ((playerItem.isLive || playerItem.isM3u8) && videoInfo != null) //m3u8 或  直播
        {
            if (!videoInfo.mIsH265) {
                String decoder = ConfigManagerParse.getValueByKey("hardwareDecode");
                if (!TextUtils.isEmpty(decoder)) {
                    try {
                        VDLog.i(TAG, "hardwareDecoder = " + decoder);
                        if (decoder.equals("1")) {
                            playerItem.decodeType = 1;
                        } else if (decoder.equals("0")) {
                            playerItem.decodeType = 0;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (playerItem.path.contains(".flv")) {
            playerItem.decodeType = 0;
        }

        // decodeType 0 selects engine type 8 (software), 1 selects 0 and any other value selects
        // 4. Software decoding turns GL on when a TextureView is set or on one named model.
        if (playerItem.decodeType == 0) {
            String brand = Build.MODEL.toLowerCase();
            native_SelectPlayerType(mPlayerHandle, 8);
            if (mTextureView != null) {
                mEnableGLRender = true;
            } else if (brand.equals("coolpad8720q")) {
                mEnableGLRender = true;
            }
        } else if (playerItem.decodeType == 1) {
            native_SelectPlayerType(mPlayerHandle, 0);
        } else {
            native_SelectPlayerType(mPlayerHandle, 4);
        }

        // Cache preload is enabled only when cache download is requested and the path goes through
        // the local proxy.
        if (playerItem.useCacheDownload) {
            if (playerItem.path.contains("127.0.0.1")) {
                native_setCachePreload(mPlayerHandle, 1);
            } else {
                native_setCachePreload(mPlayerHandle, 0);
            }

        } else {
            native_setCachePreload(mPlayerHandle, 0);
        }

        native_setIPVersionPolicy(mPlayerHandle,
                playerItem.IPVersionPolicy);

        // Optional config overrides; an HLS probe size that is not numeric is ignored, and
        // nlpSwitch enables the option only for "1".
        String probesize = ConfigManagerParse.getValueByKey("hls_probesize");
        if (!TextUtils.isEmpty(probesize)) {
            try {
                int nProbesize = Integer.parseInt(probesize);
                VDLog.i(TAG, "probesize  = " + nProbesize);
                native_SetHlsProbesize(mPlayerHandle, nProbesize);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String enableNLP = ConfigManagerParse.getValueByKey("nlpSwitch");
        if (!TextUtils.isEmpty(enableNLP)) {
            try {
                VDLog.i(TAG, "nlpSwitch = " + enableNLP);
                native_setLiveUseNLP(mPlayerHandle, enableNLP.equals("1"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setDisplay(SurfaceView sh) {
        tea_setDisplay(sh);
    }

    /**
     * Uses RGBA_8888, registers the surface callback and hides the view until CURRENT_PLAYER_TYPE
     * shows it, so the surface is bound only once the engine reports its player type. The view
     * must not be null.
     */
    public boolean tea_setDisplay(SurfaceView sh) {
        VDLog.i(TAG, "TeaMediaPlayer::setDisplay()");
        mSurfaceView = sh;
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setFormat(PixelFormat.RGBA_8888);
        mSurfaceHolder.addCallback(mSurfaceCallback);
        setDisplayViewVisible(false);

        return true;
    }

    public SurfaceView getDisplayView() {
        VDLog.i(TAG, "call getDisplayView()");
        return mSurfaceView;
    }

    public TextureView getDisplayTextureView() {
        VDLog.i(TAG, "call getDisplayTextureView()");
        return mTextureView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean setTextureDisplay(TextureView tv) {
        VDLog.i(TAG, "TeaMediaPlayer::setTextureDisplay()");
        mTextureView = tv;
        mEnableGLRender = true;

        if (mTextureView.isAvailable()) {
            if (mSurfaceTexture != null) {
                VDLog.i(TAG, "TeaMediaPlayer::setTextureDisplay() mSurfaceTexture not null");
                mTextureView.setSurfaceTexture(mSurfaceTexture);
            } else {
                VDLog.i(TAG, "TeaMediaPlayer::setTextureDisplay() mSurfaceTexture is null");
                mSurfaceTexture = mTextureView.getSurfaceTexture();

                if (mTextureSurface != null) {
                    mTextureSurface.release();
                }
                mTextureSurface = new Surface(mSurfaceTexture);

                addSurfaceToRenderThread(mSurfaceTexture);
                if (mEnableGLRender && mRenderThread != null) {
                    mRenderThread.addSurface(mSurfaceTexture);

                    mRenderThread.surfaceCreated(mSurfaceTexture);

                }
                if (null != mDisplayCallback) {
                    VDLog.i(TAG, "mDisplayCallback.textureCreated");
                    mDisplayCallback.textureCreated(mSurfaceTexture);
                }
            }
            VDLog.i(TAG, "textureView got");
        } else {
            VDLog.i(TAG, "setTextureDisplay(), but mSurfaceTexture not available");
        }

        mTextureView.setSurfaceTextureListener(mTextureCallback);
        return true;
    }

    /**
     * Hiding leaves mIsSurfaceSetVisible as it is; stop, sync_stop and reopenGLRender clear it.
     */
    private void setDisplayViewVisible(final boolean isVisible) {
        VDLog.i(TAG, "setDisplayViewVisible, isVisible:" + isVisible + " mPlayerHandle" + mPlayerHandle);
        if (isVisible) {
            mIsSurfaceSetVisible = true;
            if (mSurfaceView != null) {
                mSurfaceView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSurfaceView != null) {
                mSurfaceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens synchronously on the caller's thread; it needs a SurfaceView and a data source, resets
     * the hardware error record and enters opening (2) before open.
     */
    public boolean prepare(int fromsec) {
        VDLog.i(TAG, "call prepare(), mState:" + mState + ", mPlayerHandle = " + mPlayerHandle);

        if (mSurfaceView == null) {
            VDLog.e(TAG, "Should set surface view before calling prepare(). pls check.");
            return false;
        }
        m_last_hw_err_state = 0;
        mState = 2;
        return open(playerItem);
    }

    /**
     * Starts open on a background thread named prepare_async_open, only from state 1 or 20 and
     * only when no earlier thread is still held. Because prepareAsyncId is cleared only by
     * joinPrepareThread, each further prepareAsync needs a stop in between.
     */
    public boolean prepareAsync(int fromSec) {
        VDLog.i(TAG, "call prepareAsync(), mState:" + mState + ", mPlayerHandle = " + mPlayerHandle + " fromsec = " + fromSec);

        if (mSurfaceView == null) {
            VDLog.e(TAG, "Should set surface view before calling prepareAsync(). pls check.");
            return false;
        }

        boolean ret = false;

        if (prepareAsyncId == null) {
            if ((mState == 1)
                    || (mState == 20)) {
                prepareAsyncId = new Thread() {
                    @Override
                    public void run() {
                        open(playerItem);
                    }
                };

                if (prepareAsyncId != null) {
                    mState = 2;
                    prepareAsyncId.setName(PrepareAsyncOpenThreadName);
                    prepareAsyncId.start();
                    ret = true;
                } else {
                    VDLog.i(TAG, "call prepareAsync(), useCacheServer, new Thread failed.");
                }
            } else {
                VDLog.i(TAG, "call prepareAsync(), mState err.");
            }
        }

        return ret;
    }

    /**
     * Blocks until open returns on the prepare thread; if interrupted, the reference is kept and a
     * later stop joins again.
     */
    private void joinPrepareThread() {
        if (prepareAsyncId != null) {
            try {
                VDLog.i(TAG, "prepareAsyncId.join() start");
                prepareAsyncId.join();
                VDLog.i(TAG, "prepareAsyncId.join() end");

                prepareAsyncId = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unhooks the surface callback and tells the render thread that its surfaces are gone ahead of
     * a stop, leaving mState and the engine untouched.
     */
    public void pre_stop() {
        VDLog.d(TAG, "pre_stop in");
        if (mSurfaceView != null && mRenderThread != null) {
            VDLog.d(TAG, "pre_stop unbind surfaceview");
            mSurfaceView.getHolder().removeCallback(mSurfaceCallback);
            mRenderThread.surfaceDestroyed(mSurfaceView.getHolder().getSurface());
        }
        if (mSurfaceTexture != null && mRenderThread != null) {
            VDLog.d(TAG, "pre_stop unbind textureView");
            mRenderThread.surfaceDestroyed(mSurfaceTexture);
        }
    }

    /**
     * bBrokeShouldCallViewReady true means stop for reopen: the position is saved into
     * playerItem.startPos and surface binding stays pending. False is a full stop that resets the
     * position and unhooks the surface callback. Both enter 20, drop every queued message and the
     * handler, wait for the prepare thread, then stop and release the engine and render thread.
     */
    private boolean stop(boolean bBrokeShouldCallViewReady) {
        VDLog.i(TAG, "call stop(), mState:" + mState + " mPlayerHandle = " + mPlayerHandle);

        mIsSurfaceSetVisible = false;
        is_360_vr = false;

        if ((mState >= 2
                && mState < 20)
                || (mState == 11)) {
            mState = 20;

            setEndPlayingTime();


            if (myHandler != null) {
                myHandler.removeMessages(TEA_PLAYER_MSG.TEA_MSG_OPEN_ERR);
                myHandler.removeMessages(TEA_PLAYER_MSG.TEA_MSG_REOPEN);
                myHandler.removeMessages(TEA_PLAYER_MSG.TEA_MSG_OPEN_SUCCESS);
                myHandler.removeCallbacksAndMessages(null);
                myHandler = null;
            }

            // Joining before native_StopMovie ensures open has returned on the prepare thread
            // before the engine is torn down.
            joinPrepareThread();

            native_StopMovie(mPlayerHandle);
            native_ReleaseMovie(mPlayerHandle);

            mCurrentPlayerType = PlayerType.UNKNOWN_PLAYER;

            if (bBrokeShouldCallViewReady == false) {
                mCurrentPos = 0;
            } else {
                if (mCurrentPos != 0 && null != playerItem) {
                    playerItem.startPos = mCurrentPos;
                }
            }

            if (mEnableGLRender && mRenderThread != null) {
                // Waits for the render thread to exit before releasing the renderer it draws with.
                mRenderThread.requestExitAndWait();
                mRenderThread = null;
                m360Director = null;
            }
            if (mRender != null) {
                mRender.release();
                mRender = null;
            }

            if (bBrokeShouldCallViewReady == false) {
                if (mSurfaceHolder != null) {
                    mSurfaceHolder.removeCallback(mSurfaceCallback);
                }
                mIsSurfaceSetVisible = bBrokeShouldCallViewReady;
                mShouldCallViewReady = false;
            } else {
                mShouldCallViewReady = true;
            }

            if (myHandler != null) {
                myHandler.removeMessages(TEA_PLAYER_MSG.TEA_MSG_OPEN_ERR);
                myHandler.removeMessages(TEA_PLAYER_MSG.TEA_MSG_REOPEN);
                myHandler.removeMessages(TEA_PLAYER_MSG.TEA_MSG_OPEN_SUCCESS);
            }

            return true;
        }
        return false;
    }

    /**
     * Differs from stop: it keeps myHandler and the messages still queued, does not close the
     * played-time span, and hides the SurfaceView on a full stop. The reopen branch reads
     * playerItem without a null check, so it needs a data source.
     */
    private boolean sync_stop(boolean bBrokeShouldCallViewReady) {
        VDLog.i(TAG, "call sync_stop(), mState:" + mState + " mPlayerHandle = " + mPlayerHandle);

        mIsSurfaceSetVisible = false;
        is_360_vr = false;

        if ((mState >= 2
                && mState < 20)
                || mState == 11) {
            mState = 20;

            joinPrepareThread();

            native_StopMovie(mPlayerHandle);
            native_ReleaseMovie(mPlayerHandle);

            if (bBrokeShouldCallViewReady == false) {
                if (mSurfaceHolder != null) {
                    mSurfaceHolder.removeCallback(mSurfaceCallback);
                }
                setDisplayViewVisible(bBrokeShouldCallViewReady);
                mShouldCallViewReady = false;
            } else {
                mShouldCallViewReady = true;
            }

            mCurrentPlayerType = 0;

            if (bBrokeShouldCallViewReady == false) {
                mCurrentPos = 0;
            } else {
                if (mCurrentPos != 0) {
                    playerItem.startPos = mCurrentPos;
                }
            }

            if (mEnableGLRender && mRenderThread != null) {
                mRenderThread.requestExitAndWait();
                mRenderThread = null;
                m360Director = null;
            }

            if (mRender != null) {
                mRender.release();
                mRender = null;
            }

            if (myHandler != null) {
                myHandler.removeMessages(TEA_PLAYER_MSG.TEA_MSG_OPEN_ERR);
                myHandler.removeMessages(TEA_PLAYER_MSG.TEA_MSG_REOPEN);
            }

            return true;
        }
        return false;
    }

    /**
     * Passes a null surface, so a render thread is created or reused before any surface exists;
     * the surface callbacks add real surfaces later.
     */
    private void startRenderThread() {
        VDLog.i(TAG, "call startRenderThread() mEnableGLRender = " + mEnableGLRender);
        addSurfaceToRenderThread(null);
    }

    /**
     * Runs on the caller's thread or the prepare thread, and only in states 2 or 20. It sets the
     * user agent before opening, applies the DRM key after opening and then makes sure the render
     * thread exists. Every shown caller passes playerItem as item.
     */
    private boolean open(LQMediaPlayerItem item) {
        boolean ret = false;

        VDLog.i(TAG, "call open(), url = " + item.path + " mState = " + mState + " mPlayerHandle = " + mPlayerHandle);
        if (mState != 2
                && mState != 20)
            return ret;

        VDLog.i(TAG, "call OpenMovie() ，item.useCacheDownload:" + item.useCacheDownload);
        native_SetHttpUserAgent(mPlayerHandle, CoreVideoConfig.getUserAgent());

        ret = native_OpenMovie(mPlayerHandle, item);

        if ((playerItem.drmType == 0x88) && (playerItem.drmKey != null)) {

            VDLog.i(TAG, "drmKey = " + playerItem.drmKey);
            native_setDrmKey(mPlayerHandle, playerItem.drmType, playerItem.drmKey);
        }

        startRenderThread();

        return ret;
    }

    public void close() throws IllegalStateException {
        tea_close();
    }

    public boolean tea_close() {
        return true;
    }

    /**
     * Releases the engine without freeing the slot, so reopen can init again in the same slot. It
     * refuses states 3 through 19 and does nothing in state 0.
     */
    private boolean release_inter() {
        VDLog.i(TAG, "call release_inter(), mState:" + mState);

        if (mState == 0) {
            Log.w(TAG, "No Need to call uninit()");
            return true;
        } else if (mState >= 3
                && mState < 20) {
            Log.e(TAG, "Need to call close() first");
            return false;
        }

        native_MoviePlayerRelease(mPlayerHandle);
        mState = 0;
        return true;
    }

    /**
     * Final teardown: it refuses states 3 through 19, so stop comes first. The texture Surface is
     * released even when the call is refused. On success it clears every reference, returns to 0
     * and frees the slot, so this object should not be used again.
     */
    public boolean tea_release() {
        VDLog.i(TAG, "call release(), mState:" + mState);
        LQPlayerManager.getInstance().restoreView(this);

        if (mTextureSurface != null) {
            mTextureSurface.release();
            mTextureSurface = null;
        }

        if (mState == 0) {
            Log.w(TAG, "No Need to call uninit()");
            return true;
        } else if (mState >= 3
                && mState < 20) {
            Log.e(TAG, "Need to call close() first");
            return false;
        }

        native_MoviePlayerRelease(mPlayerHandle);

        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }

        if (mTextureView != null) {
            if (mTextureView.getSurfaceTextureListener() == mTextureCallback) {
                mTextureView.setSurfaceTextureListener(null);
            }
        }

        mSurfaceView = null;
        mSurfaceHolder = null;

        mVideoWidth = 0;
        mVideoHeight = 0;
        mListener = null;
        playerItem = null;
        mDisplayCallback = null;

        mTextureView = null;
        mTextureSurface = null;
        mSurfaceTexture = null;
        mState = 0;

        m_last_hw_err_state = 0;
        mOpenReport = null;
        mErrorReport = null;

        free();
        return true;
    }


    /**
     * The played-time clock stops in every case. 7 or 3 pauses the engine (8); opening (2) becomes
     * 18, which OPEN_SUCCESS and tea_play resolve later; buffering (5) becomes 16, which WILL_PLAY
     * turns into a real pause. Any other state returns false.
     */
    public boolean tea_pause() {
        VDLog.i(TAG, "call pause(), mState:" + mState + "playerhandle = " + mPlayerHandle);

        setEndPlayingTime();

        if (mState == 7 || mState == 3) {
            native_PauseMovie(mPlayerHandle);
            mState = 8;

            if (mContextReference != null && (Context) mContextReference.get() != null) {
                stayAwake(false);
            }
        } else if (mState == 2) {
            mState = 18;

            if (mContextReference != null && (Context) mContextReference.get() != null) {
                stayAwake(false);
            }
        } else if (mState == 5) {
            mState = 16;
        } else {
            return false;
        }
        return true;
    }

    /**
     * After play end (9) this restarts with a precise seek to 0. It needs a data source, since it
     * reads playerItem.path.
     */
    public boolean tea_play() {
        VDLog.i(TAG, "call play(), mState:" + mState + "playerhandle = " + mPlayerHandle);

        if (mState == 9) {
            return tea_seekTo(0, true);
        }

        if (null != playerItem.path && playerItem.path.contains("127.0.0.1")) {
            LQMediaCache.restartHttpSend(playerItem.path);
        }

        if (null != playerItem.path && playerItem.path.contains("lqcache://")) {
            LQMediaCache.UpdatePlayTime(playerItem.path, Integer.MAX_VALUE);
        }

        // The checks run one after another on a changing mState. 17 becomes 3 and runs
        // do_open_things, which moves to 5, so tea_play_inner then returns false and the start
        // itself plays. 18 goes back to opening, 14 or 13 becomes 15 so WILL_PLAY resumes, and 16
        // returns to buffering.
        if (mState == 17) {
            mState = 3;

            if (mContextReference != null && (Context) mContextReference.get() != null) {
                stayAwake(true);
            }
            do_open_things();
        }
        if (mState == 18) {
            mState = 2;

            if (mContextReference != null && (Context) mContextReference.get() != null) {
                stayAwake(true);
            }

        }
        if (mState == 14 || mState == 13) {
            mState = 15;
        }
        if (mState == 16)
            mState = 5;

        // A reopen deferred while paused (19) is carried out now, and the state is first set to 7.
        if (mState == 19) {
            mState = 7;
            notifyReopen();
            return true;
        }
        return tea_play_inner(true);
    }

    /**
     * Rejects targets outside 0..mDuration, so before the duration is known only 0 passes. In
     * state 3 it seeks at once; in any other state it sets a pending state and schedules doSeek
     * after 100 ms, cancelling the previous task. Example: seeks to 10000 and then 12000 within
     * 100 ms run only the 12000 seek.
     */
    public boolean tea_seekTo(int msec, boolean precise) {
        if (msec < 0 || msec > mDuration) {
            VDLog.i(TAG, "call seekTo() failed");
            return false;
        }

        VDLog.i(TAG, "call seekTo(), msec = " + msec);
        if (playerItem.path.contains("127.0.0.1") || playerItem.path.contains("lqcache://")) {
            LQMediaCache.UpdatePlayTime(playerItem.path, msec);
        }

        mLastSec = msec;
        mIsPrecise = precise;

        if (mState == 3) {
            mState = 4;
            mCurrentPos = msec;
            VDLog.i(TAG, "calling tea_seekTo() at start-up, immediate seek");
            native_SeekMovie(mPlayerHandle, msec, precise);
            return true;
        } else if (mState == 8
                || mState == 13
                || mState == 14) {
            mState = 13;

        } else if (mState == 15) {
            mState = 15;
        } else {
            mState = 4;
        }

        // the actual seek runs after a short delay so that rapid seeks collapse into one
        if (mSeekTimer == null) {
            mSeekTimer = new Timer();
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
        }
        // The reported position jumps to the target at once, before the delayed seek runs.
        mCurrentPos = msec;
        mTimerTask = new MyTimerTask();

        if (mTimerTask != null && mSeekTimer != null) {
            try {
                mSeekTimer.schedule(mTimerTask, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }


        return true;
    }

    /**
     * With a lock, it acquires when asked and not held, or releases and drops the lock when asked
     * not to stay awake. With no lock and awake requested, setWakeMode builds and acquires a
     * screen-bright lock, but only while the context is still alive.
     */
    private void stayAwake(boolean awake) {

        if (null != mWakeLock) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
                mWakeLock = null;
            }
        } else {
            if (null == mWakeLock && awake) {
                WeakReference<Context> contextReference = mContextReference;
                if (null != contextReference) {
                    Context context = contextReference.get();
                    if (null == context) {
                        return;
                    }
                    setWakeMode(context, PowerManager.SCREEN_BRIGHT_WAKE_LOCK);
                }
            }
        }

        mStayAwake = awake;
    }

    /**
     * Replaces any earlier lock. ON_AFTER_RELEASE keeps the screen on briefly after release, and
     * reference counting is off, so one release undoes any number of acquires. The new lock is
     * acquired at once.
     */
    public void setWakeMode(Context context, int mode) {
        if (null == context) {
            return;
        }

        if (null != mWakeLock) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE,
                LQMediaPlayer.class.getName());
        mWakeLock.setReferenceCounted(false);

        try {
            mWakeLock.acquire();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void setVolume(int volume) {
        native_setVolume(mPlayerHandle, volume);
    }

    /**
     * Mute sends volume 0 and unmute sends 1 to the engine.
     */
    public void setMute(boolean bMute) {
        if (bMute) {
            native_setVolume(mPlayerHandle, 0);
        } else {
            native_setVolume(mPlayerHandle, 1);
        }
    }

    public int getPlayPostion() {
        return mCurrentPos <= 0 ? 0 : mCurrentPos;
    }

    private void getMovieInfo() {
        // get some info from core, like movie total length,
        // movie video width and height
        mDuration = native_GetMovieDuration(mPlayerHandle);
        mVideoWidth = native_GetMovieWidth(mPlayerHandle);
        mVideoHeight = native_GetMovieHeight(mPlayerHandle);
    }

    public float getPlaybackRate() {
        return mPlayrate;
    }

    /**
     * Accepts 0.5 to 3.0, and only once the duration is known; anything above 2.5 is stored and
     * sent as 2.5. Example: 2.8 is accepted as 2.5, while 3.2 is rejected.
     */
    public boolean setPlaybackRate(float rate) {
        VDLog.i(TAG, "setplaybackRate " + rate + " ========================================");
        if (rate < 0.5f || rate > 3.0f || mDuration <= 0) {
            return false;
        }

        if (rate > 2.5f) {
            rate = 2.5f;
        }

        mPlayrate = rate;
        native_SetPlaybackRate(mPlayerHandle, rate);

        return true;
    }

    public String getLQPlayerVersionCode() {
        String ret = native_getLQPlayerVersionInfo(mPlayerHandle);
        VDLog.i(TAG, "call getLQPlayerVersionCode():" + ret);
        return ret;
    }

    public Object getMediacodecObj() {
        return native_GetMediacodecObject(mPlayerHandle);
    }

    /**
     * All native bindings except native_enableShowLog take this object's slot handle as their
     * first argument.
     */
    private static native boolean native_OpenMovie(int handle, Object player_item);

    private static native void native_setCachePreload(int handle, int nEnableCachePreload);

    private static native boolean native_MoviePlayerCreate(int handle, Object player, int sdkversion, String model, int forceSwVDecode, int forceHwVDecode);

    private static native void native_SelectPlayerType(int handle, int playerType);

    private static native boolean native_StartMovie(int handle);

    private static native boolean native_PlayMovie(int handle);

    private static native boolean native_StopMovie(int handle);

    private static native boolean native_PauseMovie(int handle);

    private static native int native_SeekMovie(int handle, int nPosition, boolean precise);

    private static native int native_getCachePos(int handle);

    private static native boolean native_MoviePlayerRelease(int handle);

    private static native boolean native_ReleaseMovie(int handle);

    private static native int native_GetMovieWidth(int handle);

    private static native int native_GetMovieHeight(int handle);

    private static native int native_GetMovieDuration(int handle);

    private static native void native_SurfaceCreated(int handle);

    private static native void native_SurfaceViewReady(int handle);

    private static native void native_SurfaceDestoryed(int handle);

    private static native void native_SurfaceChangeEnd(int handle);

    private static native int native_SetHttpUserAgent(int handle, String name);

    private static native int native_SetHttpKeyValue(int handle, int nType, String a, String b, String c);

    private static native int native_SetHlsProbesize(int handle, int nProbesize);

    private static native void native_setIPVersionPolicy(int handle, int IPVersionPolicy);

    private static native int native_GetAudioBytesPerSecond(int handle);

    private static native int native_GetFileVideoBitrate(int handle);

    private static native int native_GetFileAudioBitrate(int handle);

    private static native int native_GetVideoFrameRate(int handle);

    private static native int native_GetMovieBitrate(int handle);

    // return : Bps
    private static native int native_GetVideoBytesPerSecond(int handle);

    private static native int native_GetDownloadSpeed(int handle);

    private static native Object native_GetMediacodecObject(int handle);

    private static native void native_GetPeriodicStatus(int handle, Object info);

    private static native void native_SetSurfaceView(int handle, Object surface_obj, int play_type, Object render);

    private static native int native_SetPlaybackRate(int handle, float rate);

    private static native void native_enableShowLog(int level);

    private static native void native_setLiveUseNLP(int handle, boolean value);

    private static native void native_setAppFilePath(int handle, String filePath);

    private static native void native_setAppLibPath(int handle, String libPath);

    private static native void native_setVolume(int handle, int volume);

    private static native void native_dlnaStart(int handle, String name, String productName, String url, Object pMainFrm);

    private static native void native_dlnaStop(int handle);

    public static String getBuildVersion() {
        loadLibsOrConfigs();
        return "LQ-TEA-1.0.0";
    }

    /**
     * Logging is switched on in the engine only after a constructor has succeeded and set
     * isSupportLQPlayer.
     */
    public static void setLog(int level) {
        if (isSupportLQPlayer) {
            native_enableShowLog(level);
        }
    }

    public int getAudioBytesPerSecond() {
        return native_GetAudioBytesPerSecond(mPlayerHandle);
    }

    public int getFileVideoBitrate() {
        return native_GetFileVideoBitrate(mPlayerHandle);
    }

    public int getFileAudioBitrate() {
        return native_GetFileAudioBitrate(mPlayerHandle);
    }

    public int getVideoFrameRate() {
        return native_GetVideoFrameRate(mPlayerHandle);
    }

    public int getVideoBitrate() {
        return native_GetMovieBitrate(mPlayerHandle);
    }

    // return : Bps
    public int getVideoBytesPerSecond() {
        return native_GetVideoBytesPerSecond(mPlayerHandle);
    }

    public int getAudioSessionId() {
        return native_GetAudiotrackSessionID(mPlayerHandle);
    }

    public LQVideoRender getVideoRender() {
        return mRender;
    }

    public LQOpenReport getOpenReport() {
        return mOpenReport;
    }

    public LQErrorReport getErrorReport() {
        return mErrorReport;
    }

    public void getPeriodicStatusInfo(LQPeriodicStatusInfo info) {
        native_GetPeriodicStatus(mPlayerHandle, info);
        info.downloadSpeed = getDownloadSpeed();
    }

    private static native int native_GetAudiotrackSessionID(int handle);

    /**
     * Speed comes from LQMediaCache by vid for cache-proxied paths and from the engine otherwise;
     * a data source must be set.
     */
    public int getDownloadSpeed() {
        if (playerItem.path.contains("127.0.0.1") || playerItem.path.contains("lqcache://")) {
            return LQMediaCache.getDownloadSpeed(playerItem.vid);
        } else {
            return native_GetDownloadSpeed(mPlayerHandle);
        }
    }

    public long getBufferLength() {
        return native_GetBufferLength(mPlayerHandle);
    }

    public long getFilesize() {
        return native_GetFilesize(mPlayerHandle);
    }


    private static native long native_GetBufferLength(int handle);

    private static native long native_GetFilesize(int handle);

    /**
     * Modes 6 and 1 also push a viewport update sized to the SurfaceView; without a render thread
     * nothing happens.
     */
    public void setFullRendermode(int fullScreenMode, int fullScreenWidth, int fullScreenHeight, int surfaceWidth, int surfaceHeight) {
        if (mRenderThread != null) {
            mRenderThread.setFullRendermode(fullScreenMode, fullScreenWidth, fullScreenHeight, surfaceWidth, surfaceHeight);
            if (mSurfaceView != null && mSurfaceHolder != null &&
                    (fullScreenMode == 6 ||
                            fullScreenMode == 1)) {
                mRenderThread.surfaceChanged(mSurfaceView.getWidth(),
                        mSurfaceView.getHeight(), mSurfaceHolder.getSurface());

            }
        }
    }

    /**
     * The motion controls work only when a director exists, that is, for 360 content with a GL
     * render thread.
     */
    public void startDeviceMotion() {
        if (m360Director == null) {
            return;
        }

        is_sensor_op = true;

        m360Director.initModelView(true);
    }

    public void endDeviceMotion() {
        if (m360Director == null) {
            return;
        }

        is_sensor_op = false;

        m360Director.initModelView(false);
    }

    public void resetViewPoint() {
        if (m360Director == null) {
            return;
        }
        m360Director.initModelView(is_sensor_op);
    }

    /**
     * In sensor mode the director takes the touch without this method pushing a new matrix;
     * otherwise the new matrix goes to the renderer. It returns false when there is no director.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (m360Director != null) {

            if (is_sensor_op) {
                m360Director.handleTouchEvent(event);
            } else {
                m360Director.handleTouchEvent(event);
                mRender.setAngleXYZ(m360Director.getfinalMVPMatrix());
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The matrix is updated only in sensor mode, yet the method returns true whenever a director
     * exists.
     */
    public boolean handleSensorChanged(SensorEvent event) {
        if (m360Director != null) {
            if (is_sensor_op) {
                m360Director.handleSensorChanged(event);
                mRender.setAngleXYZ(m360Director.getfinalMVPMatrix());

            }
        } else {
            return false;
        }

        return true;
    }
}
