/*
 * Default look of a click-to-jump banner button. Sizes are in dp, colors are "#AARRGGBB" strings,
 * times are in milliseconds, and subclasses override getters to change the defaults. Fields start
 * at the base defaults and only some have setters, so the remaining values change only through
 * subclass getter overrides.
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Context;

import cn.com.galvevio.sax.mob.R;

/**
 * 点击类跳转按钮(横幅)的样式: 尺寸为dp, 颜色为"#AARRGGBB"字符串; 子类改写各自的默认值
 */
public class BaseSaxClickStyle {
    /**
     * Vertical padding 12 dp and horizontal padding 20 dp give a pill shape together with the 24
     * dp bgCorner.
     */
    private float padTop = 12;
    private float padBottom = 12;
    private float padLeft = 20;
    private float padRight = 20;
    private int textSize = 16;
    private int textStyle = 0;
    private String textColor = "#FFFFFF";
    private int subtitleSize = 12;
    private float textMarginRight = 6;
    /**
     * Black at alpha 0x80, about 50% opaque.
     */
    private String bgColor = "#80000000";
    /**
     * White at alpha 0x66, about 40% opaque, drawn as a bgStrokeWidth outline.
     */
    private String bgStrokeColor = "#66FFFFFF";
    private float bgStrokeWidth = 1;
    private float bgCorner = 24;
    /**
     * The arrow is a 7x12 dp glyph drawn with 2 dp lines in arrowColor.
     */
    private float arrowWidth = 7;
    private float arrowHeight = 12;
    private float arrowLineWidth = 2;
    private String arrowColor = "#FFFFFF";
    /**
     * Size of the round go button at the right end, in dp.
     */
    private float rightGoViewWidth = 53;
    private float rightGoViewHeight = 53;
    /**
     * 按钮距屏幕左右两边的最小边距, 小于0时不设置
     */
    private float miniMargin = -1;
    /**
     * Defaults to false and has no setter, so only a subclass getter override can enable it.
     */
    private boolean onMarginTitleHCenter;

    /**
     * The default title text comes from string resources, so it follows the app's locale.
     */
    public String getDefaultTitle(Context context) {
        return context.getResources().getString(R.string.sax_default_title);
    }

    /**
     * The base style shows no subtitle; subtitleSize matters only when a subclass returns true
     * here.
     */
    public boolean isHasSubTitle() {
        return false;
    }

    /**
     * One light sweep takes 1500 ms; a repeat count of 0 is the base default.
     */
    public int getLightShadowCycleTime() {
        return 1500;
    }

    public int getLightShadowRepeatCount() {
        return 0;
    }

    public float getPadTop() {
        return padTop;
    }

    public void setPadTop(float padTop) {
        this.padTop = padTop;
    }

    public float getPadBottom() {
        return padBottom;
    }

    public void setPadBottom(float padBottom) {
        this.padBottom = padBottom;
    }

    public float getPadLeft() {
        return padLeft;
    }

    public void setPadLeft(float padLeft) {
        this.padLeft = padLeft;
    }

    public float getPadRight() {
        return padRight;
    }

    public void setPadRight(float padRight) {
        this.padRight = padRight;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    public float getTextMarginRight() {
        return textMarginRight;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgStrokeColor() {
        return bgStrokeColor;
    }

    public void setBgStrokeColor(String bgStrokeColor) {
        this.bgStrokeColor = bgStrokeColor;
    }

    public float getBgStrokeWidth() {
        return bgStrokeWidth;
    }

    public void setBgStrokeWidth(float bgStrokeWidth) {
        this.bgStrokeWidth = bgStrokeWidth;
    }

    public float getBgCorner() {
        return bgCorner;
    }

    public void setBgCorner(float bgCorner) {
        this.bgCorner = bgCorner;
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public float getArrowHeight() {
        return arrowHeight;
    }

    public float getArrowLineWidth() {
        return arrowLineWidth;
    }

    public String getArrowColor() {
        return arrowColor;
    }

    public float getRightGoViewWidth() {
        return rightGoViewWidth;
    }

    public float getRightGoViewHeight() {
        return rightGoViewHeight;
    }

    public float getMiniMargin() {
        return miniMargin;
    }

    public boolean isOnMarginTitleHCenter() {
        return onMarginTitleHCenter;
    }
}
