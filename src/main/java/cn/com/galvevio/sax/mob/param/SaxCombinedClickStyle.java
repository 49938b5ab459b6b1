/*
 * Holds style values for the combined click control. Padding, background corner, text size and
 * subtitle size are mutable fields preset in the constructor. The arrow dimensions, stroke width,
 * right text margin, subtitle flag, default title and light-shadow timing are fixed values that
 * have no setters.
 */
package cn.com.galvevio.sax.mob.param;

import android.animation.ValueAnimator;
import android.content.Context;

import cn.com.galvevio.sax.mob.R;

public class SaxCombinedClickStyle extends BaseSaxClickStyle {
    protected float padTop;
    protected float padBottom;
    protected float padLeft;
    protected float bgCorner;
    protected int textSize;
    protected int subtitleSize;

    private final float DEFAULT_PAD_LEFT = 30;
    private final float DEFAULT_PAD_TOP = 11;
    private final float DEFAULT_PAD_BOTTOM = 11;
    private final float DEFAULT_BG_CORNER = 36;
    private final int DEFAULT_TEXT_SIZE = 20;
    private final int DEFAULT_SUBTITLE_SIZE = 14;

    /**
     * Presets the defaults: left padding 30, top and bottom padding 11, corner 36, text size 20,
     * subtitle size 14. There is no right padding field here.
     */
    public SaxCombinedClickStyle() {
        padTop = DEFAULT_PAD_TOP;
        padBottom = DEFAULT_PAD_BOTTOM;
        padLeft = DEFAULT_PAD_LEFT;
        bgCorner = DEFAULT_BG_CORNER;
        textSize = DEFAULT_TEXT_SIZE;
        subtitleSize = DEFAULT_SUBTITLE_SIZE;
    }

    public float getArrowHeight() {
        return 15;
    }

    public float getArrowLineWidth() {
        return 2;
    }

    public float getArrowWidth() {
        return 8;
    }

    public float getBgCorner() {
        return bgCorner;
    }

    public float getBgStrokeWidth() {
        return 2;
    }

    /**
     * Reads a string resource, so the context must be non-null.
     */
    public String getDefaultTitle(Context context) {
        return context.getResources().getString(R.string.sax_default_click_slide_title);
    }

    /**
     * Works together with the INFINITE repeat count below, so an animator configured from these
     * values cycles every 1500 until it is cancelled.
     */
    public int getLightShadowCycleTime() {
        return 1500;
    }

    public int getLightShadowRepeatCount() {
        return ValueAnimator.INFINITE;
    }

    public float getPadBottom() {
        return padBottom;
    }

    public float getPadLeft() {
        return padLeft;
    }

    public float getPadTop() {
        return padTop;
    }

    /**
     * Fixed at 18. Unlike the padding values, this cannot be changed on an instance.
     */
    public float getTextMarginRight() {
        return 18;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Always true, so the subtitle size above always applies.
     */
    public boolean isHasSubTitle() {
        return true;
    }

    public void setBgCorner(float bgCorner) {
        this.bgCorner = bgCorner;
    }
    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public void setPadBottom(float padBottom) {
        this.padBottom = padBottom;
    }

    public void setPadLeft(float padLeft) {
        this.padLeft = padLeft;
    }

    public void setPadTop(float padTop) {
        this.padTop = padTop;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

}
