/*
 * Grid that draws grey cell borders over its children and measures to its full content height.
 * dispatchDraw takes the first child's size as the cell size, rounds the child count up to whole
 * rows, and draws horizontal then vertical lines. onMeasure asks for an unbounded height so every
 * row is laid out.
 */
package com.lorlator.teamplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.lorlator.R;

public class LineGridView extends GridView {

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View localView = getChildAt(0);
        // 没有子项时不画格线
        if (localView == null) {
            return;
        }
        // The column count is the view width divided by the first cell's width, e.g. 1080 / 360 =
        // 3.
        int mColumnCount = getWidth() / localView.getWidth();
        int columnWidth = localView.getWidth();
        int columnHeight = localView.getHeight();

        int childCount = getChildCount();
        // Pads the count to whole rows: 7 children in 3 columns gives mod 1, so childCount becomes
        // (1 + 2) * 3 = 9.
        int mod = childCount % mColumnCount;
        if (mod != 0) {
            childCount = (1 + childCount / mColumnCount) * mColumnCount;
        }
        Paint localPaint;
        localPaint = new Paint();
        localPaint.setStyle(Paint.Style.STROKE);
        int color = getContext().getResources().getColor(R.color.sssdk_c_dddddd);
        localPaint.setColor(color);
        // With 9 cells in 3 columns this draws 5 lines, at y = 0 through 4 cell heights, each
        // spanning all columns.
        for (int i = 0; i <= childCount / mColumnCount + 1; i++) {  //此处i <= childCount / mColumnCount + 1决定画的行数
            float startX = 0;
            float startY = columnHeight * i;
            float endX = columnWidth * mColumnCount;
            float endY = columnHeight * i;
            canvas.drawLine(startX, startY, endX, endY, localPaint);
        }

        for (int j = 0; j <= mColumnCount; j++) {
            float startX = columnWidth * j;
            float startY = 0;
            float stopX = columnWidth * j;
            // Vertical lines run from the top down to (1 + rows) cell heights, e.g. 4 heights for
            // 9 cells in 3 columns.
            float stopY = columnHeight * (1 + childCount / mColumnCount);
            canvas.drawLine(startX, startY, stopX, stopY, localPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size inside the 30 bits that MeasureSpec leaves for size.
        // AT_MOST with that bound makes GridView measure every row instead of a scrollable window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
