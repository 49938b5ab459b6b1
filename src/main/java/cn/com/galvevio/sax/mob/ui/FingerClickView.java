/*
 * Shows a looping tap hint: a ring view at the top-left and a finger image set down and to the
 * right of the ring's centre. One ValueAnimator runs from 0 to 1 every 1000 ms with no end. Each
 * frame passes the same ratio to animFinger, which presses the finger in and lifts it back, and to
 * animRing, which grows a filled disc and then turns it into a thinning outline. startAnimation
 * and stopAnimation share the mAnimating flag, so repeated calls neither restart the animator nor
 * cancel it twice.
 */
package cn.com.galvevio.sax.mob.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.util.Dips;

public class FingerClickView extends FrameLayout implements GuideAnim {

    private final Context mContext;
    private ImageView mFinger;
    private ExpandRingView mRing;
    private static final long mAnimDuration = 1000L;
    private ValueAnimator mValueAnimator;
    private boolean mAnimating = false;

    //控制点按的快慢
    private final float mFingerClickTime = 0.334f;
    //手指移动范围
    private final float mFingerMoveX = 11;
    /**
     * This value and mFingerMoveX must match the 15 and 11 added to the finger margins in init. At
     * the press peak the finger is shifted back by exactly these amounts, which puts its corner on
     * the ring centre.
     */
    private final float mFingerMoveY = 15;
    //指引圈变化周期
    final float mRingStart = 0.333f, mRingMid = 0.625f, mRingEnd = 0.875f;
    //指引圈第一阶段（展开）周期时间
    final float mRingInterval = 0.542f;
    //指引圈第二阶段（缩小）周期时间
    final float mRingExpandInterval = 0.25f;

    public FingerClickView(@NonNull Context context) {
        this(context, null);
    }

    public FingerClickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerClickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @Override
    public void startAnimation() {
        // Keeps a second call from restarting the cycle midway; the flag is set only once an
        // animator exists.
        if (mAnimating) {
            return;
        }
        if (mValueAnimator != null) {
            mAnimating = true;
            mValueAnimator.start();
        }
    }

    @Override
    public void stopAnimation() {
        if (mAnimating) {
            // cancel leaves the finger and ring at whatever the last frame set; nothing resets
            // them here.
            if (mValueAnimator != null) {
                mAnimating = false;
                mValueAnimator.cancel();
            }
        }
    }

    /**
     * 2.994012 × 0.334 ≈ 1 and 1.5015014 × 0.666 ≈ 1. So translation falls from 0 to -1 over the
     * first third and climbs from -1 back to 0 over the rest, while scale goes from 1 down to 0.7
     * and back. For example, ratio 0.167 gives translation ≈ -0.5 and scale ≈ 0.85.
     */
    private void animFinger(float ratio, int offsetHorizontal, int offsetVertical, float result, float result2) {
        if (mFinger == null) {
            return;
        }
        float translation, scale;
        if (ratio < mFingerClickTime) {
            translation = -1 * ratio * result;
            scale = 1 - ratio * result * 0.3f;
        } else {
            translation = (ratio - 1) * result2;
            scale = 1 - (1 - ratio) * result2 * 0.3f;
        }
        mFinger.setScaleX(scale);
        mFinger.setScaleY(scale);
        // Multiplying by the pixel offsets turns -1 into a shift of -x, -y, which cancels the
        // extra margins set in init.
        mFinger.setTranslationX(offsetHorizontal * translation);
        mFinger.setTranslationY(offsetVertical * translation);
    }

    /**
     * Outside 0.333–0.875 the ring is refreshed to zero. Inside, radio grows linearly and reaches
     * maxRadio at 0.875, since 0.875 − 0.333 = 0.542 = mRingInterval.
     */
    private void animRing(float ratio) {
        if (mRing == null) {
            return;
        }
        if (ratio < mRingStart || ratio > mRingEnd) {
            mRing.refresh(Paint.Style.FILL, 0, 0);
        } else {
            float maxRadio = mRing.getMaxRadio();
            float radio = (ratio - mRingStart) / mRingInterval * maxRadio;
            // The phases split at 0.625, where radio ≈ 0.54 × maxRadio.
            if (ratio < mRingMid) {
                // 第一阶段放大
                mRing.refresh(Paint.Style.FILL, radio, radio);
            } else {
                // 第二阶段缩小
                float stroke = maxRadio - (ratio - mRingMid) / mRingExpandInterval * maxRadio;
                // stroke falls from maxRadio at 0.625 to 0 at 0.875, and the first argument is
                // radio minus half of it. For example, ratio 0.75 gives radio ≈ 0.77, stroke 0.5
                // and a first argument of ≈ 0.52, all in maxRadio units.
                mRing.refresh(Paint.Style.STROKE, radio - stroke / 2, stroke);
            }
        }
    }

    private void init() {
        mRing = new ExpandRingView(mContext);
        // addView must come before getLayoutParams, because it gives the child its default
        // FrameLayout params; without them the cast would yield null and the width assignment
        // would fail.
        addView(mRing);
        LayoutParams mRingLayoutParams = (LayoutParams) mRing.getLayoutParams();
        int mRingSize = Dips.asIntPixels(35, mContext);
        mRingLayoutParams.width = mRingSize;
        mRingLayoutParams.height = mRingSize;
        mRing.setLayoutParams(mRingLayoutParams);

        mFinger = new ImageView(mContext);
        // Added after the ring, so it draws on top of it.
        addView(mFinger);
        mFinger.setImageDrawable(getResources().getDrawable(R.drawable.sax_finger));
        LayoutParams mFingerLayoutParams = (LayoutParams) mFinger.getLayoutParams();
        mFingerLayoutParams.width = Dips.asIntPixels(33f, mContext);
        mFingerLayoutParams.height = Dips.asIntPixels(27f, mContext);
        mFingerLayoutParams.topMargin = mRingSize / 2 + Dips.asIntPixels(15f, mContext);
        mFingerLayoutParams.leftMargin = mRingSize / 2 + Dips.asIntPixels(11f, mContext);
        mFinger.setLayoutParams(mFingerLayoutParams);

        // With the pivot at the top-left corner, scaling shrinks the image toward the corner that
        // the translation brings onto the ring centre.
        mFinger.setPivotX(0);
        mFinger.setPivotY(0);
        initAnim();
    }

    private void initAnim() {
        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setDuration(mAnimDuration);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The pixel offsets are computed once here and captured by the update listener.
        int x = Dips.asIntPixels(mFingerMoveX, mContext);
        int y = Dips.asIntPixels(mFingerMoveY, mContext);

        mValueAnimator.addUpdateListener(animation -> {
            float ratio = (float) animation.getAnimatedValue();
            animFinger(ratio, x, y, 2.994012f, 1.5015014f);
            animRing(ratio);
        });
    }
}
