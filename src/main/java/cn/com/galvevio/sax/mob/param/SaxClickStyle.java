/*
 * Click style that adds a mutable text style and right text margin, which default to 1 and 6.
 */
package cn.com.galvevio.sax.mob.param;

public class SaxClickStyle extends BaseSaxClickStyle implements Cloneable {
    private final int DEFAULT_TEXT_STYLE = 1;
    private final float DEFAULT_TEXT_MARGIN_RIGHT = 6;

    public float getTextMarginRight() {
        return textMarginRight;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextMarginRight(float textMarginRight) {
        this.textMarginRight = textMarginRight;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    private int textStyle = DEFAULT_TEXT_STYLE;
    private float textMarginRight = DEFAULT_TEXT_MARGIN_RIGHT;


}
