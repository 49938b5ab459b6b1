/*
 * VideoView that ignores the video's aspect ratio when measuring. It takes the size offered by the
 * parent's measure specs, or 0 when a spec is unspecified. When fixedWidth is positive it is used
 * as the width instead, so the layout alone decides the size.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.widget.VideoView;

/**
 * 开屏视频: 按布局给出的尺寸铺满, 不按视频比例留黑边; 给出固定宽度时按该宽度测量
 */
public class SplashVideoView extends VideoView {
    private final int fixedWidth;

    public SplashVideoView(Context context) {
        this(context, 0);
    }

    public SplashVideoView(Context context, int fixedWidth) {
        super(context);
        this.fixedWidth = fixedWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = fixedWidth > 0 ? fixedWidth : getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
