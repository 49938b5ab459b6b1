/*
 * Draws the view's text filled with a two-color linear gradient instead of a flat color. Each
 * onDraw reads the measured size, builds a gradient from the color strings stored by setColor
 * along the chosen orientation, installs it as the text paint's shader, and draws the text
 * centered using its measured bounds. The colors are parsed on every draw, so setColor should run
 * before the view is first drawn.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

//渐变文字View
public class GradientTextView extends AppCompatTextView {
    private int mViewWidth;
    private int mViewHeight;
    private Rect mTextBound = new Rect();
    private Paint mPaint;

    private String startColor;
    private String endColor;

    private Orientation orientation = Orientation.LEFT_TO_RIGHT;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //left -> right
    //top -> bottom
    //TopLeft-> bottomRight
    private LinearGradient getLinearGradient() {
        // Each gradient starts at the view's top-left and ends at the right edge, the bottom edge
        // or the opposite corner; CLAMP repeats the end colors past those points.
        switch (orientation) {
            case LEFT_TO_RIGHT:
                return new LinearGradient(0, 0, mViewWidth, 0,
                        Color.parseColor(startColor), Color.parseColor(endColor),
                        Shader.TileMode.CLAMP);
            case TOP_TO_BOTTOM:
                return new LinearGradient(0, 0, 0, mViewHeight,
                        Color.parseColor(startColor), Color.parseColor(endColor),
                        Shader.TileMode.CLAMP);
            case LEFT_TOP_TO_RIGHT_BOTTOM:
                return new LinearGradient(0, 0, mViewWidth, mViewHeight,
                        Color.parseColor(startColor), Color.parseColor(endColor),
                        Shader.TileMode.CLAMP);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();

        mPaint = getPaint();
        String mTipText = getText().toString();
        // Fills mTextBound with the pixel box of the current text so the draw call can center it.
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        LinearGradient mLinearGradient = getLinearGradient();
        mPaint.setShader(mLinearGradient);
        // Uses integer division: with height 100 and text bound height 40, the baseline lands at
        // 50 + 20 = 70, so the text sits roughly centered vertically.
        canvas.drawText(mTipText, getMeasuredWidth() / 2 - mTextBound.width() / 2, getMeasuredHeight() / 2
                + mTextBound.height() / 2, mPaint);
    }


    /**
     * Both strings are passed to Color.parseColor, for example "#FF0000".
     */
    public void setColor(String color1, String color2) {
        startColor = color1;
        endColor = color2;
    }

    public void setOrientation(Orientation orientation){
        this.orientation = orientation;
    }


    public enum Orientation {
        LEFT_TO_RIGHT,
        TOP_TO_BOTTOM,
        LEFT_TOP_TO_RIGHT_BOTTOM
    }
}
