/*
 * Plain holder for the ad mark's visibility, text colour and size, and margins in dp. It has only
 * getters, so a new instance reports the field initializers.
 */
package cn.com.galvevio.sax.mob.param;

/**
 * "广告"标识的样式和位置(dp): 下边距小于0且上边距不小于0时靠上, 左边距小于0且右边距不小于0时靠右
 */
public class SaxAdMarkStyle {
    private boolean showAdMark = true;
    private String textColor = "#FFFFFF";
    private int textSize = 10;
    /**
     * Per the class rule, a top of -1 with a non-negative bottom keeps the mark at the bottom, and
     * a left of 10 keeps it on the left, so the defaults place it bottom-left.
     */
    private float marginTop = -1;
    private float marginBottom = 10;
    private float marginLeft = 10;
    private float marginRight = -1;

    public boolean isShowAdMark() {
        return showAdMark;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }
}
