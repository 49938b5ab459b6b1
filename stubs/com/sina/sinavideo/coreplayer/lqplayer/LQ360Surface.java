// Stand-in for the native LQ player engine's hardware surface (the engine is native code that no
// registry serves): a SurfaceTexture on a GL external texture that the decoder draws into; each new
// frame asks the registered render callbacks to draw.
package com.sina.sinavideo.coreplayer.lqplayer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class LQ360Surface implements SurfaceTexture.OnFrameAvailableListener {
    private final List<LQVideoRender.RenderCallback> mCallbacks = new ArrayList<LQVideoRender.RenderCallback>();
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private int mTextureId;

    public synchronized void addRenderCallback(LQVideoRender.RenderCallback cb) {
        if (!mCallbacks.contains(cb)) {
            mCallbacks.add(cb);
        }
    }

    public synchronized void rmRenderCallback(LQVideoRender.RenderCallback cb) {
        mCallbacks.remove(cb);
    }

    /** Must run on the GL thread: makes the external texture and the surface over it. */
    public synchronized void createSurface() {
        release();
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        mTextureId = tex[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mSurface = new Surface(mSurfaceTexture);
    }

    public synchronized Surface getSurface() {
        return mSurface;
    }

    public synchronized SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public synchronized void resize(int width, int height) {
        if (mSurfaceTexture != null && width > 0 && height > 0) {
            mSurfaceTexture.setDefaultBufferSize(width, height);
        }
    }

    public synchronized void release() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = 0;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        List<LQVideoRender.RenderCallback> callbacks;
        synchronized (this) {
            callbacks = new ArrayList<LQVideoRender.RenderCallback>(mCallbacks);
        }
        for (LQVideoRender.RenderCallback cb : callbacks) {
            cb.requestRender();
        }
    }
}
