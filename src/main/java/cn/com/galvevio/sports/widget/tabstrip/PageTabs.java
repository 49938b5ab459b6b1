/*
 * A Drawable that fills a small upward triangle, 8 dp wide and 4 dp tall, centred across the top
 * of its bounds. setBounds computes the corners, and draw shifts the triangle sideways by
 * translationX. startRightDirct and startLeftDirct animate that shift through a wobble that ends
 * back at 0, redrawing on each frame.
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

import cn.com.galvevio.sports.app.SportsApp;

import com.base.log.BaseLog;
import com.base.util.DimensionUtils;

public class PageTabs extends Drawable {
    int triangleX1;//三角形的三个坐标位置
    int triangleX2;
    int triangleX3;
    int triangleY1;
    int triangleY2;
    private int paintColor;
    int mLeft, mRight;
    private boolean hasAnimation;
    int translationX = 0;

    public PageTabs(int paintColor, boolean hasAnimation) {
        this.paintColor = paintColor;
        this.hasAnimation = hasAnimation;
    }

    @Override
    public void draw(Canvas canvas) {
        /**
         * 绘制一个三角形,上顶点x坐标计算:
         * left+width/2
         * 左顶点x坐标计算：
         * left+width/2-4dp
         * 右顶点x坐标计算：
         * left+width/2+4dp*/
        Paint paint = new Paint();
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.FILL);
        // Save and restore keep the translation from affecting other drawing on the canvas.
        canvas.save();
        Path path = new Path();
        BaseLog.d((Object) ("translationX: " + translationX));
        canvas.translate(translationX, 0);
        // The apex is at the top edge and the base runs 4 dp lower, so the triangle points up.
        path.moveTo(triangleX1, triangleY1);
        path.lineTo(triangleX2, triangleY2);
        path.lineTo(triangleX3, triangleY2);
        path.close();
        canvas.drawPath(path, paint);
        canvas.restore();

    }

    /**
     * 计算三角形三个点的坐标
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // E.g. bounds from 100 to 300 put the apex at x 200 and the base corners at 200 ± 4 dp.
        triangleX1 = (right - left) / 2 + left;
        triangleX2 = triangleX1 - DimensionUtils.dpToPx(SportsApp.getContext(), 4.0f);
        triangleX3 = triangleX1 + DimensionUtils.dpToPx(SportsApp.getContext(), 4.0f);
        triangleY1 = top;
        triangleY2 = DimensionUtils.dpToPx(SportsApp.getContext(), 4.0f) + top;
        mLeft = left;
        mRight = right;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }


    @Override
    public int getOpacity() {
        //不透明
        return PixelFormat.OPAQUE;
    }


    /**
     * 用于向右的动画
     */
    public void startRightDirct() {
        // Pixel keyframes: the triangle swings right, rebounds left, and comes to rest at its
        // centre.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(-50, 0, 50, -20, 0, 20, 0);
        startAnimat(valueAnimator);
    }

    /**
     * 设置参数并执行动画
     *
     * @param valueAnimator
     */
    private void startAnimat(ValueAnimator valueAnimator) {
        // 500 ms with an overshoot curve after a 100 ms delay; each frame stores the offset and
        // calls invalidateSelf so draw picks it up.
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BaseLog.d(animation.getAnimatedValue());
                translationX = (int) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        valueAnimator.setStartDelay(100);
        valueAnimator.start();
    }

    public void startLeftDirct() {
        // The mirror of startRightDirct: it swings left first and also comes to rest at 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(50, 0, -50, 20, 0, -20, 0);
        startAnimat(valueAnimator);
    }

    /**
     * Returns only the flag given to the constructor; nothing in this class reads it.
     */
    public boolean hasAnimation() {
        return hasAnimation;
    }
}
