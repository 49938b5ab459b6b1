/*
 * Bundles the paint, alignment, line spacing and available width used to lay out text, seeding
 * each with defaults from the context's resources and the screen width. Callers adjust values
 * through the setters and read them back when building a layout. The default width is the screen
 * width less a margin on each side.
 */
package com.sina.wbsupergroup.sdk.view.text;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;

public class TextLayoutParams {

    public static float DefaultSpacingMult = 1.0F;
    private Layout.Alignment mAlignment;
    private TextPaint mPaint;
    private float mSpacingAdd;
    private float mSpacingMult;
    private int mTextSize;
    public static int DefaultTextMargin = 12;
    private int mTextMargin;
    private int mTextWidth;

    public TextLayoutParams(Context context) {
        this.mTextMargin = DefaultTextMargin;
        this.mTextWidth = 0;
        this.mTextSize = 16;
        this.mSpacingMult = DefaultSpacingMult;
        // Extra line spacing starts at 2.67dp converted to pixels.
        this.mSpacingAdd = getDefaultSpaceExtra(Utils.getContext());
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG, so text is drawn antialiased.
        this.mPaint = new TextPaint(1);
        TextPaint textPaint = this.mPaint;
        textPaint.density = context.getResources().getDisplayMetrics().density;
        // mTextSize holds dp and the paint gets the pixel equivalent, so 16 becomes 48px at
        // density 3.
        this.mPaint.setTextSize(SizeUtils.dp2px(this.mTextSize));
        this.mPaint.setColor(getDefaultTextColor(context));
        this.mAlignment = Layout.Alignment.ALIGN_NORMAL;
        // The width is derived from mTextMargin, which is why the margin is assigned first.
        this.mTextWidth = getDefaultTextWidth(context, this.mTextMargin);

    }

    public Layout.Alignment getAlignment() {
        return this.mAlignment;
    }

    public TextPaint getPaint() {
        return this.mPaint;
    }

    public float getSpacingExtra() {
        return this.mSpacingAdd;
    }

    public float getSpacingMult() {
        return this.mSpacingMult;
    }

    public int getTextSize() {
        return this.mTextSize;
    }

    public int getTextWidth() {
        return this.mTextWidth;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.mAlignment = alignment;
    }

    public void setPaint(TextPaint paint) {
        this.mPaint = paint;
    }

    public void setSpacingExtra(float spacingExtra) {
        this.mSpacingAdd = spacingExtra;
    }

    public void setSpacingMult(float spacingMult) {
        this.mSpacingMult = spacingMult;
    }

    public void setTextColor(int color) {
        this.mPaint.setColor(color);
    }

    /**
     * Only stores the margin. The width keeps its old value until setTextWidth(Context) recomputes
     * it, so call that afterwards.
     */
    public void setTextMargin(int margin) {
        this.mTextMargin = margin;
    }

    /**
     * The size is handed to the paint as given, with no dp conversion.
     */
    public void setTextSize(int size) {
        this.mTextSize = size;
        TextPaint textPaint = this.mPaint;
        textPaint.setTextSize(size);
    }

    public void setTextWidth(Context context) {
        this.mTextWidth = getDefaultTextWidth(context, this.mTextMargin);
    }

    /**
     * Zero or negative lengths are ignored and the current width is kept.
     */
    public void setTextWidth(int length) {
        if (length > 0)
            this.mTextWidth = length;

    }

    public static int getDefaultRetweetTextColor(Context context) {
        return context.getResources().getColor(R.color.main_content_retweet_text_color);
    }

    public static float getDefaultSpaceExtra(Context context) {
        return SizeUtils.dp2px(2.67F);
    }

    public static int getDefaultTextColor(Context context) {
        return context.getResources().getColor(R.color.main_content_text_color);
    }

    public static int getDefaultTextWidth(Context context) {
        return getDefaultTextWidth(context, DefaultTextMargin);
    }

    public static int getDefaultTextWidth(Context context, int margin) {
        return getTextWidth(context, com.sina.wbsupergroup.sdk.utils.Utils.getScreenWidth(context), margin);
    }

    // screen width minus the margin on both sides
    public static int getTextWidth(Context context, int screenWidth, int margin) {
        // The shift doubles the margin before dp conversion. With a 1080px screen, margin 12 and
        // density 3, this gives 1080 - 72 = 1008px.
        return screenWidth - SizeUtils.dp2px(margin << 1);
    }
}
