/*
 * A Drawable that paints a rectangular progress bar: a background rectangle, then a foreground
 * rectangle whose length along mDirection is mLevel percent of the bounds. Setting a level through
 * the Drawable level API calls onLevelChange, which restarts a one-second animator. Its listener
 * steps mLevel from 0 up to getLevel() and invalidates, so the level is read as a percentage from
 * 0 to 100. mRatio narrows one of the two rectangles across the bar's thickness.
 */
package cn.com.galvevio.sports.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class BgPercentBar extends Drawable {

    private float mRatio = 1.0f;
    private float mLevel;
    private int mBgColor = 0xffe6e6e6;
    private int mColor = 0xffdd2f1c;
    private Direction mDirection = Direction.RIGHT;
    Paint paint = new Paint();
    /**
     * Maps the animator's 0..100 progress to a fraction and interpolates from 0 to the target
     * level; at progress 40 with level 80, mLevel becomes 32. The drawable redraws only when the
     * value actually changes.
     */
    ValueAnimator.AnimatorUpdateListener mListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float i = (int)animation.getAnimatedValue() / 100.0f;
            float level = (float) mEvaluator.evaluate(i, 0, getLevel());
            if (mLevel != level) {
                mLevel = level;
                invalidateSelf();
            }
        }
    };
    /**
     * The animator restarts from 0 on every level change, so each new level animates up from an
     * empty bar rather than from the previous level.
     */
    ValueAnimator mAnimator = ValueAnimator.ofInt(0, 100);
    private FloatEvaluator mEvaluator;

    public enum Direction {
        TOP, LEFT, RIGHT, BOTTOM
    }

    public BgPercentBar() {
        mAnimator.addUpdateListener(mListener);
        mEvaluator = new FloatEvaluator();
        paint.setAntiAlias(true);
    }


    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float l = bounds.left, t = bounds.top, r = bounds.right, b = bounds.bottom;

        // A ratio above 1 narrows the background. With height 40 and ratio 2, r1 is 0.5 and 10
        // pixels come off the top and bottom, leaving a 20-pixel track under a full-height bar.
        if (1.0f < mRatio) {
            float r1 = 1.0f / mRatio;
            switch (mDirection) {
                case LEFT:
                case RIGHT:
                    float padding = bounds.height() * (1.0f - r1) / 2;
                    t += padding;
                    b -= padding;
                    break;
                case TOP:
                case BOTTOM:
                    padding = bounds.width() * (1.0f - r1) / 2;
                    l += padding;
                    r -= padding;
                    break;
            }
        }
        RectF rectf = new RectF(l, t, r, b);
        paint.setColor(mBgColor);

        canvas.drawRect(rectf, paint);

        // Resetting to the full bounds keeps the background inset from carrying over to the
        // foreground.
        l = bounds.left;
        t = bounds.top;
        r = bounds.right;
        b = bounds.bottom;

        // A ratio below 1 narrows the foreground the same way: ratio 0.5 on height 40 gives a
        // 20-pixel bar centred on a full-height background.
        if (1.0f > mRatio) {
            switch (mDirection) {
                case LEFT:
                case RIGHT:
                    float padding = bounds.height() * (1.0f - mRatio) / 2;
                    t += padding;
                    b -= padding;
                    break;
                case TOP:
                case BOTTOM:
                    padding = bounds.width() * (1.0f - mRatio) / 2;
                    l += padding;
                    r -= padding;
                    break;
            }
        }
        float i = mLevel / 100.0f;
        // RIGHT grows from the left edge, LEFT from the right edge, TOP from the bottom and BOTTOM
        // from the top.
        switch (mDirection) {
            case LEFT:
                l = r - (r - l) * i;
                break;
            case RIGHT:
                r = l + (r - l) * i;
                break;
            case TOP:
                t = b - (b - t) * i;
                break;
            case BOTTOM:
                b = t + (b - t) * i;
                break;
        }

        paint.setColor(mColor);
        rectf = new RectF(l, t, r, b);
        canvas.drawRect(rectf, paint);

    }

    @Override
    protected boolean onLevelChange(int level) {
        mAnimator.setDuration(1000).start();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setBackgoundColor(int color) {
        mBgColor = color;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }
}
