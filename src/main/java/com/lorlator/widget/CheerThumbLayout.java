/*
 * Spawns short-lived cheer bubbles: each addBubble call adds a CampImageView with a random logo
 * from setData, anchored at the bottom centre. The bubble then grows from nothing, moves along a
 * random Bezier path to the top, fades out, and is removed from the layout when its animation
 * ends. The path uses a fixed 85×205 dp area and a bubble size taken from one drawable's intrinsic
 * size, not from this view's measured size. setData must be given a non-empty array before the
 * first addBubble, because a logo index is drawn from its length.
 */
package com.lorlator.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.lorlator.R;
import com.lorlator.util.UIUtils;

import java.util.Random;

public class CheerThumbLayout extends RelativeLayout{

    private Random random;
    /**
     * One linear interpolator is shared by every animator set built here.
     */
    private Interpolator line;//线性 LinearInterpolator

    /**
     * Backgrounds picked at random for bubbles whose type is neither 2 nor 3.
     */
    private int[] mbgDrawables;

    private Drawable[] mDrawables;
    private int mWidth,mHeight;
    int bubbleWidth,bubbleHeight;

    public CheerThumbLayout(Context context) {
        super(context);
        init();
    }

    public CheerThumbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheerThumbLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        random = new Random();
        line = new LinearInterpolator();

        mbgDrawables = new int[]{R.drawable.sssdk_refueling_red_otherpeople_bg, R.drawable.sssdk_refueling_blue_otherpeople_bg};

        Drawable buddle = getResources().getDrawable(R.drawable.sssdk_refueling_red_my_bg);
        // Every bubble uses the intrinsic size of this drawable, whichever background it ends up
        // with.
        bubbleWidth = buddle.getIntrinsicWidth();
        bubbleHeight = buddle.getIntrinsicHeight();

        // Path coordinates come from these fixed sizes, so the layout should be about 85×205 dp
        // for bubbles to stay inside it.
        mWidth = UIUtils.dp2px(85);
        mHeight = UIUtils.dp2px(205);
    }

    public void setData(Drawable[] drawables){
        this.mDrawables =drawables;
    }

    public void addBubble(int type) {

        // An empty array makes nextInt(0) throw IllegalArgumentException, and a null array throws
        // a NullPointerException.
        Drawable drawable = mDrawables[random.nextInt(mDrawables.length)];

        final CampImageView bubbleCiv = new CampImageView(getContext());

        int bgDrawableRes  ;
        // Type 2 gets the blue "my" background and type 3 the red one; any other value gets one of
        // the two "other people" backgrounds at random.
        switch (type){
            case 2:
                //蓝
                bgDrawableRes = R.drawable.sssdk_refueling_blue_my_bg;
                bubbleCiv.setCampInfo(bgDrawableRes,drawable);
                break;
            case 3:
                bgDrawableRes = R.drawable.sssdk_refueling_red_my_bg;
                bubbleCiv.setCampInfo(bgDrawableRes,drawable);
                break;
            default:
                bgDrawableRes = mbgDrawables[random.nextInt(2)];
                bubbleCiv.setCampInfo(bgDrawableRes,drawable);
                break;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bubbleWidth,bubbleHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bubbleCiv.setLayoutParams(params);

        addView(bubbleCiv);

        Animator animator = getAnimator(bubbleCiv,bubbleWidth,bubbleHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each bubble removes itself when its animation ends, so child views do not build
                // up.
                CheerThumbLayout.this.removeView(bubbleCiv);
            }
        });
        animator.start();
    }

    //组合动画，包括 放大  贝塞尔 渐隐动画
    private Animator getAnimator(View target,int bubbleWidth,int bubbleHeight){
        AnimatorSet enter = getEnterAnimator(target);
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target,bubbleWidth,bubbleHeight);
        AnimatorSet outAnimator = getOutAnimator(target);

        AnimatorSet animatorSet = new AnimatorSet();
        // Enter (600 ms) runs with the path (2400 ms); the fade then starts at 600 ms and lasts
        // 1800 ms, so it ends at 2400 ms, just as the path does.
        animatorSet.playTogether(enter,bezierValueAnimator);
        animatorSet.play(enter).before(outAnimator);
        // An interpolator set on the AnimatorSet is applied to every child animation.
        animatorSet.setInterpolator(line);
        animatorSet.setTarget(target);
        return animatorSet;
    }

    //渐隐动画
    private AnimatorSet getOutAnimator(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target,View.ALPHA,1F,0F);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1800);
        set.setInterpolator(line);
        set.play(alpha);
        set.setTarget(target);
        return set;
    }


    //贝塞尔估值器得到路径上的点，两个随机控制点，终点在最高处
    private ValueAnimator getBezierValueAnimator(final View target,int bubbleWidth,int bubbleHeight) {
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(3),getPointF(1));
        // The path starts at ((mWidth − bubbleWidth) / 2, mHeight − bubbleHeight) and ends at a
        // random x in [0, mWidth) with y = 0. The update listener sets X and Y directly, so these
        // points override the layout rules.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,new PointF((mWidth-bubbleWidth)/2,mHeight-bubbleHeight),new PointF(random.nextInt(mWidth),0));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                target.setX(pointF.x);
                target.setY(pointF.y);
            }
        });
        animator.setTarget(target);
        animator.setDuration(2400);
        return animator;
    }

    //控制点随机数 path
    private PointF getPointF(int scale) {
        PointF pointF = new PointF();

        // The 50 px margin keeps control points away from the far edges; if a side is 50 px or
        // less, 10 is used so that nextInt gets a positive bound.
        int mWidthTemp = mWidth -50;
        int mHeightTemp = mHeight -50;

        if (mWidthTemp <= 0) {
            mWidthTemp  = 10;
        }
        if (mHeightTemp<=0){
            mHeightTemp = 10;
        }

        pointF.x = random.nextInt(mWidthTemp);
        // With scale 3 and mHeight at 615 px, y falls in [0, 188], near the top; with scale 1 it
        // can fall anywhere in [0, 565).
        pointF.y = random.nextInt(mHeightTemp)/scale;
        return pointF;
    }

    //放大属性动画
    private AnimatorSet getEnterAnimator(final View target) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target,View.SCALE_X,0F,1F);
        ObjectAnimator scalaY = ObjectAnimator.ofFloat(target,View.SCALE_Y,0F,1F);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(600);
        enter.setInterpolator(line);
        enter.playTogether(scaleX, scalaY);
        enter.setTarget(target);
        return enter;
    }
}
