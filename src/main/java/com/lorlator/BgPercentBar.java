/*
 * Drawable that draws a grey background bar with a coloured fill whose length follows the
 * drawable's level read as a percent, so a level of 100 fills the bounds. Each level change
 * restarts a one-second animation that grows the fill from empty up to the new level. mRatio
 * narrows one of the two bars across its thickness. A ratio above 1 thins the background to
 * 1/ratio, and a ratio below 1 thins the fill to ratio.
 */
package com.lorlator;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class BgPercentBar extends Drawable {
    public static enum Direction {
        TOP, LEFT, RIGHT, BOTTOM,
    }

    private float mRatio = 1.0f;
    private int mBgColor = 0xffe6e6e6;
    private int mColor = 0xffdd2f1c;
    private Direction mDirection = Direction.RIGHT;
    Paint paint = new Paint();
    ValueAnimator.AnimatorUpdateListener mListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Maps the animator's 0–100 to a fraction, then interpolates from 0 to the current
            // level, so every animation restarts from an empty bar; it redraws only when the value
            // changes.
            float percent = ((Integer) animator.getAnimatedValue()) / 100f;
            float newLevel = mEvaluator.evaluate(percent, 0, getLevel());
            if (mLevel != newLevel) {
                mLevel = newLevel;
                invalidateSelf();
            }
        }
    };
    private FloatEvaluator mEvaluator;
    /**
     * Integer ticks from 0 to 100 that the listener turns into a fraction.
     */
    ValueAnimator mAnimator = ValueAnimator.ofInt(0, 100);
    private float mLevel;

    public BgPercentBar(){
        mAnimator.addUpdateListener(mListener);
        mEvaluator = new FloatEvaluator();
        paint.setAntiAlias(true);
    }
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;
        // Example: ratio 2 with RIGHT and a 20px-tall bounds gives f = 0.5 and dh = 5, so the
        // background is a centred 10px band.
        if(1f<mRatio){
            float f = 1f/mRatio;
            switch (mDirection) {
            case TOP:
            case BOTTOM:
                float dw = bounds.width()*(1f-f)/2f;
                left += dw;
                right -= dw;
                break;
            case LEFT:
            case RIGHT:
                float dh = bounds.height()*(1f-f)/2f;
                top += dh;
                bottom -= dh;
                break;
            }
        }
        
        RectF rectF = new RectF(left, top, right, bottom);
        paint.setColor(mBgColor);
        canvas.drawRect(rectF, paint);
        
        left = bounds.left;
        top = bounds.top;
        right = bounds.right;
        bottom = bounds.bottom;
        // Example: ratio 0.5 with RIGHT and a 20px height trims 5px from top and bottom, so the
        // fill is 10px thick.
        if(1f>mRatio){
            switch (mDirection) {
            case TOP:
            case BOTTOM:
                float dw = bounds.width()*(1f-mRatio)/2f;
                left += dw;
                right -= dw;
                break;
            case LEFT:
            case RIGHT:
                float dh = bounds.height()*(1f-mRatio)/2f;
                top += dh;
                bottom -= dh;
                break;
            }
        }
        // The direction names where the fill grows toward: RIGHT is anchored left, TOP is anchored
        // at the bottom. Example: RIGHT, width 200, mLevel 40 gives right = left + 80.
        float level = mLevel/100f;
        switch (mDirection) {
        case TOP:
            top = bottom - (bottom -top)*level;
            break;
        case BOTTOM:
            bottom = top + (bottom -top)*level;
            break;
        case LEFT:
            left = right - (right -left)*level;
            break;
        case RIGHT:
            right = left + (right -left)*level;
            break;
        }
        rectF = new RectF(left, top, right, bottom);
        paint.setColor(mColor);
        canvas.drawRect(rectF, paint);
    }
    @Override
    protected boolean onLevelChange(int level) {
        // Restarts the same animator on every level change, cutting short any run still in
        // progress.
        mAnimator.setDuration(1000).start();
        return true;
    }

    public void setBackgoundColor(int color){
        mBgColor = color;
    }
    public void setColor(int color){
        mColor = color;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }
}
