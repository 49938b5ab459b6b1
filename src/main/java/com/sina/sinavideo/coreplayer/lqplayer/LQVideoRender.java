/*
 * Draws video frames with OpenGL ES 2.0 through LQGLRender, either from an LQ360Surface texture
 * (hardware mode) or from a CPU pixel buffer handed to the native paint call. repaint sizes that
 * buffer for the frame format and size, then asks each registered RenderCallback to render.
 * onNativeDrawFrame then clears the screen and renders under the object's lock, drawing twice in
 * crop mode 10. setFullRendermode stores the crop mode and sizes, and resize turns them into the
 * GL viewport. release clears all of this state, including the callback list, after which
 * addRenderCallback is ignored.
 */
package com.sina.sinavideo.coreplayer.lqplayer;

import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.sina.sinavideo.coreplayer.utils.VDLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class LQVideoRender {
    private static final String TAG = "LQVideoRender";
    /**
     * Not assigned anywhere in this class; it is passed unchanged to each native method.
     */
    public int handle; //for jni pointer
    private boolean isOverall = false;
    /**
     * Starts at -1, the INVALID value, so the first repaint with a real format allocates a buffer.
     */
    private int pixFormat = -1;
    /**
     * After repaint reallocates, only one of byteBuffer and nativeBuffer is non-null: the direct
     * buffer if its array() is usable, otherwise a heap array of the same size.
     */
    private ByteBuffer byteBuffer = null;
    private byte[] nativeBuffer = null;
    private int pixWidth = 0;
    private int pixHeight = 0;
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;

    private int mModeVideoWidth = 0, mModeVideoHeight = 0, mParentWidth = 0, mParentHeight = 0;
    /**
     * onNativeDrawFrame and resize handle modes 10, 1, 6 and 5 specially; any other value gets a
     * viewport covering the whole surface.
     */
    private int mCropMode = 0;

    private boolean enableRender = false;

    private onFirstFrameDrawListener mOnFirstFrameDrawListener = null;

    /**
     * Set in the constructor and cleared only after onFirstFrameDidDraw fires, which needs a
     * listener and isPlay true.
     */
    private boolean mIsFirstFrame = false;

    private LQGLRender glRender = null;
    private ArrayList<RenderCallback> mCbList;

    private LQ360Surface glSurface = null;

    /**
     * Chooses between the texture path and the CPU buffer path in onNativeDrawFrame.
     */
    private boolean isHardwareSurface;

    /**
     * Letterbox rectangle computed by resize for crop mode 10 and applied again on each frame
     * before the second render pass.
     */
    private int viewport_x;
    private int viewport_y;
    private int viewport_w;
    private int viewport_h;

    public LQVideoRender() {
        glRender = new LQGLRender();
        mCbList = new ArrayList<RenderCallback>();
        // Below API 15 there is no glSurface, so getSurface returns null and enableHardwareSurface
        // refuses to switch modes.
        if (Build.VERSION.SDK_INT >= 15) {
            glSurface = new LQ360Surface();
        }
        mIsFirstFrame = true;
    }

    /**
     * The callback is added both here and to the surface. After release, mCbList is null and the
     * call is ignored.
     */
    public void addRenderCallback(RenderCallback cb) {
        if (mCbList == null) {
            Log.v(TAG, "mCbList is null");
            return;
        }
        mCbList.add(cb);
        if (glSurface != null) {
            glSurface.addRenderCallback(cb);
        }
    }

    /**
     * Returns false and leaves the mode unchanged below API 15; otherwise it stores the requested
     * mode and returns true.
     */
    public boolean enableHardwareSurface(boolean isHardware) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= 15) {
            ret = true;
        } else {
            ret = false;
        }

        if (ret) {
            this.isHardwareSurface = isHardware;
        }

        return ret;
    }

    void enableRender(boolean enable) {
        synchronized (this) {
            this.enableRender = enable;
        }
    }

    public int getScreenWidth() {
        return this.surfaceWidth;
    }

    /**
     * Returns null without taking the lock when there is no glSurface, either below API 15 or
     * after release cleared it.
     */
    public Surface getSurface() {
        if (glSurface == null) return null;
        synchronized (this) {
            Log.v(TAG, "getGLSurface");
            return glSurface.getSurface();
        }
    }

    public int getSurfaceHeight() {
        return this.surfaceHeight;
    }

    boolean isEnableRender() {
        return this.enableRender;
    }

    public boolean isHardwareSurface() {
        return this.isHardwareSurface;
    }

    public void notify_error() {
        native_ErrNotify(handle);
    }


    /**
     * android graphic paint call
     */
    void onNativeDrawFrame(boolean isPlay) {
        // This runs before the enableRender check. While rendering is disabled, it fires again on
        // every call, because the flag is cleared only after a frame is actually drawn.
        if (mIsFirstFrame) {
            if (mOnFirstFrameDrawListener != null && isPlay) {
                mOnFirstFrameDrawListener.onFirstFrameWillDraw();
            }
        }

        synchronized (this) {
            // Returning here leaves the whole method, so onFirstFrameDidDraw is skipped and the
            // first-frame flag stays set.
            if (this.enableRender == false) return;

            //hardware render
            if (this.isHardwareSurface == true) {

                // In hardware mode, format 0 and the surface size are passed instead of the pixel
                // format and frame size.
                glRender.setRenderMode(0, this.surfaceWidth, this.surfaceHeight, isOverall, this.isHardwareSurface);

                GLES20.glDisable(GLES20.GL_BLEND);
                GLES20.glDisable(GLES20.GL_DEPTH_TEST);
                GLES20.glDepthMask(false);
                GLES20.glDisable(GLES20.GL_CULL_FACE);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                // Mode 10 renders twice: first with pass argument 1 over the whole surface, then
                // with argument 0 into the centred viewport that resize computed.
                if (mCropMode == 10) {
                    GLES20.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);
                    glRender.render(this.surfaceWidth, this.surfaceHeight, null, (this.isHardwareSurface) ? glSurface : null, 1);
                    GLES20.glViewport(viewport_x, viewport_y, viewport_w, viewport_h);
                    glRender.render(this.surfaceWidth, this.surfaceHeight, null, (this.isHardwareSurface) ? glSurface : null, 0);

                } else {
                    glRender.render(this.surfaceWidth, this.surfaceHeight, null, (this.isHardwareSurface) ? glSurface : null, 0);
                }
            } else {
                if (byteBuffer != null ||
                        nativeBuffer != null) {
                    glRender.setRenderMode(pixFormat, pixWidth, pixHeight, isOverall, this.isHardwareSurface);

                    byte[] data = null;
                    if (byteBuffer != null) {
                        data = byteBuffer.array();

                        // Checks the size needed by a 4:2:0 frame. For example, 1280x720 needs
                        // 1,382,400 bytes; a smaller buffer skips drawing this frame.
                        if (byteBuffer.capacity() < pixWidth * pixHeight * 3 / 2) {
                            Log.e("LYNtag", "byteBuffer.capa= " + byteBuffer.capacity());

                            return;
                        }
                        // The byte array, not the ByteBuffer, is passed, so both branches use the
                        // byte[] overload of paint.
                        paint(handle, surfaceWidth, surfaceHeight, data);
                    } else {
                        if (nativeBuffer.length < pixWidth * pixHeight * 3 / 2) {
                            Log.e("LYNtag", "nativeBuffer.length= " + nativeBuffer.length);
                            return;
                        }
                        data = nativeBuffer;
                        paint(handle, surfaceWidth, surfaceHeight, data);
                    }
                    if (mCropMode == 10) {
                        GLES20.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);
                        glRender.render(this.surfaceWidth, this.surfaceHeight, data, (this.isHardwareSurface) ? glSurface : null, 1);
                        GLES20.glViewport(viewport_x, viewport_y, viewport_w, viewport_h);
                        glRender.render(this.surfaceWidth, this.surfaceHeight, data, (this.isHardwareSurface) ? glSurface : null, 0);

                    } else {
                        glRender.render(this.surfaceWidth, this.surfaceHeight, data, (this.isHardwareSurface) ? glSurface : null, 0);
                    }
                }
            }
        }

        if (mIsFirstFrame) {
            if (mOnFirstFrameDrawListener != null && isPlay) {
                mOnFirstFrameDrawListener.onFirstFrameDidDraw();
                mIsFirstFrame = false;
            }
        }
    }


    /**
     * Releases the renderer and recreates the surface texture, so a new GL surface starts from
     * fresh GL objects.
     */
    public void onSurfaceCreated() {
        synchronized (this) {
            glRender.release();
            if (glSurface != null) {
                VDLog.i(TAG, "onSurfaceCreated, call glSurface.createSurface()");
                glSurface.createSurface();
            }
        }
    }

    /**
     * glSurface is released and dropped only if it still has a SurfaceTexture. Callbacks and the
     * first-frame listener are dropped in every case.
     */
    public void release() {
        synchronized (this) {
            this.enableRender = false;
            this.surfaceWidth = 0;
            this.surfaceHeight = 0;
            this.pixWidth = 0;
            this.pixHeight = 0;
            this.nativeBuffer = null;
            this.byteBuffer = null;
            this.isHardwareSurface = false;

            if (glSurface != null) {
                if (glSurface.getSurfaceTexture() != null) {
                    glSurface.getSurfaceTexture().setOnFrameAvailableListener(null);
                    glSurface.release();
                    glSurface = null;
                }
            }
            glRender.release();
            if (mCbList != null) {
                mCbList.clear();
                mCbList = null;
            }
            mOnFirstFrameDrawListener = null;

        }
    }

    /**
     * Reallocates only when the format, width or height changes. It always asks each callback to
     * render, even when nothing changed.
     */
    void repaint(int fmt, int w, int h) {
        synchronized (this) {
            if (this.pixFormat != fmt || w != this.pixWidth || h != this.pixHeight) {
                this.pixWidth = w;
                this.pixHeight = h;
                this.pixFormat = fmt;

                // Formats DEFAULT and YUV420P get 1.5 bytes per pixel, so 640x360 gives 345,600
                // bytes. Every other format gets 4 bytes per pixel, so 640x360 gives 921,600
                // bytes.
                if (fmt == PicFormat.TEA_PIX_FORMAT_DEFAULT.value()
                        ||
                        fmt == PicFormat.TEA_PIX_FORMAT_YUV420P.value()) {
                    byteBuffer = ByteBuffer.allocateDirect(this.pixWidth * this.pixHeight * 3 / 2);
                } else {
                    byteBuffer = ByteBuffer.allocateDirect(this.pixWidth * this.pixHeight * 4);
                }

                // A direct buffer may have no accessible backing array, in which case array()
                // throws UnsupportedOperationException; a heap array of the same capacity is then
                // used instead.
                try {
                    byteBuffer.array();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                    nativeBuffer = new byte[byteBuffer.capacity()];
                    byteBuffer = null;
                }

            }
            if (mCbList != null) {
                for (RenderCallback cb : mCbList) {
                    if (cb != null) {
                        cb.requestRender();
                    }
                }
            }
        }
    }

    void resize(int w, int h) {
        synchronized (this) {
            this.surfaceWidth = w;
            this.surfaceHeight = h;
            if (mCropMode == 10) {
                // Keeps the video aspect ratio inside the surface. For example, a 1080x1920
                // surface (0.5625) showing 1920x1080 video (about 1.778) keeps width 1080, gets
                // height 607 and y offset 656.
                float surDar = (float) this.surfaceWidth / (float) this.surfaceHeight;
                float videoDar = (float) mModeVideoWidth / (float) mModeVideoHeight;
                VDLog.i(TAG, "videoDar = " + videoDar + ", surDar = " + surDar);
                if (surDar > videoDar) {
                    viewport_y = 0;
                    viewport_h = this.surfaceHeight;
                    viewport_w = (int) (this.surfaceHeight * videoDar);
                    viewport_x = (this.surfaceWidth - viewport_w) / 2;

                } else {
                    viewport_x = 0;
                    viewport_w = this.surfaceWidth;
                    viewport_h = (int) (this.surfaceWidth / videoDar);
                    viewport_y = (this.surfaceHeight - viewport_h) / 2;

                }
                GLES20.glViewport(viewport_x, viewport_y, viewport_w, viewport_h);

            }
            // Mode 10 is none of the cases below, so the last branch then resets the viewport to
            // the whole surface. The letterbox rectangle is only set again per frame by
            // onNativeDrawFrame.
            if (mCropMode == 1) {
                // Uses a viewport the size of the parent, moved left by half the extra width so it
                // stays centred. For example, parent width 1440 on a 1080 surface gives x = -180.
                GLES20.glViewport(-(mParentWidth - this.surfaceWidth) / 2, 0, mParentWidth, mParentHeight);
                VDLog.i(TAG, "  mParentWidth= " + mParentWidth + " mParentHeight =:" + mParentHeight
                        + " width= " + w
                        + "height = " + h);
            } else if (mCropMode == 6) {
                //按16对齐，对其浪费的部分进行截取
                int widthScale = (int) ((float) ((mModeVideoWidth + 15) / 16 * 16 - mModeVideoWidth) * this.surfaceWidth / (float) mModeVideoWidth + 1);
                VDLog.i(TAG, "widthScale=" + widthScale);
                VDLog.i(TAG, "  mParentWidth= " + mParentWidth + " mParentHeight =:" + mParentHeight
                        + " width= " + w
                        + "height = " + h);
                // Widens the viewport so the padding up to the next multiple of 16 falls off
                // screen. For example, video width 1912 pads to 1920, and on a 1080 surface the
                // extra is int(8*1080/1912 + 1) = 5.
                GLES20.glViewport(0, 0, this.surfaceWidth + widthScale, surfaceHeight);

            } else if (mCropMode == 5) {
                //按16对齐，对其浪费的部分进行截取
                int widthScale = (int) ((float) ((mModeVideoWidth + 15) / 16 * 16 - mModeVideoWidth) * mParentWidth / (float) mModeVideoWidth + 1);
                // Same as mode 6 but scaled to the parent size. The +1 means widthScale is at
                // least 1 even when the width is already a multiple of 16.
                GLES20.glViewport(0, 0, mParentWidth + widthScale, mParentHeight);
                VDLog.i(TAG, "widthScale=" + widthScale);
                VDLog.i(TAG, "  mParentWidth= " + mParentWidth + " mParentHeight =:" + mParentHeight
                        + " width= " + w
                        + "height = " + h);

            } else {
                // Only this branch guards against a zero size. Returning here also skips
                // glSurface.resize.
                if (w == 0 || h == 0) return;
                GLES20.glViewport(0, 0, w, h);
                VDLog.i(TAG, " width= " + w
                        + "height = " + h);
            }
            if (glSurface != null) {
                glSurface.resize(w, h);
            }

        }
    }

    /**
     * Removes the callback from both the local list and the surface, mirroring addRenderCallback.
     */
    public void rmRenderCallback(RenderCallback cb) {
        if (mCbList != null) {
            mCbList.remove(cb);
        }
        if (glSurface != null) {
            glSurface.rmRenderCallback(cb);
        }
    }

    /**
     * Read on every frame, where it is passed to setRenderMode.
     */
    public void set360Model(boolean model) {
        this.isOverall = model;
    }

    /**
     * Holds the same lock as onNativeDrawFrame, so the matrix cannot change in the middle of
     * drawing a frame.
     */
    public void setAngleXYZ(float[] array) {
        synchronized (this) {
            glRender.setOverallRenderMatrix(array);
        }
    }

    native static boolean paint(int handle, int width, int height, ByteBuffer buf);

    native static boolean paint(int handle, int width, int height, byte[] byteBuf);

    native static boolean native_ErrNotify(int handle);

    /**
     * Only stores the values; they take effect on the next resize call.
     */
    void setFullRendermode(int ismode, int videoWidth, int videoHeight, int parentWidth, int parentHeight) {

        Log.e(TAG, "setFullRendermode Ismode=" + ismode + "  videoWidth= " + videoWidth + " videoHeight =:" + videoHeight
                + " parentWidth= " + parentWidth + "parentHeight = " + parentHeight);
        mCropMode = ismode;
        mModeVideoHeight = videoHeight;
        mModeVideoWidth = videoWidth;
        mParentHeight = parentHeight;
        mParentWidth = parentWidth;

    }

    public void setOnFirstFrameDrawListener(onFirstFrameDrawListener listener) {
        this.mOnFirstFrameDrawListener = listener;
    }

    public void setRotationDegrees(int angle) {
        if (glRender != null) {
            glRender.setRotationDegrees(angle);
        }
    }

    /**
     * Gives native code the surface, its type and this renderer, under handle.
     */
    public void set_surface(Object surface, int type) {
        native_setSurface(handle, surface, type, this);
    }

    native static boolean native_setSurface(int handle, Object surface, int type, Object render);

    public interface onFirstFrameDrawListener {
        void onFirstFrameDidDraw();

        void onFirstFrameWillDraw();
    }

    public interface RenderCallback {
        void requestRender();
    }

    /**
     * repaint compares raw ints against value(). valueOf maps any number outside 0 to 3 to
     * INVALID.
     */
    enum PicFormat {
        TEA_PIX_FORMAT_INVALID(-1),
        TEA_PIX_FORMAT_DEFAULT(0),
        TEA_PIX_FORMAT_YUV420P(1),
        TEA_PIX_FORMAT_RGBA8888(2),
        TEA_PIX_FORMAT_BGRA8888(3);
        private int value = 0;

        private PicFormat(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * This int overload sits beside the enum's built-in valueOf(String).
         */
        public static PicFormat valueOf(int value) {
            switch (value) {
                case 0:
                    return TEA_PIX_FORMAT_DEFAULT;
                case 1:
                    return TEA_PIX_FORMAT_YUV420P;
                case 2:
                    return TEA_PIX_FORMAT_RGBA8888;
                case 3:
                    return TEA_PIX_FORMAT_BGRA8888;
                default:
                    return TEA_PIX_FORMAT_INVALID;
            }
        }
    }

}
