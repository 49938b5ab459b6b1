/*
 * Creates a new half-screen video layout strategy; bottomHeight is passed through unchanged, in
 * pixels.
 */
package cn.com.galvevio.sax.mob.factories;

import android.content.Context;

import cn.com.galvevio.sax.mob.presenter.VideoHalfScrnStrategy;

/**
 * 创建半屏视频的布局策略, bottomHeight为底部logo区的高度(像素)
 */
public class VideoHalfScrnStrategyFactory {

    public static VideoHalfScrnStrategy createVideoHalfScrnStrategy(Context context, int bottomHeight) {
        return new VideoHalfScrnStrategy(context, bottomHeight);
    }
}
