/*
 * Draws a short label as a fixed-height rounded box followed by a small gap, in place of the
 * characters it covers. The constructor truncates the text, sets dp-based sizes through
 * initDefaultValue, measures the box width and builds paints. getSize reports the box width plus
 * the right margin so layout reserves that space, and draw centers the box on the line and the
 * label inside the box. With empty text nothing is set up: draw returns at once, getSize gives 0,
 * and setRightMarginDpValue does nothing because context stays null.
 */
package com.sina.weibo.wcff.spannableparse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

/**
 * 带icon背景的文字
 *
 */
public class IconTextSpan extends ReplacementSpan {
    private Context context;
    private int     bgColorResId;

    private float rightMargin;  //右边的间距,单位是PX
    private String text;
    /**
     * -1 means no explicit color, so resource colors are used instead; opaque white is also -1 as
     * an int and cannot be requested here.
     */
    private int bgColor = -1;

    private float bgHeight;
    private float bgWidth;
    private float radius;
    private float textSize;
    /**
     * initDefaultValue sets this to bgColorResId, so without an explicit color the text and the
     * box share one resource color.
     */
    private int textColorResId;

    private Paint bgPaint;
    private Paint textPaint;


    /**
     * A single character gets a square box as wide as bgHeight (17dp). Longer text gets its
     * measured pixel width at textSize plus 4dp padding on each side. It needs context and
     * textSize, so the constructor calls initDefaultValue first.
     */
    private float caculateBgWidth(String textStr) {
        if (textStr.length() > 1) {
            Rect bounds = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(textStr, 0, textStr.length(), bounds);
            float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics());
            float width = bounds.width() + margin * 2;
            return width;
        }
        return bgHeight;
    }

    /**
     * @param context
     * @param bgColorResId 背景圆角颜色
     * @param text         内容
     */
    public IconTextSpan(Context context, @ColorRes int bgColorResId, String text) {
        this(context, bgColorResId, text, -1);
    }

    /**
     * @param context
     * @param bgColorResId 背景圆角颜色
     * @param text         内容
     * @param bgColor      内容颜色
     */
    public IconTextSpan(Context context, @ColorRes int bgColorResId, String text, int bgColor) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Texts of up to 21 characters are kept as they are; longer ones become their first 20
        // characters plus "...", so 25 characters become 23.
        if (text.length() > 21) {
            text = text.substring(0, 20) + "...";
        }
        initDefaultValue(context, bgColorResId, text, bgColor);
        bgWidth = caculateBgWidth(text);
        initPaint();
    }

    private void initDefaultValue(Context context, @ColorRes int bgColorResId, String text) {
        initDefaultValue(context, bgColorResId, text, -1);
    }

    private void initPaint() {
        bgPaint = new Paint();
        // An explicit bgColor colors both the box and the text; otherwise the box uses
        // bgColorResId and the text uses textColorResId.
        if (bgColor != -1) {
            bgPaint.setColor(bgColor);
        } else {
            bgPaint.setColor(context.getResources().getColor(bgColorResId));
        }
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        if (bgColor != -1) {
            textPaint.setColor(bgColor);
        } else {
            textPaint.setColor(context.getResources().getColor(textColorResId));
        }
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (TextUtils.isEmpty(this.text)) {
            return;
        }
        // The box is filled with a fully transparent paint, so only the label text shows.
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.TRANSPARENT);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        // 在y轴上居中，而不是依赖系统的aligment，这样高度可以自定义
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float canvasHeight = metrics.descent - metrics.ascent;
        // Centers the box on the line's ascent-to-descent span. With ascent -40, descent 10 and
        // bgHeight 34, canvasHeight is 50 and originY is y+8-40 = y-32. The box then spans y-32 to
        // y+2, and its middle, y-15, matches the line's middle.
        float originY = y + ((canvasHeight - bgHeight) / 2f) + metrics.ascent;
        RectF oval = new RectF(x, originY, x + bgWidth, originY + bgHeight);
        canvas.drawRoundRect(oval, radius, radius, bgPaint);

        TextPaint textPaint = new TextPaint();
        if (bgColor != -1) {
            textPaint.setColor(bgColor);
        } else {
            textPaint.setColor(context.getResources().getColor(textColorResId));
        }
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics textPaintMetric = textPaint.getFontMetrics();
        float textHeight = textPaintMetric.bottom - textPaintMetric.top;

        // With center alignment, x is the box's middle. Subtracting the negative top moves the
        // baseline down, so the text's top-to-bottom extent sits in the vertical middle of the
        // box.
        canvas.drawText(this.text, x + bgWidth / 2, originY + (bgHeight - textHeight) / 2 - textPaintMetric.top, textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left unchanged, so line height comes from the surrounding text; the cast drops any
        // fractional pixel of width.
        int width = (int) (bgWidth + rightMargin);
        return width;
    }

    public void setRightMarginDpValue(int marginDpValue) {
        if (context == null) {
            return;
        }
        // Replaces the 2dp default gap from initDefaultValue; getSize uses the new value the next
        // time it measures.
        rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDpValue, context.getResources().getDisplayMetrics());
    }

    private void initDefaultValue(Context context, @ColorRes int bgColorResId, String text, int bgColor) {
        // Resources from this context are used for every later dp conversion and color lookup.
        this.context = context.getApplicationContext();
        this.bgColorResId = bgColorResId;
        this.text = text;
        // Box height is 17dp, gap and corner radius are 2dp each, and text size is 16dp, all
        // converted to pixels for the display density.
        bgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17f, this.context.getResources().getDisplayMetrics());
        rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, this.context.getResources().getDisplayMetrics());
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, this.context.getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, this.context.getResources().getDisplayMetrics());
        this.textColorResId = bgColorResId;
        this.bgColor = bgColor;
    }
}
