package cn.com.galvevio.sax.mob.param;

import android.widget.RelativeLayout;

/**
 * 跳过按钮的位置: 对齐规则(RelativeLayout.ALIGN_PARENT_*)和边距(dp), 默认右上角
 */
public class SaxSkipLocal {
    private int verticalRule = RelativeLayout.ALIGN_PARENT_TOP;
    private int horRule = RelativeLayout.ALIGN_PARENT_RIGHT;
    private float marginTop = 30;
    private float marginBottom = 30;
    private float marginLeft = 15;
    private float marginRight = 15;

    public int getVerticalRule() {
        return verticalRule;
    }

    public void setVerticalRule(int verticalRule) {
        this.verticalRule = verticalRule;
    }

    public int getHorRule() {
        return horRule;
    }

    public void setHorRule(int horRule) {
        this.horRule = horRule;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }
}
