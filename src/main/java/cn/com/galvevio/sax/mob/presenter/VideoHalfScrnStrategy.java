/*
 * Sizes the splash video to cover the screen above a bottom area of bottomHeight, which is
 * subtracted from the screen height. initVideoView switches the view's existing FrameLayout params
 * to full size and centered. resetVideoViewLayout scales a first-frame bitmap by the larger of two
 * ratios: against the screen width and against the remaining height.
 */
package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.ui.SplashVideoView;

/**
 * 半屏视频(底部留出logo区)的布局: 视频按比例放大到铺满logo区以上的区域, 居中裁掉多出的部分
 */
public class VideoHalfScrnStrategy {
    private final Context context;
    private final int bottomHeight;

    public VideoHalfScrnStrategy(Context context, int bottomHeight) {
        this.context = context;
        this.bottomHeight = bottomHeight;
    }

    public void initVideoView(FrameLayout root, SplashVideoView videoView) {
        // Precondition: the video view is already inside a FrameLayout, because its current params
        // are cast and modified rather than created.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);
    }

    /**
     * 按视频首帧的宽高比重新计算视频的尺寸; 没有首帧时保持铺满
     */
    public void resetVideoViewLayout(SplashVideoView videoView, Bitmap videoThumb) {
        if (videoThumb == null || videoThumb.getWidth() <= 0 || videoThumb.getHeight() <= 0) {
            return;
        }
        Dips.Resolution resolution = Dips.getResolution(context);
        // Example: a height of 2340 with bottomHeight 340 leaves 2000. With width 1080 and a
        // 1080x1920 frame, max(1.0, 1.0417) = 1.0417, so the view becomes 1125x2000.
        int areaHeight = resolution.getHeight() - bottomHeight;
        float scale = Math.max(resolution.getWidth() / (float) videoThumb.getWidth(),
                areaHeight / (float) videoThumb.getHeight());
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = (int) (videoThumb.getWidth() * scale);
        params.height = (int) (videoThumb.getHeight() * scale);
        videoView.setLayoutParams(params);
    }
}
