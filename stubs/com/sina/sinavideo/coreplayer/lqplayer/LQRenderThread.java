// Stand-in for the native LQ player engine's GL render thread (the engine is native code that no
// registry serves): one thread with an EGL context that draws LQVideoRender on the player's
// surface whenever a frame is requested.
package com.sina.sinavideo.coreplayer.lqplayer;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;

public class LQRenderThread implements LQVideoRender.RenderCallback {
    /** 0: draw only when a frame is requested. */
    private int mRenderMode;
    private final HandlerThread mThread = new HandlerThread("LQRenderThread");
    private final Handler mHandler;
    private final LQMediaPlayer mPlayer;
    private LQVideoRender mRenderer;
    private Object mSurface;
    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLConfig mConfig;
    private EGLSurface mEglSurface = EGL14.EGL_NO_SURFACE;
    private boolean mGles20;

    public LQRenderThread(LQMediaPlayer player, Object surface) {
        mPlayer = player;
        mSurface = surface;
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                initEgl();
            }
        });
    }

    public boolean enableGLES20() {
        return mGles20;
    }

    public void setRenderer(LQVideoRender renderer) {
        mRenderer = renderer;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    /** Surfaces after the first replace it: one surface is drawn on at a time. */
    public void addSurface(Object surface) {
        mSurface = surface;
    }

    public void surfaceCreated(final Object surface) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSurface = surface;
                makeSurface();
                if (mRenderer != null && mEglSurface != EGL14.EGL_NO_SURFACE) {
                    mRenderer.onSurfaceCreated();
                }
            }
        });
    }

    public void surfaceChanged(final int width, final int height, final Object surface) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (surface != mSurface || mEglSurface == EGL14.EGL_NO_SURFACE) {
                    mSurface = surface;
                    makeSurface();
                }
                if (mRenderer != null && mEglSurface != EGL14.EGL_NO_SURFACE) {
                    mRenderer.resize(width, height);
                }
            }
        });
    }

    public void surfaceDestroyed(final Object surface) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (surface == mSurface) {
                    dropSurface();
                    mSurface = null;
                }
            }
        });
    }

    public void setFullRendermode(final int mode, final int videoWidth, final int videoHeight, final int parentWidth, final int parentHeight) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    mRenderer.setFullRendermode(mode, videoWidth, videoHeight, parentWidth, parentHeight);
                }
            }
        });
    }

    @Override
    public void requestRender() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null && mEglSurface != EGL14.EGL_NO_SURFACE) {
                    mRenderer.onNativeDrawFrame(true);
                    EGL14.eglSwapBuffers(mDisplay, mEglSurface);
                }
            }
        });
    }

    /** Releases the renderer and the EGL context on the thread, then ends the thread and waits for it. */
    public void requestExitAndWait() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    mRenderer.release();
                }
                dropSurface();
                if (mDisplay != EGL14.EGL_NO_DISPLAY) {
                    EGL14.eglDestroyContext(mDisplay, mContext);
                    EGL14.eglTerminate(mDisplay);
                }
                mDisplay = EGL14.EGL_NO_DISPLAY;
                mContext = EGL14.EGL_NO_CONTEXT;
            }
        });
        mThread.quitSafely();
        try {
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void initEgl() {
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (mDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(mDisplay, version, 0, version, 1)) {
            mDisplay = EGL14.EGL_NO_DISPLAY;
            return;
        }
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] num = new int[1];
        if (!EGL14.eglChooseConfig(mDisplay, attribs, 0, configs, 0, 1, num, 0) || num[0] == 0) {
            return;
        }
        mConfig = configs[0];
        mContext = EGL14.eglCreateContext(mDisplay, mConfig, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        mGles20 = mContext != EGL14.EGL_NO_CONTEXT;
        if (mSurface != null) {
            makeSurface();
        }
    }

    private void makeSurface() {
        dropSurface();
        if (!mGles20 || mSurface == null) {
            return;
        }
        mEglSurface = EGL14.eglCreateWindowSurface(mDisplay, mConfig, mSurface, new int[]{EGL14.EGL_NONE}, 0);
        if (mEglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(mDisplay, mEglSurface, mEglSurface, mContext);
        }
    }

    private void dropSurface() {
        if (mEglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mDisplay, mEglSurface);
            mEglSurface = EGL14.EGL_NO_SURFACE;
        }
    }
}
