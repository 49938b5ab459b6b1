/*
 * Draws one segment of a vertical timeline: a circle with a line running down from it. The segment
 * type set through update() chooses the drawing. A top segment starts the line below the circle, a
 * middle segment runs the line over the full height, and a bottom segment draws nothing. onMeasure
 * reports a small square, and layout() decides the real height, either from setHeight() or from
 * the first layout it receives.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class TimeLineView extends View {
    public static final int TYPE_TIMELINE_TOP = 0;
    public static final int TYPE_TIMELINE_MIDDLE = 1;
    public static final int TYPE_TIMELINE_BOTTOM = 2;


    /**
     * The circle's radius; it is also the x-coordinate of the line and the circle's centre, so the
     * view is exactly one diameter wide.
     */
    private static final int CIRCLE_RADIUS = DeviceInfo.convertDpToPx(4);

    /**
     * The default distance from the top of the view to the top of the circle, used when the XML
     * attribute is not set.
     */
    private static final int MARGIN_TOP = DeviceInfo.convertDpToPx(27);

    private Paint paint;
    private int circleColor;
    private int lineColor;
    /**
     * -1 means no height is stored yet; layout() records the first laid-out height here.
     */
    private int height = -1;
    private int type;
    private int topMargin = 0;

    public TimeLineView(Context context) {
        super(context);
        init();
    }

    public TimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeLineView);
        topMargin = mTypedArray.getDimensionPixelSize(R.styleable.TimeLineView_circle_top_margin, MARGIN_TOP);
        mTypedArray.recycle();
        init();
    }

    private void init() {
        paint = new Paint();
        circleColor = Theme.getInstance().getColorFromIdentifier(R.color.common_orange);
        lineColor = ColorUtils.parseThemeColor(R.attr.sg_res_main_light_divider, getContext());
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        // Once a positive height is stored, later layouts keep the top but replace the bottom with
        // top + height. For example, a height of 300 laid out at t=100 always ends at b=400.
        if (height > 0) {
            super.layout(l, t, r, t + height);
        } else {
            height = b - t;
            super.layout(l, t, r, b);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (type) {
            case TYPE_TIMELINE_TOP: {
                paint.setColor(lineColor);
                paint.setStrokeWidth(1);
                // The line starts at the bottom edge of the circle, 2×radius + topMargin, so it
                // does not cross the dot. The circle is drawn after the line, so it sits on top
                // where they meet.
                canvas.drawLine(CIRCLE_RADIUS, CIRCLE_RADIUS * 2 + topMargin, CIRCLE_RADIUS, getHeight(), paint);
                paint.setColor(circleColor);
                canvas.drawCircle(CIRCLE_RADIUS, CIRCLE_RADIUS + topMargin, CIRCLE_RADIUS, paint);
                break;
            }
            case TYPE_TIMELINE_BOTTOM: {
                break;
            }
            case TYPE_TIMELINE_MIDDLE: {
                paint.setColor(lineColor);
                paint.setStrokeWidth(1);
                // Middle segments run the line from 0 to the full height, joining the segments
                // above and below; the circle is drawn over it at the same offset as in the top
                // case.
                canvas.drawLine(CIRCLE_RADIUS, 0, CIRCLE_RADIUS, getHeight(), paint);
                paint.setColor(circleColor);
                canvas.drawCircle(CIRCLE_RADIUS, CIRCLE_RADIUS + topMargin, CIRCLE_RADIUS, paint);
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured with a square one circle across; the drawn height comes
        // from layout() instead.
        setMeasuredDimension(CIRCLE_RADIUS * 2, CIRCLE_RADIUS * 2);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Stores one of the TYPE_TIMELINE_* values and redraws; any other value draws nothing, because
     * the switch has no default case.
     */
    public void update(int type) {
        this.type = type;
        invalidate();
    }
}
