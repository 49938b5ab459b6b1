/*
 * Draws a two-sided bar that grows outward from the view's horizontal centre: a left rectangle
 * extending leftward and a right rectangle extending rightward, each sized as a proportion of half
 * the width and spanning the full height. onLayout caches the size, and each setter builds its
 * side's path from that cached size and invalidates. onDraw then fills each existing path with its
 * side paint or the shared background paint, according to the flag passed with the proportion. The
 * setters rely on layout having run, since before it the cached width and height are zero and the
 * rectangles are empty.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class InteractPkView extends View {
    private int mWidth;
    private int mHeight;
    /**
     * Each path stays null until its setter runs, and drawing skips a null side.
     */
    private Path mLeftPath, mRightPath;
    private Paint bgPaint, leftRedPaint, rightBluePaint;

    private boolean isLeftRead = false, isRightRead = false;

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

    private void drawStrip(Canvas canvas) {
        if (mLeftPath != null) {
            if (isLeftRead) {
                canvas.drawPath(mLeftPath, leftRedPaint);
            } else {
                canvas.drawPath(mLeftPath, bgPaint);
            }
        }
        if (mRightPath != null) {
            if (isRightRead) {
                canvas.drawPath(mRightPath, rightBluePaint);
            } else {
                canvas.drawPath(mRightPath, bgPaint);
            }
        }
    }

    private void initView() {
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
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Paths already built are not recomputed here, so after a size change the bars keep their
        // old size until the setters are called again.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    @Override
    protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    public void setProportionLeft(float proportionLeft, boolean isLeftRead) {
        this.isLeftRead = isLeftRead;
        // Half the width uses integer division and the product is truncated: width 400 and
        // proportion 0.75 give 150, so the rectangle spans x 50 to 200; proportions above 1 are
        // clamped to the full half.
        int leftW = (int) ((mWidth / 2) * proportionLeft);
        if (leftW >= mWidth / 2) {
            leftW = mWidth / 2;
        }
        RectF leftRect = new RectF(mWidth / 2 - leftW, 0, mWidth / 2, mHeight);
        mLeftPath = new Path();
        mLeftPath.addRect(leftRect, Path.Direction.CW);
        invalidate();
    }

    public void setProportionRight(float proportionRight, boolean isRightRead) {
        this.isRightRead = isRightRead;
        // Mirrors the left side from the centre line: width 400 and proportion 0.5 give a
        // rectangle from x 200 to 300.
        int rightW = (int) ((mWidth / 2) * proportionRight);
        if (rightW >= mWidth / 2) {
            rightW = mWidth / 2;
        }
        RectF rightRect = new RectF(mWidth / 2, 0, mWidth / 2 + rightW, mHeight);
        mRightPath = new Path();
        mRightPath.addRect(rightRect, Path.Direction.CW);
        invalidate();
    }

}
