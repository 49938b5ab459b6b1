/*
 * Chooses a thumbnail URL for each article image element type by mapping the type to an
 * ImageUrlUtil sizing rule. getUrlForTypeSized lets picture-group types use a size the caller asks
 * for instead. The class also reads the group style width and height from integer resources
 * through the ArticleSdk config context, snaps widths with clampWidth, and picks per-position URLs
 * for multi-cover picture modules.
 */
package com.sina.news.article.util;

import cn.com.galvevio.sports.R;

import com.sina.news.article.ArticleSdk;
import com.sina.news.article.bean.NewsContentData;
import com.sina.news.article.constants.ImageElementType;

public class ImageElementUrlUtil {

    /**
     * Types with no case here, PicGroup among them, reach the default branch and throw. A null
     * type throws a NullPointerException at the switch.
     */
    public static String getUrlForType(String url, ImageElementType type) {
        switch (type) {
            case TopBanner:
                return topBannerUrl(url);
            case AdBanner:
                return defaultUrl(url);
            case HdPicGroup:
                return picGroupUrl(url);
            case HdPicModuleGroup:
            case VideoGroupPic:
                return threeQuarterFullUrl(url);
            case SingleHdPicModule:
                return singleHdPicUrl(url);
            case SingleVideoPic:
                return singleVideoUrl(url);
            case PicModuleThreeCoversLeft:
                return threeCoversLeftUrl(url);
            case WeiboBigNormal:
                return weiboBigNormalUrl(url);
            case WeiboBigXLong:
                return weiboBigXLongUrl(url);
            case WeiboSmall:
                return weiboSmallUrl(url);
            case WeiboGroup:
                return weiboGroupUrl(url);
            case SinglePic:
                return singlePicUrl(url);
            case PicModule:
                return picModuleUrl(url);
            case DeepRead:
                return deepReadUrl(url);
            case PicModuleThreeCoversRight:
                return threeCoversRightUrl(url);
            case PicModuleFourCovers:
                return fourCoversUrl(url);
            case MediaChannel:
                return mediaChannelUrl(url);
            case LiveModule:
                return liveModuleUrl(url);
            case RecommendImage:
                return recommendImageUrl(url);
            case TitlePic:
                return titlePicUrl(url);
            case PicModuleFiveCoversLeft:
                return fiveCoversLeftUrl(url);
            default:
                throw new RuntimeException("Unsupported Image Type");
        }
    }

    private static String deepReadUrl(String url) {
        // quarterWidth is 0 until ImageUrlUtil.initSizes runs; at 0 the height is 0 and buildUrl
        // falls back to the width-only form. With quarterWidth 180, the height is 135.
        double h = ImageUrlUtil.quarterWidth;
        h *= 0.75;
        return ImageUrlUtil.quarterWidthUrl(url, (int) h);
    }

    private static String fiveCoversLeftUrl(String url) {
        return ImageUrlUtil.squareUrl(url);
    }

    private static String fourCoversUrl(String url) {
        return ImageUrlUtil.halfWidthSquareUrl(url);
    }

    private static String threeCoversRightUrl(String url) {
        return ImageUrlUtil.halfWidthCropUrl(url);
    }

    private static String threeCoversLeftUrl(String url) {
        return ImageUrlUtil.halfWidthTallUrl(url);
    }

    private static String mediaChannelUrl(String url) {
        return ImageUrlUtil.fifthWidthUrl(url);
    }

    private static String liveModuleUrl(String url) {
        return ImageUrlUtil.originalWidthUrl(url);
    }

    private static String recommendImageUrl(String url) {
        return ImageUrlUtil.quarterCropUrl(url);
    }

    private static String threeQuarterFullUrl(String url) {
        // Height is three quarters of fullWidth, for example 720 gives 540. The width itself comes
        // from getScreenWidth inside fullWidthUrl.
        double h = ImageUrlUtil.fullWidth;
        h *= 0.75;
        return ImageUrlUtil.fullWidthUrl(url, (int) h);
    }

    private static String picGroupUrl(String url) {
        return ImageUrlUtil.originalWidthUrl(url);
    }

    private static String singleHdPicUrl(String url) {
        return ImageUrlUtil.originalWidthUrl(url);
    }

    private static String singleVideoUrl(String url) {
        double h = ImageUrlUtil.fullWidth;
        h *= 0.75;
        return ImageUrlUtil.fullWidthUrl(url, (int) h);
    }

    private static String topBannerUrl(String url) {
        return ImageUrlUtil.originalWidthUrl(url);
    }

    private static String weiboGroupUrl(String url) {
        return ImageUrlUtil.originalWidthUrl(url);
    }

    private static String weiboBigNormalUrl(String url) {
        return ImageUrlUtil.originalWidthUrl(url);
    }

    private static String weiboBigXLongUrl(String url) {
        return ImageUrlUtil.quarterWidthOriginalUrl(url);
    }

    private static String weiboSmallUrl(String url) {
        // Height is the static thirdWidth and width is a third of the screen, so with initSizes
        // done at 720 the result is 240 by 240.
        return ImageUrlUtil.thirdWidthUrl(url, ImageUrlUtil.thirdWidth);
    }

    private static String titlePicUrl(String url) {
        // Height equals the full width, so the crop is square, for example 720 by 720.
        return ImageUrlUtil.fullWidthUrl(url, ImageUrlUtil.fullWidth);
    }

    private static String picModuleUrl(String url) {
        return ImageUrlUtil.originalWidthUrl(url);
    }

    private static String singlePicUrl(String url) {
        return ImageUrlUtil.originalWidthUrl(url);
    }

    /**
     * Only HdPicGroup and PicGroup use reqWidth and reqHeight; every other type ignores them and
     * goes through getUrlForType.
     */
    public static String getUrlForTypeSized(String url, ImageElementType type,int reqWidth,int reqHeight) {
        switch (type) {
            case HdPicGroup:
            case PicGroup:
                return sizedUrl(url, reqWidth, reqHeight);
            default:
                return ImageElementUrlUtil.getUrlForType(url, type);
        }
    }

    private static String defaultUrl(String url) {
        return ImageUrlUtil.originalWidthUrl(url);
    }

    private static String sizedUrl(String url, int reqWidth,int reqHeight) {
        return ImageUrlUtil.sizedUrl(url, reqWidth, reqHeight);
    }

    /**
     * Snaps a width to 125, 150 or the group style width.
     */
    public static int clampWidth(int width) {
        // With a group width of 300: 100 gives 125, 140 gives 150, and both 200 and 400 give 300.
        // With a group width of 140, 130 gives 140. If the group width is 0 because the SDK is not
        // ready, any width above 125 gives 0.
        if (width <= 125) {
            return 125;
        }
        int maxWidth = getGroupStyleWidth();
        if (width >= maxWidth) {
            return maxWidth;
        }
        if (width > 125 && width <= ((150 > maxWidth) ? maxWidth:150)) {
            return  (150 > maxWidth) ? maxWidth:150;
        }

        return maxWidth;
    }

    public static int getGroupStyleHeight(){
        // Any missing link in the chain from SDK to config to context to resources yields 0
        // instead of throwing; getGroupStyleWidth uses the same guard.
        if(ArticleSdk.getInstance()==null)
            return 0;
        if(ArticleSdk.getInstance().getConfig()==null)
            return 0;
        if(ArticleSdk.getInstance().getConfig().getContext()==null)
            return 0;
        if(ArticleSdk.getInstance().getConfig().getContext().getResources()==null)
            return 0;
        return ArticleSdk.getInstance().getConfig().getContext().getResources().getInteger(R.integer.pics_group_style_height);
    }

    public static int getGroupStyleWidth(){
        if(ArticleSdk.getInstance()==null)
            return 0;
        if(ArticleSdk.getInstance().getConfig()==null)
            return 0;
        if(ArticleSdk.getInstance().getConfig().getContext()==null)
            return 0;
        if(ArticleSdk.getInstance().getConfig().getContext().getResources()==null)
            return 0;
        return ArticleSdk.getInstance().getConfig().getContext().getResources().getInteger(R.integer.pics_group_style_width);
    }

    /**
     * Four covers all use the four-cover shape. With three, index 0 gets the tall left shape and
     * the rest the right crop. Any other count, for example five, gives indices 0 and 1 the square
     * shape, indices 2 to 4 the four-cover shape, and index 5 onward "".
     */
    public static String getCoversUrl(int count, NewsContentData.Pic kpic, int index) {
        if (count == 4) {
            return getUrlForType(kpic.kpic, ImageElementType.PicModuleFourCovers);
        } else if (count == 3) {
            if (index == 0) {
                return getUrlForType(kpic.kpic, ImageElementType.PicModuleThreeCoversLeft);
            } else {
                return getUrlForType(kpic.kpic, ImageElementType.PicModuleThreeCoversRight);
            }
        } else {
            if (index < 2) {
                return getUrlForType(kpic.kpic, ImageElementType.PicModuleFiveCoversLeft);
            } else if (index < 5) {
                return getUrlForType(kpic.kpic, ImageElementType.PicModuleFourCovers);
            } else {
                return "";
            }
        }
    }
}
