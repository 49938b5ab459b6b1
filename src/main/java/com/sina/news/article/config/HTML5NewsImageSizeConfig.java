/*
 * Computes a fixed set of article image, banner and icon sizes in dp from the screen width and
 * density in an ArticleConfig, once, in the constructor. Most sizes scale with the dp screen
 * width, while the group picture and media channel icon sizes are constants. The getters and
 * setters only read and write single fields. Changing a size through a setter never recomputes the
 * sizes derived from it.
 */
package com.sina.news.article.config;

import com.sina.news.article.ArticleSdk;

/**
 * @ClassName HTML5NewsImageSizeConfig.java
 * @Description 页面加载的图片大小约束
 */
public class HTML5NewsImageSizeConfig {
    /**
     * This is a mutable static shared by every instance. It is separate from the per-instance
     * weiboPicRationThreshold field.
     */
    public static int WeiboPictureRadio = 4;  //微博图片宽高比阀值

    /**
     * The constructor sets this to the dp screen width minus 40, e.g. 360 dp gives 320.
     */
    int picWidth;  //新闻正文图片宽度，按手机宽度减去边距
    int picHeight;
    int maxWeiboPicSize;  //微博图片大小
    int minWeiboPicSize;  //微博图片大小
    int smallWeiboPicSize;  //微博图片大小
    int mediaChannelIconWidth;
    int mediaChannelIconHeight;
    /**
     * The constructor never assigns this, so it reads 0 unless setWeiboPicRationThreshold is
     * called.
     */
    int weiboPicRationThreshold;
    int topBannerWidth;  //顶部通栏Banner默认按照手机宽度加载
    int getTopBannerHeight;
    int groupPicWidth;
    int groupPicHeight;

    public HTML5NewsImageSizeConfig(ArticleSdk.ArticleConfig config) {
        // Pixels are converted to dp by dividing by density, and the cast truncates; e.g. 1080 px
        // at density 3.0 gives 360 dp.
        int widthInDp = (int) (config.getScreenWidth() / config.getDensity());
        setTopBannerWidth(widthInDp);
        // Keeps a 320:60 width-to-height proportion, multiplying before the integer division. A
        // 360 dp width gives 360*60/320 = 67 (67.5 truncated).
        setGetTopBannerHeight(widthInDp*60/320);
        setPicWidth(widthInDp - 40);
        // This reads picWidth back through its getter, so it must follow setPicWidth. A 320 dp
        // picWidth gives a height of 240.
        setPicHeight((int) (getPicWidth() * 0.75));
        setGroupPicWidth(250);
        setGroupPicHeight(188);
        // For 360 dp this gives (360-42)*0.8 = 254.4, truncated to 254. The next two lines divide
        // that value, giving 63 for the min size and 84 for the small size, so they must run after
        // it.
        setMaxWeiboPicSize(((int) ((widthInDp - 42) * 0.8)));
        setMinWeiboPicSize(getMaxWeiboPicSize() / 4);
        setSmallWeiboPicSize(getMaxWeiboPicSize() / 3);
        setMediaChannelIconHeight(40);
        setMediaChannelIconWidth(40);
    }

    public int getTopBannerWidth() {
        return topBannerWidth;
    }

    public void setTopBannerWidth(int topBannerWidth) {
        this.topBannerWidth = topBannerWidth;
    }

    public int getGetTopBannerHeight() {
        return getTopBannerHeight;
    }

    public void setGetTopBannerHeight(int getTopBannerHeight) {
        this.getTopBannerHeight = getTopBannerHeight;
    }

    public int getWeiboPicRationThreshold() {
        return weiboPicRationThreshold;
    }

    public void setWeiboPicRationThreshold(int weiboPicRationThreshold) {
        this.weiboPicRationThreshold = weiboPicRationThreshold;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public int getGroupPicWidth() {
        return groupPicWidth;
    }

    public void setGroupPicWidth(int groupPicWidth) {
        this.groupPicWidth = groupPicWidth;
    }

    public int getGroupPicHeight() {
        return groupPicHeight;
    }

    public void setGroupPicHeight(int groupPicHeight) {
        this.groupPicHeight = groupPicHeight;
    }

    public int getMaxWeiboPicSize() {
        return maxWeiboPicSize;
    }

    public void setMaxWeiboPicSize(int maxWeiboPicSize) {
        this.maxWeiboPicSize = maxWeiboPicSize;
    }

    public int getMinWeiboPicSize() {
        return minWeiboPicSize;
    }

    public void setMinWeiboPicSize(int minWeiboPicSize) {
        this.minWeiboPicSize = minWeiboPicSize;
    }

    public int getSmallWeiboPicSize() {
        return smallWeiboPicSize;
    }

    public void setSmallWeiboPicSize(int smallWeiboPicSize) {
        this.smallWeiboPicSize = smallWeiboPicSize;
    }

    public int getMediaChannelIconWidth() {
        return mediaChannelIconWidth;
    }

    public void setMediaChannelIconWidth(int mediaChannelIconWidth) {
        this.mediaChannelIconWidth = mediaChannelIconWidth;
    }

    public int getMediaChannelIconHeight() {
        return mediaChannelIconHeight;
    }

    public void setMediaChannelIconHeight(int mediaChannelIconHeight) {
        this.mediaChannelIconHeight = mediaChannelIconHeight;
    }
}
