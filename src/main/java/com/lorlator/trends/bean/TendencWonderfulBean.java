/*
 * Adds only the list of news items to NewsDataItemBean; the list stays null until something
 * assigns it.
 */
package com.lorlator.trends.bean;

import java.util.ArrayList;

/**
 * The match tendency's "wonderful moments" card (display_tpl match_tendenc2): the news items it lists.
 */
public class TendencWonderfulBean extends NewsDataItemBean {
    public ArrayList<NewsDataItemBean> wonderfulList;
}
