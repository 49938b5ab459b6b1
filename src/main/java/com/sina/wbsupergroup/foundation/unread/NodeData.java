package com.sina.wbsupergroup.foundation.unread;

/**
 * The unread state of one node: how many new items it shows.
 */
public class NodeData {
    private int showNum;

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }
}
