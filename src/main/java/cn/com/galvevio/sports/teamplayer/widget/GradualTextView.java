/*
 * Paints a text view's glyphs with a vertical two-color gradient: the constructor reads both
 * colors from styled attributes, and onLayout puts a matching LinearGradient shader on the text
 * paint.
 */
package cn.com.galvevio.sports.teamplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.com.galvevio.sports.R;

public class GradualTextView extends AppCompatTextView {


    public int startColor = 0xFFFFFF;
    public int endColor = 0xFFFFFF;

    public GradualTextView(Context context) {
        this(context,null);
    }

    public GradualTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradualTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sssdk_GradualTextView);
        if (typedArray != null) {
            // Attribute index 1 gives the top color and index 0 the bottom one; an absent
            // attribute falls back to the same constant as the field default.
            startColor = typedArray.getColor(1, 0xFFFFFF);
            endColor = typedArray.getColor(0, 0xFFFFFF);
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
        // The shader is rebuilt only when the bounds change, so the gradient spans the new height;
        // colors assigned later show only after the next size change.
        if (changed) {
            getPaint().setShader(new LinearGradient(0.0F, 0.0F, 0.0F, this.getMeasuredHeight(),
                    new int[] { startColor, endColor}, null, Shader.TileMode.CLAMP));
        }
    }
}
