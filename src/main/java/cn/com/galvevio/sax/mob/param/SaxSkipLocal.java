/*
 * Holds the skip button's RelativeLayout alignment rules and four margins in dp, with getters
 * only; the default rules align it to the parent's top and right.
 */
package cn.com.galvevio.sax.mob.param;

import android.widget.RelativeLayout;

/**
 * 跳过按钮的位置: 对齐规则(RelativeLayout.ALIGN_PARENT_*)和边距(dp), 默认右上角
 */
public class SaxSkipLocal {
    private int verticalRule = RelativeLayout.ALIGN_PARENT_TOP;
    private int horRule = RelativeLayout.ALIGN_PARENT_RIGHT;
    /**
     * All four margins have values, so changing a rule to bottom or left already has a matching
     * margin of 30 or 15.
     */
    private float marginTop = 30;
    private float marginBottom = 30;
    private float marginLeft = 15;
    private float marginRight = 15;

    public int getVerticalRule() {
        return verticalRule;
    }

    public int getHorRule() {
        return horRule;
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
