/*
 * Contract for rounding a view's corners: bind the view, then report size, radius and draw events.
 */
package com.base.widget.round;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 用于处理View的圆角角
 */
public interface RoundHandle {

    /**
     * 通知绘制
     */
    void notifyDraw(Canvas canvas);

    /**
     * 通知View的宽高变化
     */
    void notifySizeChange(int width, int height);

    /**
     * 通知圆角角变化
     *
     * @param roundRadius 圆角角的大小，宽高一样
     * @return 如果跟上次的值一样，就不进行刷新操作
     */
    boolean setRoundRadius(float roundRadius);

    /**
     * The shown implementations use this view in the other calls, so bind it first.
     */
    void setView(@NonNull View view);
}
