/*
 * Paints two strips that meet at the view's horizontal centre: the left one grows leftward from
 * the middle and the right one grows rightward. Each strip is filled with its own colour when its
 * flag is set, or with grey otherwise. The setters build each strip rectangle from the width and
 * height cached in onLayout, then invalidate. onDraw paints only strips that have been set. A
 * setter called before the first layout sees a size of zero and builds an empty strip.
 */
package com.lorlator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * pk功能view
 */

public class InteractPkView extends View {
    private Paint bgPaint,leftRedPaint,rightBluePaint;
    private int mHeight;
    private int mWidth;
    private Path mLeftPath,mRightPath;
    /**
     * These flags choose between the coloured paint and the grey bgPaint for each side when
     * drawing.
     */
    private boolean isLeftRead = false;
    private boolean isRightRead = false;

    public InteractPkView(Context context) {
        super(context);
        initView();
    }

    public InteractPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InteractPkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void drawStrip(Canvas canvas){
        // A path stays null until its setter has run, and that side is then simply not drawn.
        if(mLeftPath != null){
            if(isLeftRead){
                canvas.drawPath(mLeftPath, leftRedPaint);
            }else{
                canvas.drawPath(mLeftPath, bgPaint);
            }
        }
        if(mRightPath != null){
            if(isRightRead){
                canvas.drawPath(mRightPath, rightBluePaint);
            }else{
                canvas.drawPath(mRightPath, bgPaint);
            }
        }
    }

    private void initView(){
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.parseColor("#D8D8D8"));
        leftRedPaint = new Paint();
        leftRedPaint.setStyle(Paint.Style.FILL);
        leftRedPaint.setColor(Color.parseColor("#FF3934"));
        rightBluePaint = new Paint();
        rightBluePaint.setStyle(Paint.Style.FILL);
        rightBluePaint.setColor(Color.parseColor("#1980F8"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrip(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These cached sizes are read only by the setters. The existing paths are not rebuilt
        // here, so after a resize the strips keep their old geometry until a setter is called
        // again.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    /**
     *
     * @param proportion 进度 0 - 1
     */
    public void setProportionLeft(float proportion , boolean isRead) {
        isLeftRead = isRead;
        // mWidth / 2 is integer division done before the multiply. For a width of 301 the half is
        // 150, and a proportion of 0.5 gives 75. Proportions above 1 are capped at the half width.
        int currentWidth = (int)(mWidth / 2 * proportion);
        if(currentWidth >= mWidth /2){
            currentWidth = mWidth / 2;
        }
        // The rectangle runs from the centre minus currentWidth to the centre over the full
        // height, so this strip extends leftward from the middle.
        RectF rectF = new RectF(mWidth / 2 - currentWidth, 0, mWidth / 2, mHeight);
        mLeftPath = new Path();
        mLeftPath.addRect(rectF, Path.Direction.CW);
        invalidate();
    }

    /**
     *
     * @param proportion 进度 0 - 1
     */
    public void setProportionRight(float proportion , boolean isRead) {
        isRightRead = isRead;
        int currentWidth = (int)(mWidth / 2 * proportion);
        if(currentWidth >= mWidth /2){
            currentWidth = mWidth / 2;
        }
        // This mirrors the left strip: it starts at the centre and extends rightward by
        // currentWidth.
        RectF rectF = new RectF(mWidth / 2 , 0, mWidth / 2 + currentWidth, mHeight);
        mRightPath = new Path();
        mRightPath.addRect(rectF, Path.Direction.CW);
        invalidate();
    }
}
