/*
 * setValue copies the values into the view's own list and requests a redraw. onDraw then draws
 * four grid pentagons, five spokes and, when values exist, the filled and outlined value polygon.
 * All corner positions come from angle, pointX and pointY, so the grid, spokes and values share
 * the same axes.
 */
package com.lorlator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A five-axis radar chart (a player's abilities in the live room): a regular pentagon grid and
 * the polygon of the given values, each from 0 (centre) to 1 (corner), the first axis at the top,
 * the others clockwise.
 */
public class RegularPentagonView extends View {
    private static final int SIDES = 5;
    private static final int GRID_LEVELS = 4;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valueStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Path reused by every drawPolygon call, so onDraw allocates nothing; it is reset before
     * each shape.
     */
    private final Path path = new Path();
    private final List<Float> values = new ArrayList<>();

    public RegularPentagonView(Context context) {
        this(context, null);
    }

    public RegularPentagonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.parseColor("#DDDDDD"));
        // Stroke widths are raw pixels, not dp.
        gridPaint.setStrokeWidth(2);
        valuePaint.setStyle(Paint.Style.FILL);
        // Same RGB as the outline with an alpha of 0x66, so the grid shows through the fill.
        valuePaint.setColor(Color.parseColor("#661980F8"));
        valueStrokePaint.setStyle(Paint.Style.STROKE);
        valueStrokePaint.setColor(Color.parseColor("#1980F8"));
        valueStrokePaint.setStrokeWidth(3);
    }

    public void setValue(List<Float> value) {
        values.clear();
        if (value != null) {
            // Later changes to the caller's list do not show until setValue is called again; null
            // clears the chart.
            values.addAll(value);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The pentagon fits the smaller half-side with a 10% margin. For example, a 400 x 300 view
        // gives centre (200, 150) and radius 135, with grid rings at 33.75, 67.5, 101.25 and 135.
        float radius = Math.min(cx, cy) * 0.9f;
        for (int level = 1; level <= GRID_LEVELS; level++) {
            drawPolygon(canvas, cx, cy, radius * level / GRID_LEVELS, null, gridPaint);
        }
        for (int i = 0; i < SIDES; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i), pointY(cy, radius, i), gridPaint);
        }
        if (!values.isEmpty()) {
            drawPolygon(canvas, cx, cy, radius, values, valuePaint);
            // The fill and the outline use the same path, drawn twice with different paints.
            drawPolygon(canvas, cx, cy, radius, values, valueStrokePaint);
        }
    }

    private void drawPolygon(Canvas canvas, float cx, float cy, float radius, List<Float> scale, Paint paint) {
        path.reset();
        for (int i = 0; i < SIDES; i++) {
            float r = radius;
            if (scale != null) {
                // Missing or null values count as 0, the others are clamped to [0, 1], and values
                // past the fifth are ignored. For [1, 0.5], the top corner sits on the outer ring,
                // the second axis is halfway out and the rest are at the centre.
                Float v = i < scale.size() ? scale.get(i) : null;
                r = radius * (v == null ? 0f : Math.max(0f, Math.min(1f, v)));
            }
            float x = pointX(cx, r, i);
            float y = pointY(cy, r, i);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    private static double angle(int i) {
        // Axis 0 points at -90 degrees, which is straight up because the canvas y axis grows
        // downward. Each next axis is 72 degrees further on, which runs clockwise on screen.
        return -Math.PI / 2 + 2 * Math.PI * i / SIDES;
    }

    private static float pointX(float cx, float r, int i) {
        return (float) (cx + r * Math.cos(angle(i)));
    }

    private static float pointY(float cy, float r, int i) {
        return (float) (cy + r * Math.sin(angle(i)));
    }
}
