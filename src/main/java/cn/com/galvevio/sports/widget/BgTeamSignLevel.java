/*
 * A Drawable that paints a circular progress ring: a thin grey full circle, then a thicker white
 * arc whose sweep is mLevel percent of a full turn. onLevelChange restarts a one-second animator
 * whose listener steps mLevel from 0 to getLevel() and invalidates, so levels are read as
 * percentages from 0 to 100.
 */
package cn.com.galvevio.sports.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class BgTeamSignLevel extends Drawable {

    private int mLevel;
    Paint paint = new Paint();
    ValueAnimator.AnimatorUpdateListener mListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float i = (int) animation.getAnimatedValue() / 100.0f;
            int level = (int) mEvaluator.evaluate(i, 0, getLevel());
            if (mLevel != level) {
                mLevel = level;
                invalidateSelf();
            }
        }
    };
    ValueAnimator mAnimator = ValueAnimator.ofInt(0, 100);
    final DisplayMetrics displayMetrics;
    private final float width;
    private final float widthbg;
    private IntEvaluator mEvaluator;

    public BgTeamSignLevel(DisplayMetrics displayMetrics) {
        mAnimator.addUpdateListener(mListener);
        mEvaluator = new IntEvaluator();
        this.displayMetrics = displayMetrics;
        // The stroke widths are 2dp for the progress arc and 1dp for the track, converted with the
        // screen density; at density 3 they are 6 and 3 pixels.
        this.width = this.displayMetrics.density * 2.0f;
        this.widthbg = width / 2.0f;
        getChangingConfigurations();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Insetting by the larger stroke width keeps both strokes inside the bounds.
        float l = bounds.left + width, t = bounds.top + width, r = bounds.right - width, b = bounds.bottom - width;
        RectF region = new RectF(l, t, r, b);
        paint.setColor(0xffcccccc);
        paint.setStrokeWidth(widthbg);
        canvas.drawArc(region, 0, 360, false, paint);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(width);
        // The arc starts at 12 o'clock and sweeps clockwise 3.6 degrees per level, so level 25
        // ends at 3 o'clock and level 100 closes the ring.
        canvas.drawArc(region, -90, (float) (3.6 * mLevel), false, paint);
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

    @Override
    protected boolean onLevelChange(int level) {
        mAnimator.setDuration(1000).start();
        return true;
    }
}
