package com.sina.wbsupergroup.feed.model;

/**
 * The hot part at the top of a detail page's list: how many of its rows are hot ones, and whether
 * the row last tapped lies in that part.
 */
public class HotItemData {
    private int hotDisplayCount;
    private boolean hotArea;

    public int getHotDisplayCount() {
        return hotDisplayCount;
    }

    public void setHotDisplayCount(int hotDisplayCount) {
        this.hotDisplayCount = hotDisplayCount;
    }

    public void setHotArea(boolean hotArea) {
        this.hotArea = hotArea;
    }
}
