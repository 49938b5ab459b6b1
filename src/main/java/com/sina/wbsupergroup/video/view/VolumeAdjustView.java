/*
 * Draws a row of filled dark grey bars, one for each rating step, and redraws whenever the rating
 * is set.
 */
package com.sina.wbsupergroup.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sina.weibo.wcfc.utils.SizeUtils;

public class VolumeAdjustView extends View {

    private int mRateColor = 0xff434343;//音量框背景色
    private Paint mPaint;
    private int rating;

    public VolumeAdjustView(Context context) {
        super(context);
        init();
    }

    public VolumeAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mRateColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int startX = 0;

        // Each bar is 7dp wide and 5dp tall, with a step of 8dp that leaves a 1dp gap; rating 3
        // draws bars at 0, 8 and 16dp. A rating of zero or below draws nothing, and bars past the
        // view width are not limited.
        for (int i = 0; i < rating; i++) {
            canvas.drawRect(startX, 0, startX + SizeUtils.dp2px(7), SizeUtils.dp2px(5), mPaint);
            startX += SizeUtils.dp2px(8);
        }
    }

    public void setRating(int rating) {
        this.rating = rating;
        invalidate();
    }


}
