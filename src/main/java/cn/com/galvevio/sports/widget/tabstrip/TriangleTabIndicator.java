/*
 * Draws a small filled triangle pointing up, with its apex at the top centre of the bounds and a
 * 4dp height and half-width. The whole shape is shifted sideways by translationX. setBounds must
 * run before draw, since it computes the corner coordinates that draw uses. startLeftDirct and
 * startRightDirct run a ValueAnimator that swings translationX back and forth in a damped wobble
 * ending at 0, and invalidate the drawable on each frame.
 */
package cn.com.galvevio.sports.widget.tabstrip;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.log.Logger;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.DensityUtil;

public class TriangleTabIndicator extends Drawable {

    private boolean hasAnimation;
    private int paintColor;
    int mLeft, mRight;
    int triangleX1, triangleX2, triangleX3, triangleY1, triangleY2;
    int translationX = 0;

    public TriangleTabIndicator(int paintColor, boolean hasAnimation) {
        this.paintColor = paintColor;
        this.hasAnimation = hasAnimation;
    }

    /**
     * Runs the animation for 500ms after a 100ms delay, with overshoot easing. Each update stores
     * the integer value as the pixel shift and requests a redraw.
     */
    private void startAnimat(ValueAnimator anim) {
        anim.setDuration(500);
        anim.setInterpolator(new OvershootInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object obj;
                if (((obj = animation.getAnimatedValue()) instanceof Integer) ) {
                    Logger.d(obj);
                    translationX = (Integer) obj;
                    TriangleTabIndicator.this.invalidateSelf();
                }
            }
        });
        anim.setStartDelay(100);
        anim.start();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A new Paint and Path are created on every draw call.
        Paint paint = new Paint();
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        Path path = new Path();
        // The shift is applied between save and restore, so it does not carry over into later
        // drawing on the same canvas.
        canvas.translate(translationX, 0);
        path.moveTo(triangleX1, triangleY1);
        path.lineTo(triangleX2, triangleY2);
        path.lineTo(triangleX3, triangleY2);
        path.close();// 使这些点构成封闭的多边形
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    public boolean hasAnimation() {
        return this.hasAnimation;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // For example, bounds 0..100 at 2x density give an apex at (50, top) and a base from x 42
        // to 58 at top+8.
        triangleX1 = left + (right - left) / 2;
        triangleX2 = triangleX1 - DensityUtil.dp2px(SportsApp.getContext(), 4.0F);
        triangleX3 = triangleX1 + DensityUtil.dp2px(SportsApp.getContext(), 4.0F);
        triangleY1 = top;
        triangleY2 = triangleY1 + DensityUtil.dp2px(SportsApp.getContext(), 4.0F);
        mLeft = left;
        mRight = right;
    }

    /**
     * The new colour is not redrawn here; it appears on the next draw.
     */
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public void startLeftDirct() {
        // The triangle starts 50px right, swings to 50px left, then 20px right and 20px left, and
        // settles at 0; startRightDirct mirrors this.
        startAnimat(ValueAnimator.ofInt(50, 0, -50, 20, 0, -20, 0));
    }

    public void startRightDirct() {
        startAnimat(ValueAnimator.ofInt(-50, 0, 50, -20, 0, 20, 0));
    }


}
