/*
 * Draws a grid over a LinearLayout: a line along the top and bottom edges plus divideCount evenly
 * spaced vertical lines. The color and stroke width come from styled attributes, with resource
 * defaults. onMeasure caches the size that onDraw uses.
 */
package cn.com.galvevio.sports.teamplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;


import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.ResourceUtils;

public class SquareLinearLayout extends LinearLayout {
    private Paint paint;
    private int divideCount;
    private int width, height, lineWidth;

    public SquareLinearLayout(Context context) {
        this(context, null);
    }

    public SquareLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SquareLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int defaultLineColor = ResourceUtils.getColor(R.color.divide_line);
        int dimension = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.divide_line);

        // Attributes are read by index: 0 is the color, 1 the count (default 5) and 2 the stroke
        // width. Reordering the styleable changes which value each read gets.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.sssdk_SquareLinearLayout);
        int color = array.getColor(0, defaultLineColor);
        lineWidth = array.getDimensionPixelSize(2, dimension);
        divideCount = array.getDimensionPixelSize(1, 5);
        array.recycle();
        // A ViewGroup skips onDraw by default; this turns drawing on so the grid appears.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division needs divideCount of at least 2. With width 400 and 5 divisions, the
        // gap is 100 and the vertical lines fall at x = 0, 100, 200, 300 and 400.
        int gap = width / (divideCount - 1);
        canvas.drawLine(0, 0, width, lineWidth, paint);
        canvas.drawLine(0, height, width, height - lineWidth, paint);
        for (int i = 0; i < divideCount; i++) {
            canvas.drawLine(i * gap, 0, i * gap, height, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
}
