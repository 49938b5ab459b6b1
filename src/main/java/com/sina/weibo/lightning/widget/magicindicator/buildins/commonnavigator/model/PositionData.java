/*
 * Plain bounds of a tab and of its content, filled by CommonNavigator on each layout and read by
 * indicators.
 */
package com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.model;

/**
 * Where a tab and its content (its text) lie in the tab strip.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    /**
     * Uses integer division: left 100, width 201 gives 200.
     */
    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
