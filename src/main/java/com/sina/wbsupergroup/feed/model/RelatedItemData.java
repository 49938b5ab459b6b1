package com.sina.wbsupergroup.feed.model;

/**
 * The related rows shown before the hot part of a detail page's list: how many there are.
 */
public class RelatedItemData {
    private int relatedDisplayCount;

    public int getRelatedDisplayCount() {
        return relatedDisplayCount;
    }
}
