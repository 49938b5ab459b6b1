/*
 * Creates a new full-screen video layout strategy for the given context on every call.
 */
package cn.com.galvevio.sax.mob.factories;

import android.content.Context;

import cn.com.galvevio.sax.mob.presenter.VideoFullScrnStrategy;

/**
 * 创建全屏视频的布局策略
 */
public class VideoFullScrnStrategyFactory {

    public static VideoFullScrnStrategy createVideoFullScrnStrategy(Context context) {
        return new VideoFullScrnStrategy(context);
    }
}
