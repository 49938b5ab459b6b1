/*
 * Draws the text in a vertical two-color gradient. The constructor reads the start and end colors
 * from XML attributes. onLayout then installs a LinearGradient shader into the view's own text
 * paint, so the normal TextView drawing picks it up with no custom drawing code.
 */
package com.lorlator.teamplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorlator.R;

/**
 * 渐变字体TextView
 * sssdk_text_start_color 开始颜色, sssdk_text_end_color 结束颜色
 */
public class GradualTextView extends AppCompatTextView {

    /**
     * Both defaults are 0xffffff, whose alpha byte is zero, so an unset color is fully
     * transparent.
     */
    public int startColor = 0xffffff;// 开始颜色
    public int endColor = 0xffffff; // 结束颜色

    public GradualTextView(Context context) {
        this(context, null);
    }


    public GradualTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradualTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colors are copied into the fields before recycle returns the array; a null attrs
        // still yields an array that gives the defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sssdk_GradualTextView);
        if (typedArray != null) {
            startColor = typedArray.getColor(R.styleable.sssdk_GradualTextView_sssdk_text_start_color, 0xffffff);
            endColor = typedArray.getColor(R.styleable.sssdk_GradualTextView_sssdk_text_end_color, 0xffffff);
            typedArray.recycle();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader runs from y=0 to the measured height, so the top row is startColor and the
        // bottom endColor. It is rebuilt only when the bounds change, so colors set after layout
        // show up at the next changed layout.
        if (changed) {
            Paint paint = getPaint();
            LinearGradient shader = new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }
}
