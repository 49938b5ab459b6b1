/*
 * Draws a horizontal row of filled, anti-aliased circles across the view's measured width, centred
 * vertically, in a theme colour. init reads the dot spacing from the theme and takes half of it as
 * the radius. onMeasure stores the size that onDraw uses, and setDivider and setRadius change the
 * spacing and radius used from the next draw on.
 */
package com.sina.wbsupergroup.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;

public class KindDot extends View {

    private Paint paint;
    private int dotColor;
    private int dotDivider;
    private int dotRadius;
    private int width;
    private int height;
    private Context context;

    public KindDot(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public KindDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        Theme theme = Theme.getInstance(context);
        paint = new Paint();
        dotDivider = theme.getDimensionPixelSizeFromIdentifier(R.dimen.kinddot_divider_space);
        // The radius is half the divider space, since shifting right by one halves it; for
        // example, 9 px gives 4 px.
        dotRadius = theme.getDimensionPixelSizeFromIdentifier(R.dimen.kinddot_divider_space) >> 1;

        dotColor = theme.getColorFromIdentifier(R.color.common_404_text);
        paint.setColor(dotColor);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each dot takes a block of twice (radius + divider), and the count is how many whole
        // blocks fit in the width. Example: divider 4 and radius 2 give a 12 px block, so a width
        // of 100 gives 8 dots with centres at 8, 20, 32 and so on (startP 6, plus radius 2, plus
        // 12 per dot).
        int dotBlockSize = (dotRadius + dotDivider) << 1;
        float dotNumf =  width / dotBlockSize;
        int dotNum = (int)Math.floor(dotNumf);
        int startP = dotBlockSize >> 1;

        for (int i = 0; i < dotNum; i++) {
            canvas.drawCircle(startP + i * dotBlockSize + dotRadius, height >> 1, dotRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the spec sizes for onDraw: width decides the dot count, and half the height is the
        // centre line.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDivider(int divider) {
        this.dotDivider = divider;
    }

    public void setRadius(int radius) {
        this.dotRadius = radius;
    }
}
