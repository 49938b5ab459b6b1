/*
 * Holds the skip button's text, countdown, background and padding styles, read through getters.
 * Colours are strings in the class's colour format, and skipText has no default, so it is null on
 * a new instance. Two padding pairs let the horizontal padding follow the text length: 10 on each
 * side for more than three characters, 14 for three or fewer.
 */
package cn.com.galvevio.sax.mob.param;

/**
 * 跳过按钮的样式: 尺寸为dp, 颜色为"#AARRGGBB"字符串
 */
public class SaxSkipStyle {
    private String skipText;
    private String textColor = "#FFFFFF";
    private int textSize = 13;
    /**
     * The countdown has its own size and colour, separate from those of the skip text.
     */
    private boolean showCountDown = true;
    private int countDownSize = 13;
    private String countDownColor = "#FFFFFF";
    private String bgColor = "#BF000000";
    private float bgCorner = 14;
    /**
     * 文案多于3个字时的左右内边距
     */
    private float paddingLeftM = 10;
    private float paddingRightM = 10;
    /**
     * 文案不多于3个字时的左右内边距
     */
    private float paddingLeftL = 14;
    private float paddingRightL = 14;
    private float paddingTop = 5;
    private float paddingBottom = 5;

    public String getSkipText() {
        return skipText;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isShowCountDown() {
        return showCountDown;
    }

    public int getCountDownSize() {
        return countDownSize;
    }

    public String getCountDownColor() {
        return countDownColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public float getBgCorner() {
        return bgCorner;
    }

    public float getPaddingLeftM() {
        return paddingLeftM;
    }

    public float getPaddingRightM() {
        return paddingRightM;
    }

    public float getPaddingLeftL() {
        return paddingLeftL;
    }

    public float getPaddingRightL() {
        return paddingRightL;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }
}
