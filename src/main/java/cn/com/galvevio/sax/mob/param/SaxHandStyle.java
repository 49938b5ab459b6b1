/*
 * Holds the padding, text and border settings for the hand-style click bar. Each field starts from
 * a fixed default and can be changed through the accessors, which override those declared in
 * BaseSaxClickStyle, so callers can use this object through the base type. Every instance keeps
 * its own values, so changing one style object does not affect another.
 */
package cn.com.galvevio.sax.mob.param;

import android.graphics.Typeface;

/**
 * 手动按钮操作栏配置类默认样式
 */
public class SaxHandStyle extends BaseSaxClickStyle {
    // --------------默认值 START -----------------
    private final float DEFAULT_PAD_TOP = 19.5f;
    /**
     * The defaults are final instance fields that only seed the mutable fields below. Top and
     * bottom padding share 19.5, while the sides differ: 16.5 on the left and 14 on the right.
     */
    private final float DEFAULT_PAD_BOTTOM = 19.5f;
    private final float DEFAULT_PAD_LEFT = 16.5f;
    private final float DEFAULT_PAD_RIGHT = 14f;

    private final int DEFAULT_TEXT_SIZE = 18;
    /**
     * The default text style is Typeface.NORMAL, so this field is meant to hold the Typeface style
     * constants, such as BOLD or ITALIC.
     */
    private final int DEFAULT_TEXT_STYLE = Typeface.NORMAL;

    /**
     * The border color is kept as a string and is not parsed anywhere in this class.
     */
    private final String DEFAULT_BG_STROKE_COLOR = "#66FFFFFF";
    private final float DEFAULT_BG_STROKE_WIDTH = 1f;
    /**
     * The corner radius default of 63.5 is the largest of the defaults set here.
     */
    private final float DEFAULT_BG_CORNER = 63.5f;
    // --------------默认值 END -----------------


    // --------------对外设置的变量 START -----------
    /**
     * 上内边距
     */
    private float padTop = DEFAULT_PAD_TOP;

    /**
     * 下内边距
     */
    private float padBottom = DEFAULT_PAD_BOTTOM;

    /**
     * 左内边距
     */
    private float padLeft = DEFAULT_PAD_LEFT;

    /**
     * 右内边距
     */
    private float padRight = DEFAULT_PAD_RIGHT;


    /**
     * 文本大小
     */
    private int textSize = DEFAULT_TEXT_SIZE;
    /**
     * 文本样式
     */
    private int textStyle = DEFAULT_TEXT_STYLE;

    // 以下是背景相关的设置
    /**
     * 边框颜色
     */
    private String bgStrokeColor = DEFAULT_BG_STROKE_COLOR;
    /**
     * 边框宽度
     */
    private float bgStrokeWidth = DEFAULT_BG_STROKE_WIDTH;
    /**
     * 边框圆角
     */
    private float bgCorner = DEFAULT_BG_CORNER;
    // --------------对外设置的变量 END -----------


    @Override
    public float getBgCorner() {
        return bgCorner;
    }

    @Override
    public String getBgStrokeColor() {
        return bgStrokeColor;
    }

    @Override
    public float getBgStrokeWidth() {
        return bgStrokeWidth;
    }

    @Override
    public float getPadBottom() {
        return padBottom;
    }

    @Override
    public float getPadLeft() {
        return padLeft;
    }

    @Override
    public float getPadRight() {
        return padRight;
    }

    @Override
    public float getPadTop() {
        return padTop;
    }

    @Override
    public int getTextSize() {
        return textSize;
    }

    @Override
    public int getTextStyle() {
        return textStyle;
    }

    @Override
    public void setBgCorner(float bgCorner) {
        // Setters store the value as given, with no range or null check, so a negative radius or a
        // null color string passes straight to whatever reads these getters.
        this.bgCorner = bgCorner;
    }

    @Override
    public void setBgStrokeColor(String bgStrokeColor) {
        this.bgStrokeColor = bgStrokeColor;
    }

    @Override
    public void setBgStrokeWidth(float bgStrokeWidth) {
        this.bgStrokeWidth = bgStrokeWidth;
    }

    @Override
    public void setPadBottom(float padBottom) {
        this.padBottom = padBottom;
    }

    @Override
    public void setPadLeft(float padLeft) {
        this.padLeft = padLeft;
    }

    @Override
    public void setPadRight(float padRight) {
        this.padRight = padRight;
    }

    @Override
    public void setPadTop(float padTop) {
        this.padTop = padTop;
    }

    @Override
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void setTextStyle(int textStyle) {
        // The value is not checked against the Typeface constants, so any int is accepted.
        this.textStyle = textStyle;
    }
}
