/*
 * Shows a single go icon that pulses between 0.9x and 1.1x scale for as long as the view is
 * attached. The constructor sizes the icon and builds the animator set; attaching starts it and
 * detaching cancels it.
 */
package cn.com.galvevio.sax.mob.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.util.Dips;

/**
 * 循环缩放的 go 图标
 */
public class DynamicGoView extends FrameLayout {
    /**
     * Icon side in dp.
     */
    private static final int DEFAULT_PIC_SIZE = 53;
    private static final float MAX_SCALE = 1.1f;
    private static final float MIN_SCALE = 0.9f;
    private final Context context;
    private ImageView goImageView;
    private AnimatorSet scaleAnim;

    public DynamicGoView(Context context) {
        this(context, null);
    }

    public DynamicGoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicGoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        initAnim();
    }

    private void initView(Context context) {
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        goImageView = new ImageView(context);
        addView(goImageView);
        goImageView.setImageResource(R.drawable.sax_go);
        float size = Dips.asFloatPixels(DEFAULT_PIC_SIZE, context);
        FrameLayout.LayoutParams frameParams = (LayoutParams) goImageView.getLayoutParams();
        frameParams.width = frameParams.height = (int) size;
        // The margin leaves room for the 1.1x growth around the centre; for example, a 53 px icon
        // gives (58.3 - 53) / 2 + 0.5 = 3.15, so 3 px on each side.
        int margin = (int) ((size * MAX_SCALE - size) / 2f + 0.5f);
        frameParams.setMargins(margin, margin, margin, margin);
        goImageView.setLayoutParams(frameParams);
    }

    private void initAnim() {
        scaleAnim = new AnimatorSet();
        // Keyframes go 0.9 to 1.1 and back to 0.9, so each repeat starts where the last one ended,
        // with no jump.
        ObjectAnimator scaleAX = ObjectAnimator.ofFloat(goImageView, "scaleX",
                new float[]{MIN_SCALE, MAX_SCALE, MIN_SCALE});
        scaleAX.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaleAY = ObjectAnimator.ofFloat(goImageView, "scaleY",
                new float[]{MIN_SCALE, MAX_SCALE, MIN_SCALE});
        scaleAY.setRepeatCount(ValueAnimator.INFINITE);

        // The set's duration applies to both child animators, so one pulse in and out takes one
        // second.
        scaleAnim.setDuration(1000);
        scaleAnim.playTogether(scaleAX, scaleAY);
    }

    /**
     * Width and height are in dp. The default size returns early because initView already applied
     * it. Margins are worked out per axis with the same rounding as initView.
     */
    public void adjustImageSize(float width, float height) {
        if (width == DEFAULT_PIC_SIZE && height == DEFAULT_PIC_SIZE) {
            return;
        }
        float fWidth = Dips.asFloatPixels(width, context);
        float fHeight = Dips.asIntPixels(height, context);
        FrameLayout.LayoutParams frameParams = (LayoutParams) goImageView.getLayoutParams();
        frameParams.width = (int) fWidth;
        frameParams.height = (int) fHeight;
        int leftMargin = (int) ((fWidth * MAX_SCALE - fWidth) / 2f + 0.5f);
        int topMargin = (int) ((fHeight * MAX_SCALE - fHeight) / 2f + 0.5f);
        frameParams.setMargins(leftMargin, topMargin, leftMargin, topMargin);
        goImageView.setLayoutParams(frameParams);
    }

    private void startAnim() {
        if (scaleAnim != null) {
            scaleAnim.start();
        }
    }

    private void stopAnim() {
        if (scaleAnim != null) {
            scaleAnim.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }
}
