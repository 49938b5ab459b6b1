// Stand-in for the native LQ player engine's GL renderer (the engine and its shaders are native code
// that no registry serves): keeps the render mode, 360 matrix and rotation LQVideoRender sets, takes
// each new hardware frame into its texture and clears the viewport; software frames are not drawn.
package com.sina.sinavideo.coreplayer.lqplayer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

public class LQGLRender {
    private int mPixFormat = -1;
    private int mWidth;
    private int mHeight;
    private boolean mOverall;
    private boolean mHardware;
    private float[] mOverallMatrix;
    private int mRotationDegrees;

    /** Nothing to load ahead: the renderer's configuration is built on first use. */
    public static void preloadConfiguration() {
    }

    public void setRenderMode(int pixFormat, int width, int height, boolean overall, boolean hardware) {
        mPixFormat = pixFormat;
        mWidth = width;
        mHeight = height;
        mOverall = overall;
        mHardware = hardware;
    }

    public void render(int surfaceWidth, int surfaceHeight, byte[] data, LQ360Surface surface, int mode) {
        if (surface != null) {
            SurfaceTexture texture = surface.getSurfaceTexture();
            if (texture != null) {
                texture.updateTexImage();
            }
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public void setOverallRenderMatrix(float[] matrix) {
        mOverallMatrix = matrix;
    }

    public void setRotationDegrees(int degrees) {
        mRotationDegrees = degrees;
    }

    public void release() {
        mPixFormat = -1;
        mOverallMatrix = null;
    }
}
