/*
 * Value holder that pairs a search bar state with the icon and hint shown in it; all three fields
 * are public and can be replaced.
 */
package com.sina.wbsupergroup.view;

import android.graphics.drawable.Drawable;

/**
 * What the search bar shows in a state: its icon and hint.
 */
public class SearchStateInfo {
    public Drawable searchImg;
    public String searchHint;
    public SearchBarView.STATUS status;

    public SearchStateInfo(Drawable searchImg, String searchHint, SearchBarView.STATUS status) {
        this.searchImg = searchImg;
        this.searchHint = searchHint;
        this.status = status;
    }
}
