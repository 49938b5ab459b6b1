/*
 * Draws divider lines over a LinearLayout's children in a box outline style. The stroke colour and
 * width come from styled attributes and fall back to app resources. onMeasure records the measured
 * size, and onDraw uses it for a top edge, a bottom edge and mStrokeNumber evenly spaced vertical
 * lines.
 */
package com.lorlator.teamplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorlator.R;
import com.lorlator.util.UIUtils;

/**
 * 包含N个竖线，有描边
 */
public class SquareLinearLayout extends LinearLayout {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int mStrokeWidth;
    private int mStrokeNumber;

    public SquareLinearLayout(Context context) {
        this(context, null);
    }

    public SquareLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SquareLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int color = UIUtils.getColor(R.color.sssdk_divide_line);
        int width = UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_divide_line);

        // Attribute values override the resource defaults read just above; the array must be
        // recycled once read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.sssdk_SquareLinearLayout);
        color = array.getColor(R.styleable.sssdk_SquareLinearLayout_sssdk_strokeColor, color);
        mStrokeWidth = array.getDimensionPixelSize(R.styleable.sssdk_SquareLinearLayout_sssdk_strokeWidth, width);
        mStrokeNumber = array.getDimensionPixelSize(R.styleable.sssdk_SquareLinearLayout_sssdk_strokeNumber, 5);
        array.recycle();

        // A LinearLayout normally skips onDraw, and this flag makes it run so the lines appear.
        setWillNotDraw(false);

        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mStrokeWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Spacing splits the width into mStrokeNumber - 1 gaps: width 400 with 5 lines gives 100,
        // putting lines at 0, 100, 200, 300 and 400. Integer division drops the remainder, so with
        // width 403 the last line falls at 400.
        int width = mWidth / (mStrokeNumber - 1);
        //画顶部边线
        canvas.drawLine(0, 0, mWidth, mStrokeWidth, mPaint);

        //画底部边线
        canvas.drawLine(0, mHeight, mWidth, mHeight - mStrokeWidth, mPaint);

        //画竖线
        for (int i = 0; i < mStrokeNumber; i++) {
            canvas.drawLine(width * i, 0, width * i, mHeight, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here because onDraw reads these fields rather than querying the view size.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }
}
