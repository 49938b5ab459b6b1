/*
 * Holds the click button's bottom margin; the default of -1 selects the default position.
 */
package cn.com.galvevio.sax.mob.param;

/**
 * 点击按钮的位置: 距屏幕底部的距离(dp), 小于0时用默认值
 */
public class SaxClickLocal {
    private int marginBot = -1;

    public int getMarginBot() {
        return marginBot;
    }
}
