/*
 * Derives article layout sizes in the constructor from the screen width in dp, taken from an
 * ArticleConfig. Later values are computed from earlier ones, so the setter order matters.
 */
package com.sina.news.article.layout;

import com.sina.news.article.ArticleManager.ArticleConfig;

/**
 * （布局）布局信息
 * 
 */
public class ArticleLayout {
    int ratio;
    int padding;
    int maxHeight;
    int contentWidth;
    int imageHeight;
    int maxWidth;
    int sideWidth;

    public ArticleLayout(ArticleConfig config) {
        // 屏幕宽度，单位：dp
        int ratio = (int) (config.getWidthPixels() / config.getDensity());
        // ratio holds the screen width in dp; for example, 1080 pixels at density 3 gives 360.
        setRatio(ratio);
        // Padding scales 60 by width over 320; at 360 dp, 60*360/320 truncates to 67.
        setPadding(60 * this.getRatio() / 320);
        setContentWidth(ratio - 40);
        // Image height is three quarters of the content width, so 320 gives 240.
        setImageHeight((int) (getContentWidth() * 0.75));
        // The maximum image box is fixed at 250 by 188 for any screen.
        setMaxWidth(250);
        setMaxHeight(188);
        // Side width is 80% of the width less 42, truncated, so 360 gives 254, with top spacing 63
        // and bottom spacing 84.
        setSideWidth((int)((ratio - 42) * 0.8));
        setTopSpacing(getSideWidth() / 4);
        setBottomSpacing(getSideWidth() / 3);
        setLeftMargin(40);
        setRightMargin(40);
    }

    public void setLeftMargin(int i) {
    }

    public void setRightMargin(int i) {

    }

    public void setTopSpacing(int i) {
    }

    public void setBottomSpacing(int i) {
    }

    public int getPadding() {
        return padding;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getSideWidth() {
        return sideWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getRatio() {
        return ratio;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setSideWidth(int sideWidth) {
        this.sideWidth = sideWidth;
    }
}
