/*
 * Converts news items into display items for the card, picking a title and copying the picture and
 * link.
 */
package com.lorlator.holder.match_tendenc_wonderfull;

import android.text.TextUtils;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;

/**
 * The "wonderful moments" card of the match tendency: one item per news item (title, picture, link).
 */
public class WonderfulHolderBean extends AHolderBean {

    public ArrayList<WonderfulItemBean> mWonderfulItemList;

    public static class WonderfulItemBean {
        public String title;
        public String imageUrl;
        public String link;
    }

    /**
     * Always replaces the list with a new one first, so a null input gives an empty list rather
     * than null.
     */
    public void setWonderfulItemList(ArrayList<NewsDataItemBean> beans) {
        mWonderfulItemList = new ArrayList<>();
        if (beans == null) {
            return;
        }
        for (NewsDataItemBean newsBean : beans) {
            WonderfulItemBean item = new WonderfulItemBean();
            // Falls back to short_title only when title is null or empty. For example, a title of
            // "" and a short_title of "Goal" gives "Goal".
            item.title = TextUtils.isEmpty(newsBean.title) ? newsBean.short_title : newsBean.title;
            item.imageUrl = newsBean.image;
            item.link = newsBean.link;
            mWonderfulItemList.add(item);
        }
    }
}
