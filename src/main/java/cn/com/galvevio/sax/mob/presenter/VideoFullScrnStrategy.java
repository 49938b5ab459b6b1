/*
 * Sizes the splash video so it covers the whole screen. initVideoView adds the view centered at
 * full size. resetVideoViewLayout takes a first-frame bitmap and scales its size by the larger of
 * the width and height ratios to the screen. The view stays centered, so the overflow on the other
 * axis is cut equally on both sides.
 */
package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.ui.SplashAdViewVideoFullScreen;
import cn.com.galvevio.sax.mob.ui.SplashVideoView;

/**
 * 全屏视频的布局: 视频按比例放大到铺满屏幕, 居中裁掉多出的部分
 */
public class VideoFullScrnStrategy {
    private final Context context;

    public VideoFullScrnStrategy(Context context) {
        this.context = context;
    }

    public void initVideoView(SplashAdViewVideoFullScreen container, SplashVideoView videoView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(videoView, params);
    }

    /**
     * 按视频首帧的宽高比重新计算视频的尺寸; 没有首帧时保持铺满
     */
    public void resetVideoViewLayout(SplashVideoView videoView, Bitmap videoThumb) {
        if (videoThumb == null || videoThumb.getWidth() <= 0 || videoThumb.getHeight() <= 0) {
            return;
        }
        Dips.Resolution resolution = Dips.getResolution(context);
        // Example: a 1080x2340 screen and a 1920x1080 frame give max(0.5625, 2.1667) = 2.1667, so
        // the view becomes 4160x2340, wider than the screen.
        float scale = Math.max(resolution.getWidth() / (float) videoThumb.getWidth(),
                resolution.getHeight() / (float) videoThumb.getHeight());
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = (int) (videoThumb.getWidth() * scale);
        params.height = (int) (videoThumb.getHeight() * scale);
        videoView.setLayoutParams(params);
    }
}
