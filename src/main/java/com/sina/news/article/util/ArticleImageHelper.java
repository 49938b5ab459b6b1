/*
 * Turns raw image URLs into size-specific URLs for each kind of article image and computes related
 * width limits. getImageUrl dispatches on ImageElementType to a private helper, and each helper
 * picks a width and an optional height from ImageUrlUtils, which then rewrites the URL.
 * getImageUrlForSize sends picture-group types to an explicit size and all other types back
 * through getImageUrl. getPicCoverUrl chooses a cover layout from the picture count and position,
 * and clampWidth snaps a width to one of a few steps capped by a resource-defined maximum.
 */
package com.sina.news.article.util;

import com.sina.news.article.ArticleManager;
import com.sina.news.article.R;
import com.sina.news.article.bean.NewsContentData;
import com.sina.news.article.constants.ImageElementType;

public class ArticleImageHelper {
    /**
     * Types with no case here, PicGroup among them, fall through to the RuntimeException, so
     * callers must pass one of the listed types or use getImageUrlForSize.
     */
    public static String getImageUrl(String rawUrl, ImageElementType type){
        switch (type){
            case TopBanner: {
                return getTopBannerUrl(rawUrl);
            }
            case AdBanner: {
                return getAdBannerUrl(rawUrl);
            }
            case SinglePic: {
                return getSinglePicUrl(rawUrl);
            }
            case PicModule: {
                return getPicModuleUrl(rawUrl);
            }
            case SingleHdPicModule: {
                return getSingleHdPicUrl(rawUrl);
            }
            case HdPicModuleGroup: {
                return getFullWidthScaledUrl(rawUrl);
            }
            case HdPicGroup: {
                return getHdPicGroupUrl(rawUrl);
            }
            case WeiboGroup: {
                return getWeiboGroupUrl(rawUrl);
            }
            case TitlePic: {
                return getTitlePicUrl(rawUrl);
            }
            case SingleVideoPic: {
                return getSingleVideoPicUrl(rawUrl);
            }
            case VideoGroupPic: {
                return getFullWidthScaledUrl(rawUrl);
            }
            case DeepRead: {
                return getDeepReadUrl(rawUrl);
            }
            case LiveModule: {
                return getLiveModuleUrl(rawUrl);
            }
            case MediaChannel: {
                return getMediaChannelUrl(rawUrl);
            }
            case WeiboBigNormal: {
                return getWeiboBigNormalUrl(rawUrl);
            }
            case WeiboBigXLong: {
                return getWeiboBigXLongUrl(rawUrl);
            }
            case WeiboSmall: {
                return getWeiboSmallUrl(rawUrl);
            }
            case PicModuleThreeCoversLeft: {
                return getThreeCoversLeftUrl(rawUrl);
            }
            case PicModuleThreeCoversRight: {
                return getThreeCoversRightUrl(rawUrl);
            }
            case PicModuleFourCovers: {
                return getFourCoversUrl(rawUrl);
            }
            case PicModuleFiveCoversLeft: {
                return getFiveCoversLeftUrl(rawUrl);
            }
            case RecommendImage: {
                return getRecommendImageUrl(rawUrl);
            }
        }

        throw new RuntimeException("Unsupported Image Type");
    }

    private static String getSinglePicUrl(String rawUrl) {
        return ImageUrlUtils.getFullWidthUrl(rawUrl);
    }

    private static String getPicModuleUrl(String rawUrl) {
        return ImageUrlUtils.getFullWidthUrl(rawUrl);
    }

    private static String getTopBannerUrl(String rawUrl) {
        return ImageUrlUtils.getFullWidthUrl(rawUrl);
    }

    private static String getSingleHdPicUrl(String rawUrl) {
        return ImageUrlUtils.getFullWidthUrl(rawUrl);
    }

    /**
     * The height is three quarters of ImageUrlUtils.fullWidth, which only initSizes fills in; with
     * a 720 width that is 540, while before initSizes it is 0 and only a width is requested.
     */
    private static String getFullWidthScaledUrl(String rawUrl) {
        return ImageUrlUtils.getUrlForScreenWidth(rawUrl, (int) (ImageUrlUtils.fullWidth * 3 / 4));
    }

    private static String getHdPicGroupUrl(String rawUrl) {
        return ImageUrlUtils.getFullWidthUrl(rawUrl);
    }

    private static String getWeiboGroupUrl(String rawUrl) {
        return ImageUrlUtils.getFullWidthUrl(rawUrl);
    }

    private static String getTitlePicUrl(String rawUrl) {
        // The height equals fullWidth, so once sizes are initialized this requests a square at
        // screen width.
        return ImageUrlUtils.getUrlForScreenWidth(rawUrl, ImageUrlUtils.fullWidth);
    }

    private static String getSingleVideoPicUrl(String rawUrl) {
        return ImageUrlUtils.getUrlForScreenWidth(rawUrl, (int) (ImageUrlUtils.fullWidth * 3 / 4));
    }

    private static String getDeepReadUrl(String rawUrl) {
        // Requests a quarter-screen width with a height of three quarters of quarterWidth, for
        // example 180 by 135 on a 720 screen.
        return ImageUrlUtils.getUrlForQuarterWidth(rawUrl, (int) (ImageUrlUtils.quarterWidth * 3 / 4));
    }

    private static String getLiveModuleUrl(String rawUrl) {
        return ImageUrlUtils.getFullWidthUrl(rawUrl);
    }

    private static String getMediaChannelUrl(String rawUrl) {
        return ImageUrlUtils.getFifthWidthUrl(rawUrl);
    }

    private static String getAdBannerUrl(String rawUrl) {
        return ImageUrlUtils.getFullWidthUrl(rawUrl);
    }

    /**
     * Each link of the chain is checked so that an unconfigured ArticleManager gives 0 instead of
     * a NullPointerException; the value itself comes from the article_max_image_width integer
     * resource.
     */
    public static int getMaxImageWidth(){
        if(ArticleManager.getInstance() == null){
            return 0;
        }
        if(ArticleManager.getInstance().getConfig() == null){
            return 0;
        }
        if(ArticleManager.getInstance().getConfig().getContext() == null){
            return 0;
        }
        if(ArticleManager.getInstance().getConfig().getContext().getResources() == null){
            return 0;
        }
        return ArticleManager.getInstance().getConfig().getContext().getResources().getInteger(R.integer.article_max_image_width);
    }

    public static int getMinImageWidth(){
        if(ArticleManager.getInstance() == null){
            return 0;
        }
        if(ArticleManager.getInstance().getConfig() == null){
            return 0;
        }
        if(ArticleManager.getInstance().getConfig().getContext() == null){
            return 0;
        }
        if(ArticleManager.getInstance().getConfig().getContext().getResources() == null){
            return 0;
        }
        return ArticleManager.getInstance().getConfig().getContext().getResources().getInteger(R.integer.article_min_image_width);
    }

    /**
     * Widths up to 125 become 125, and widths at or above the maximum become the maximum. Widths
     * up to 150, or up to the maximum if that is smaller, become that step, and everything in
     * between goes up to the maximum. With a maximum of 600, 100 gives 125, 140 gives 150 and 300
     * gives 600; when the maximum is 0 because no context is set, any width over 125 returns 0.
     */
    public static int clampWidth(int width){
        if(width <= 125){
            return 125;
        }

        int max = getMaxImageWidth();
        if(width >= max){
            return max;
        }
        if(width > 125){
            int reference = 150;
            if(reference > max){
                reference = max;
            }
            if(width <= reference){
                return reference;
            }
        }
        return max;
    }

    /**
     * Only HdPicGroup and PicGroup use the caller's width and height; every other type ignores
     * them and uses its fixed sizing.
     */
    public static String getImageUrlForSize(String rawUrl, ImageElementType type, int width, int height) {
        switch (type){
            case HdPicGroup:
            case PicGroup:{
                return getPicUrlForSize(rawUrl, width, height);
            }
            default:
                return getImageUrl(rawUrl, type);
        }
    }

    private static String getPicUrlForSize(String rawUrl, int width, int height) {
        return ImageUrlUtils.getUrlForSize(rawUrl, width, height);
    }

    private static String getWeiboBigNormalUrl(String rawUrl) {
        return ImageUrlUtils.getFullWidthUrl(rawUrl);
    }

    private static String getWeiboBigXLongUrl(String rawUrl) {
        return ImageUrlUtils.getQuarterWidthUrl(rawUrl);
    }

    private static String getWeiboSmallUrl(String rawUrl) {
        // The width is a third of the screen and the height is thirdWidth, which stays 0 until
        // initSizes runs.
        return ImageUrlUtils.getUrlForThirdWidth(rawUrl, ImageUrlUtils.thirdWidth);
    }

    private static String getThreeCoversLeftUrl(String rawUrl) {
        return ImageUrlUtils.getHalfTallUrl(rawUrl);
    }

    private static String getThreeCoversRightUrl(String rawUrl) {
        return ImageUrlUtils.getHalfSquareUrl(rawUrl);
    }

    private static String getFourCoversUrl(String rawUrl) {
        return ImageUrlUtils.getHalfShortUrl(rawUrl);
    }

    private static String getFiveCoversLeftUrl(String rawUrl) {
        return ImageUrlUtils.getSquareUrl(rawUrl);
    }

    private static String getRecommendImageUrl(String rawUrl){
        return ImageUrlUtils.getQuarterSquareUrl(rawUrl);
    }

    /**
     * With 4 pictures every cover uses the four-cover size; with 3, index 0 gets the tall
     * half-width cover and the rest get half-width 4:3 covers. Any other total uses squares for
     * indexes 0 and 1, four-cover sizing for 2 to 4, and an empty string from index 5 on. pic must
     * not be null, since its kpic is read directly.
     */
    public static String getPicCoverUrl(int total, NewsContentData.Pic pic, int index) {
        if(total == 4) {
            return ArticleImageHelper.getImageUrl(pic.kpic, ImageElementType.PicModuleFourCovers);
        }
        if(total == 3) {
            if (index == 0) {
                return ArticleImageHelper.getImageUrl(pic.kpic, ImageElementType.PicModuleThreeCoversLeft);
            }
            return ArticleImageHelper.getImageUrl(pic.kpic, ImageElementType.PicModuleThreeCoversRight);
        }

        if (index < 2) {
            return ArticleImageHelper.getImageUrl(pic.kpic, ImageElementType.PicModuleFiveCoversLeft);
        }

        if (index < 5) {
            return ArticleImageHelper.getImageUrl(pic.kpic, ImageElementType.PicModuleFourCovers);
        }

        return "";
    }
}
