/*
 * Derives the article's layout sizes from the screen width in density-independent units. The
 * constructor computes a scale and then builds each size from it or from values computed earlier,
 * storing them through setters. The getters return the stored results. Card width and height are
 * fixed design values and are not scaled.
 */
package com.sina.news.article.metrics;

import com.sina.news.article.ArticleSdk;

public class ArticleLayoutConfig {
    int scale;
    int itemHeight;
    int topMargin;
    int textSize;
    int cardWidth;
    int cardHeight;
    int bottomMargin;

    /**
     * With width 1080 and density 3, scale is 360, item height is 67, top margin 320, text size
     * 240, bottom margin 254, divider 63 and gap 84.
     */
    public ArticleLayoutConfig(ArticleSdk.ArticleConfig config) {
        int designWidth = 320;
        int designHeight = 60;
        int designTopMargin = 40;
        int designBottomMargin = 42;
        int designCardWidth = 250;
        int designCardHeight = 188;

        // Dividing the width by the density gives the width in dp, and the cast drops any
        // fraction.
        int scale = ((int) (config.getScreenWidth() / config.getDensity()));
        setScale(scale);
        // Multiplying before dividing keeps integer precision: 360*60/320 gives 67, while
        // 360/320*60 would give 60.
        int itemHeight = scale * designHeight/designWidth;
        setItemHeight(itemHeight);
        int topMargin = scale - designTopMargin;
        setTopMargin(topMargin);
        // Reads the top margin back through its getter, so setTopMargin must run first or the text
        // size would be computed from 0.
        int textSize = (int) (getTopMargin() * 0.75);
        setTextSize(textSize);
        setCardWidth(designCardWidth);
        setCardHeight(designCardHeight);
        int bottomMargin = (int) ((scale - designBottomMargin) * 0.8);
        setBottomMargin(bottomMargin);
        // Divider and gap sizes depend on the bottom margin set just above, so that step must come
        // first.
        setDividerHeight(getBottomMargin()/4);
        setGapSize(getBottomMargin()/3);
        setIndicatorSize(40);
        setLabelSize(40);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getScale() {
        return scale;
    }

    public void setIndicatorSize(int indicatorSize) {
    }

    public void setLabelSize(int labelSize) {
    }

    public void setGapSize(int gapSize) {
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setDividerHeight(int dividerHeight) {
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
