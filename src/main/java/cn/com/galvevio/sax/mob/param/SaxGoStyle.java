/*
 * Style for the go click control. Four-side padding, text size, text style and right text margin
 * are mutable and default to 8, 8, 33, 8, then 22, 0 and 0. The light-shadow timing is overridden
 * to a 1000 cycle with repeat count 0; in ValueAnimator terms that means one play with no repeats,
 * unlike the infinite loop of the combined style.
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Context;

import cn.com.galvevio.sax.mob.R;

public class SaxGoStyle extends BaseSaxClickStyle implements Cloneable {
    private final float DEFAULT_PAD_TOP = 8;
    private final float DEFAULT_PAD_BOTTOM = 8;
    private final float DEFAULT_PAD_LEFT = 33;
    private final float DEFAULT_PAD_RIGHT = 8;

    private final int DEFAULT_TEXT_SIZE = 22;
    private final int DEFAULT_TEXT_STYLE = 0;
    private final float DEFAULT_TEXT_MARGIN_RIGHT = 0;

    /**
     * Each field starts from the constant above it, and a setter replaces the value only on this
     * instance.
     */
    private float padTop = DEFAULT_PAD_TOP;
    private float padBottom = DEFAULT_PAD_BOTTOM;
    private float padLeft = DEFAULT_PAD_LEFT;
    private float padRight = DEFAULT_PAD_RIGHT;

    private int textSize = DEFAULT_TEXT_SIZE;
    private int textStyle = DEFAULT_TEXT_STYLE;
    private float textMarginRight = DEFAULT_TEXT_MARGIN_RIGHT;

    /**
     * Uses the sax_default_title resource, which is a different resource from the combined style's
     * slide title. The context must be non-null.
     */
    public String getDefaultTitle(Context context) {
        return context.getResources().getString(R.string.sax_default_title);
    }

    public float getPadBottom() {
        return padBottom;
    }

    public float getPadLeft() {
        return padLeft;
    }

    public float getPadRight() {
        return padRight;
    }

    public float getPadTop() {
        return padTop;
    }

    public float getTextMarginRight() {
        return textMarginRight;
    }

    /**
     * 描述：获取文本大小
     *
     * @return 文本大小
     */

    public int getTextSize() {
        return textSize;
    }

    /**
     * 描述：获取文本字体样式
     *
     * @return 字体样式
     */

    public int getTextStyle() {
        return textStyle;
    }

    /**
     * Always true, and there is no setter to turn it off.
     */
    public boolean isHasSubTitle() {
        return true;
    }

    public void setPadBottom(float padBottom) {
        this.padBottom = padBottom;
    }

    public void setPadLeft(float padLeft) {
        this.padLeft = padLeft;
    }

    public void setPadRight(float padRight) {
        this.padRight = padRight;
    }

    public void setPadTop(float padTop) {
        this.padTop = padTop;
    }

    public void setTextMarginRight(float textMarginRight) {
        this.textMarginRight = textMarginRight;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    @Override
    public int getLightShadowCycleTime() {
        return 1000;
    }

    @Override
    public int getLightShadowRepeatCount() {
        // A repeat count of 0 makes the light shadow play a single time instead of looping.
        return 0;
    }

}
