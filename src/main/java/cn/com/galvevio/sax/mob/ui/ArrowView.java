/*
 * Draws a right-pointing chevron from two lines, each running from a left corner to near the
 * middle of the right edge, using the stroke width and color passed to draw(float, int).
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class ArrowView extends View {

    private Paint mPaint;
    /**
     * Kept so onDraw can split the two line ends by a fraction of the stroke width.
     */
    private float mStrokeWidth;

    public ArrowView(Context context) {
        this(context,null);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Sets the paint and requests a redraw; until it is called, the stroke width used for the
     * offset is 0.
     */
    public void draw(float strokeWidth, @ColorInt int color){
        mStrokeWidth = strokeWidth;
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // 两条线在右侧中点处按线宽上下错开
        float temp = mStrokeWidth / 6;
        // Example: a stroke width of 6 gives an offset of 1, so the lines end 1 px below and 1 px
        // above the right midpoint.
        canvas.drawLine(0,0,width,height/2f + temp,mPaint);
        canvas.drawLine(0,height,width,height/2f - temp,mPaint);
    }
}
