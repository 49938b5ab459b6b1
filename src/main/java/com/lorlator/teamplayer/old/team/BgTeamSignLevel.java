/*
 * Draws a circular progress ring: a thin light gray full circle, with a thicker white arc on top
 * that starts at twelve o'clock and sweeps clockwise in proportion to the drawable's level. A
 * level change restarts a one-second animator that runs from 0 to 100. Its listener scales the
 * target level by that fraction into mLevel and invalidates, so draw grows the arc from zero up to
 * the new level. Stroke widths are derived from the density passed to the constructor.
 */
package com.lorlator.teamplayer.old.team;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class BgTeamSignLevel extends Drawable {

    Paint paint = new Paint();

    ValueAnimator.AnimatorUpdateListener mListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            // Interpolates from 0 to the current level by the fraction value / 100; for example,
            // at value 50 with level 80, mLevel becomes 40. The redraw happens only when the
            // integer actually changes.
            int level = mEvaluator.evaluate(value / 100f, 0, BgTeamSignLevel.this.getLevel());
            if (mLevel != level) {
                mLevel = level;
                invalidateSelf();
            }
        }
    };
    ValueAnimator mAnimator = ValueAnimator.ofInt(0, 100);
    private int mLevel;
    private final IntEvaluator mEvaluator;

    private final float width;
    private final float widthbg;
    final DisplayMetrics displayMetrics;

    public BgTeamSignLevel(DisplayMetrics displayMetrics) {
        mAnimator.addUpdateListener(mListener);
        mEvaluator = new IntEvaluator();
        this.displayMetrics = displayMetrics;
        // The arc stroke is 2 dp and the background ring is half that; at density 3 they are 6 px
        // and 3 px.
        width = 2 * displayMetrics.density;
        widthbg = width / 2;
        getChangingConfigurations();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    protected boolean onLevelChange(int level) {
        mAnimator.setDuration(1000).start();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bound = getBounds();
        // The rectangle is inset by the full stroke width on every side so that the stroked arc
        // stays inside the bounds.
        RectF rectF = new RectF(bound.left + width,
                bound.top + width,
                bound.right - width,
                bound.bottom - width);

        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(widthbg);

        canvas.drawArc(rectF, 0, 360, false, paint);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(width);

        // Each level unit is 3.6 degrees, so level 100 sweeps the full 360; the -90 start angle
        // places the beginning at the top.
        canvas.drawArc(rectF, -90, (float) (3.6d * mLevel), false, paint);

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
}
