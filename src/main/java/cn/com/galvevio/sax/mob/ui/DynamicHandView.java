/*
 * Finger image that pulses on screen. The constructor sets the drawable and a minimum size of 36
 * dp. onAttachedToWindow starts an endless scale animation and onDetachedFromWindow cancels it, so
 * the animator exists only while the view is attached.
 */
package cn.com.galvevio.sax.mob.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.ImageView;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.util.Dips;

/**
 * 按钮上反复点按的手指: 显示在窗口上时开始缩放动画, 离开窗口时停止
 */
public class DynamicHandView extends ImageView {
    private static final float HAND_SIZE_DIP = 36;
    private ObjectAnimator animator;

    public DynamicHandView(Context context) {
        super(context);
        setImageResource(R.drawable.sax_finger);
        setScaleType(ScaleType.FIT_CENTER);
        int size = Dips.asIntPixels(HAND_SIZE_DIP, context);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each cycle shrinks both axes from 1 to 0.85 and back over 800 ms, repeating forever; a
        // new animator is created on every attach.
        animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 0.85f, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0.85f, 1f));
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
