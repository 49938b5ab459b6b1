/*
 * Spinner drawn as two stroked arcs on one oval, 180 degrees apart. setAngle() stores the angles
 * and invalidates, so onDraw() redraws with them; the caller animates the spinner through repeated
 * setAngle() calls. Sizes come from dimension resources read in initView().
 */
package com.lorlator.widget.pullrefresh.loading.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.base.log.Config;
import com.lorlator.R;

/**
 * 转圈圈加载动画
 */

public class ArcLoadingView extends View {

    /**
     * These are static, so each instance's initView() rewrites the values that every instance
     * draws and measures with; they stay 0 until the first instance is created.
     */
    private static int RADIUS;  // 圆圈半径
    private static int STROKE_WIDTH; // 描边宽度
    private static int PADDING; // 圆圈上下padding

    private float mArcAngle = 0.0F;
    private float mStartAngle = 0.0F;
    private Paint paint;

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

    private void initView(Context context) {
        RADIUS = context.getResources().getDimensionPixelSize(R.dimen.sssdk_refresh_radius);
        STROKE_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.sssdk_refresh_stroke_width);
        PADDING = context.getResources().getDimensionPixelSize(R.dimen.sssdk_refresh_padding);
        Config.e("RADIUS = " + RADIUS + ", STROKE_WIDTH = " + STROKE_WIDTH + ", PADDING = " + PADDING);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#DD0000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = STROKE_WIDTH;
        int paddingTop = paddingLeft + PADDING;
        int paddingRight = paddingLeft;
        canvas.drawArc(new RectF(paddingLeft, paddingTop, getMeasuredWidth() - paddingLeft, getMeasuredHeight() - paddingRight - PADDING), mStartAngle, mArcAngle, false, paint);
        canvas.drawArc(new RectF(paddingLeft, paddingTop, getMeasuredWidth() - paddingLeft, getMeasuredHeight() - paddingRight - PADDING), mStartAngle + 180, mArcAngle, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only EXACTLY specs are honoured; AT_MOST and UNSPECIFIED both fall back to the circle
        // size, so RADIUS 20 and PADDING 5 give 40 by 50.
        int width = widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : 2 * RADIUS;
        int height = heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : 2 * RADIUS + 2 * PADDING;
        setMeasuredDimension(width, height);
    }

    public void setAngle(float startAngle, float arcAngle) {
        this.mStartAngle = startAngle;
        this.mArcAngle = arcAngle;
        // Capped at 150 so the two arcs never close into a ring: two arcs of 150 degrees cover 300
        // and leave two 30-degree gaps.
        if (mArcAngle > 150) {
            mArcAngle = 150;
        }
        invalidate();
    }
}
