/*
 * Texture view that sizes itself from the stored video size, the screen size, the current
 * orientation and a scaling mode, ignoring the parent's measure specs once both video dimensions
 * are positive. Callers set the video size, mode and optionally orientation, then call
 * adjustSize() to rerun measurement; before a size is known, measurement falls back to the
 * standard TextureView behaviour.
 */
package com.sina.wbsupergroup.video.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.TextureView;

import com.sina.wbsupergroup.video.VideoUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;

/***
 * 播放自定义View
 */
public class VideoPlayTextureView extends TextureView {

    public static final int MODE_WRAP_CONTENT = 0;//以视频自身宽高比为准
    public static final int MODE_FILL_PARENT = 1;//不超过屏幕尺寸
    public static final int MODE_FIT_PARENT = 2;
    public static final int MODE_PAGE_3_4 = 3;//竖屏高>=宽时使用固定宽度，高度保持比例

    private int mode = MODE_WRAP_CONTENT;
    private int videoWidth;
    private int videoHeight;
    private int screenWidth;
    private int screenHeight;
    /**
     * 1 means portrait and 2 landscape; onMeasure replaces it from the display rotation whenever
     * isClick is false.
     */
    private int screenOrientation = 1;
    private boolean isClick = false;
    /**
     * Only requests a new layout; the new size comes from the next onMeasure using the stored
     * fields.
     */
    public void adjustSize() {
        requestLayout();
    }

    public VideoPlayTextureView(Context context) {
        super(context);
        init();
    }

    public VideoPlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dw = videoWidth;
        int dh = videoHeight;
        int fw = 0;
        int fh = 0;
        if(!isClick){
            // Even rotation values map to 1 and odd ones to 2.
            screenOrientation = ((DisplayUtils.getScreenRotation(getContext()) % 2)+1);
        }
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        screenHeight = DisplayUtils.getScreenHeight(getContext());

        if (dw > 0 && dh > 0) {
            if (screenOrientation == 1) {//竖屏的时候
                // Portrait starts from full screen width and the height that keeps the video's
                // ratio; e.g. 1920x1080 on a 1080-wide screen gives 1080x607.
                fw = screenWidth;
                fh = fw * dh / dw;
                if (dw > dh) {//宽>高
                    if (mode == MODE_WRAP_CONTENT) {//以自身宽高为准
                        fh = dh * fw / dw;
                    } else if (mode == MODE_FILL_PARENT) {//填充父容器
                        // Fill mode caps the height at the screen height, so a very tall video can
                        // lose its ratio here.
                        if (fh > screenHeight) {
                            fh = screenHeight;
                        }
                    } else if (mode == MODE_PAGE_3_4) {
                        fh = dh * fw / dw;
                    }
                } else {// 高>=宽
                    if (mode == MODE_WRAP_CONTENT) {//以自身宽高为准
                        fh = dh * fw / dw;
                    } else if (mode == MODE_FILL_PARENT) {
                        if (fh > screenHeight) {
                            fh = screenHeight;
                        }
                    } else if (mode == MODE_FIT_PARENT) {
                        fh = dh * fw / dw;
                    } else if (mode == MODE_PAGE_3_4) {
                        // In page 3:4 mode tall videos use the fixed width from VideoUtils instead
                        // of the screen width, with the height scaled to match.
                        fw = VideoUtils.MODE_PAGE_3_4_WIDTH;
                        fh = dh * fw / dw;
                    }
                }
            } else if (screenOrientation == 2) {//横屏
                // Landscape starts from a height of screenWidth and a width scaled to the video's
                // ratio; modes without a branch below keep these values.
                fh = screenWidth;
                fw = dw * fh / dh;//待定fw
                if (dw > dh) {//宽>高
                    if (mode == MODE_WRAP_CONTENT) {//以自身宽高为准
                        fw = screenWidth;
                        fh = dh * fw / dw;
                    } else if (mode == MODE_FILL_PARENT) {//填充父容器
                        // Fill mode caps the width at the screen height.
                        if (fw > screenHeight) {
                            fw = screenHeight;
                        }
                    } else if (mode == MODE_FIT_PARENT) {
                        fw = dw * fh / dh;
                    }
                } else {// 高>=宽
                    if (mode == MODE_WRAP_CONTENT) {//以屏幕高度为准
                        // A tall video in wrap mode takes the full screen height; e.g. 720x1280
                        // with a screen height of 1080 gives 607x1080.
                        fh = screenHeight;
                        fw = dw * fh / dh;
                    } else if (mode == MODE_FIT_PARENT) {
                        fw = dw * fh / dh;
                    }
                }
            }
            // Both sizes are set without consulting the measure specs.
            setMeasuredDimension(fw, fh);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /***
     * 设置设备方向 setScreenMode
     *
     * @param screenOrientation 1 竖屏，2 横屏
     */
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /***
     * 设置视频尺寸-调整View大小的关键
     */
    public void setVideoSize(int width, int height) {
        // Has no effect on the current size until the next layout pass, e.g. one triggered by
        // adjustSize().
        this.videoHeight = height;
        this.videoWidth = width;
    }

    /***
     * 设置视频调整模式
     *
     * @param mode :VideoPlayTextureView.MODE_WRAP_CONTENT
     *             VideoPlayTextureView.MODE_FILL_PARENT
     *             VideoPlayTextureView.MODE_FIT_PARENT
     *             VideoPlayTextureView.MODE_PAGE_3_4
     */
    public void setVideoMode(int mode) {
        this.mode = mode;
    }
}
