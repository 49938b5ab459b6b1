/*
 * Draws a loading spinner made of two red stroked arcs on opposite sides of one oval. The sizes
 * come from dimension resources read at construction, and onMeasure turns them into a default size
 * for wrap-content layouts. Callers animate it by calling setAngle repeatedly, and each call
 * redraws the view through invalidate.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import common.core.log.Logger;

import cn.com.galvevio.sports.R;

public class ArcLoadingView extends View{
    /**
     * These are static, so every instance shares the three values, and each constructor reloads
     * them from resources in pixels.
     */
    private static int RADIUS;//半径
    private static int STROKE_WIDTH;//线宽
    private static int PADDING;//上下间隔

    private Paint paint;

    private float mArcAngle = 0;//扫过角度
    private float mStartAngle = 0;//起始角度


    /**
     * Every constructor runs this before the first measure or draw, because onMeasure reads the
     * sizes set here and onDraw reads both the sizes and the paint.
     */
    private void initView(Context context) {
        RADIUS = context.getResources().getDimensionPixelSize(R.dimen.refresh_radius);
        STROKE_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.refresh_stroke_width);
        PADDING = context.getResources().getDimensionPixelSize(R.dimen.refresh_padding);

        Logger.DebugLog("RADIUS = " + RADIUS +", STROKE_WIDTH = " + STROKE_WIDTH + ", PADDING = " + PADDING);
        paint = new Paint();
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setStrokeWidth(STROKE_WIDTH);//设置线宽
        paint.setStyle(Paint.Style.STROKE);//设置只有边框
        paint.setColor(Color.parseColor("#DD0000"));

    }

    public ArcLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public ArcLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArcLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by the stroke width on all sides so the stroke is not clipped, and by
        // PADDING more at top and bottom. For a wrap-content view of 2*RADIUS by
        // 2*RADIUS+2*PADDING this gives a circle of diameter 2*RADIUS-2*STROKE_WIDTH.
        RectF rectF = new RectF(STROKE_WIDTH,STROKE_WIDTH+PADDING,getMeasuredWidth()-STROKE_WIDTH,getMeasuredHeight()-STROKE_WIDTH-PADDING);
        canvas.drawArc(rectF,mStartAngle, mArcAngle,false,paint);

        RectF rectF2 = new RectF(STROKE_WIDTH,STROKE_WIDTH+PADDING,getMeasuredWidth()-STROKE_WIDTH,getMeasuredHeight()-STROKE_WIDTH-PADDING);
        // The second arc has the same sweep rotated half a turn, so the two arcs stay symmetric
        // about the centre.
        canvas.drawArc(rectF2,mStartAngle+180, mArcAngle,false,paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);

        int hSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int hMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        switch (wMode)
        {
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                // For wrap-content or unconstrained width the view asks for exactly the circle
                // diameter, whatever wSize is.
                width = 2 * RADIUS;
                break;
            case View.MeasureSpec.EXACTLY:
            {
                width = wSize;
                break;
            }
        }

        switch (hMode)
        {
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                // The height adds PADDING above and below the circle, which matches the vertical
                // inset in onDraw.
                height = 2 * RADIUS + 2 * PADDING;
                break;
            case View.MeasureSpec.EXACTLY:
            {
                height = hSize;
                break;
            }
        }

        setMeasuredDimension(width, height);
    }

    public void setAngle(float startAngle ,float arcAngle){
        mStartAngle = startAngle;
        mArcAngle = arcAngle;
        // Clamping the sweep at 150 degrees leaves a gap of at least 30 degrees between the two
        // arcs. For example, setAngle(10, 200) draws arcs from 10 to 160 and from 190 to 340
        // degrees.
        if(mArcAngle > 150){
            mArcAngle = 150;
        }
        invalidate();
    }
}
