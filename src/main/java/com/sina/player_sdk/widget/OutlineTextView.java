/*
 * Draws each frame of text twice so a black edge surrounds glyphs in the view's own color.
 */
package com.sina.player_sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text with a dark outline, readable over any video frame.
 */
public class OutlineTextView extends TextView {
    public OutlineTextView(Context context) {
        super(context);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The current color is saved first because the first pass overwrites it with black.
        int color = getCurrentTextColor();
        Paint paint = getPaint();
        // First pass: a 3px black stroke, which becomes the outline around the glyphs.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        setTextColor(Color.BLACK);
        super.onDraw(canvas);
        // Second pass: the glyphs filled in the saved color, drawn over the inner half of the
        // stroke.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(color);
        super.onDraw(canvas);
    }
}
