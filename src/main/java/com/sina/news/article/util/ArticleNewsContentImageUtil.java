/*
 * Picks a rewritten download URL for an article image according to its element type, handing each
 * type to one of the ArticleContentImageUrlHelper variants. Some types pass no width, some pass a
 * fraction of a helper screen width, and the group types pass explicit sizes. The Weibo helpers
 * use the picture's aspect ratio to choose a URL variant and display size, then write the results
 * back into the NewsContentData.Pic. The remaining helpers give the picture-group width and height
 * from integer resources and choose the cover URL variant for a module from its cover count and
 * index.
 */
package com.sina.news.article.util;

import android.text.TextUtils;

import com.sina.news.article.ArticleSdk;
import com.sina.news.article.R;
import com.sina.news.article.bean.NewsContentData;
import com.sina.news.article.config.HTML5NewsImageSizeConfig;
import com.sina.news.article.constants.ImageElementType;

public class ArticleNewsContentImageUtil {

    /**
     * 重构正文图片链接
     * @param url
     * @param imageType
     * @return
     */
    public static String refactorUrl(String url, ImageElementType imageType) {
        String downUrl;
        // A null imageType makes this enum switch throw NullPointerException. Any type without a
        // case throws the RuntimeException below; PicGroup is one of them, so it has to go through
        // the four-argument overload.
        switch (imageType) {
            case TopBanner:
                downUrl = refactorTopBanner(url);
                break;
            case AdBanner:
                downUrl = refactorAdBanner(url);
                break;
            case SinglePic:
                downUrl = refactorSingleImage(url);
                break;
            case PicModule:
                downUrl = refactorPicModule(url);
                break;
            case HdPicGroup:
                // Here HdPicGroup gets the one-argument 1_0 URL; the four-argument overload sends
                // it to refactorPicGroup with explicit sizes instead.
                downUrl = refactorHdPicGroup(url);
                break;
            case SingleHdPicModule:
                downUrl = refactorHdPicModule(url);
                break;
            case HdPicModuleGroup:
                // HdPicModuleGroup and VideoGroupPic both go to refactorGroupStyleModule, so
                // changing that method changes both types.
                downUrl = refactorGroupStyleModule(url);
                break;
            case WeiboGroup:
                downUrl = refactorWeiBoGroup(url);
                break;
            case TitlePic:
                downUrl = refactorTitlePic(url);
                break;
            case SingleVideoPic:
                downUrl = refactorSingleVideoPic(url);
                break;
            case VideoGroupPic:
                downUrl = refactorGroupStyleModule(url);
                break;
            case DeepRead:
                downUrl = refactorDeepRead(url);
                break;
            case LiveModule:
                downUrl = refactorLiveModule(url);
                break;
            case MediaChannel:
                downUrl = refactorMediaModule(url);
                break;
            case WeiboBigNormal:
                downUrl = refactorWeiboBigNormal(url);
                break;
            case WeiboBigXLong:
                downUrl = refactorWeiboBigXLong(url);
                break;
            case WeiboSmall:
                downUrl = refactorWeiboSmall(url);
                break;
            case PicModuleThreeCoversLeft:
                downUrl = refactorPicModuleThreeCoversLeft(url);
                break;
            case PicModuleThreeCoversRight:
                downUrl = refactorPicModuleThreeCoversRight(url);
                break;
            case PicModuleFourCovers:
                downUrl = refactorPicModuleFourCovers(url);
                break;
            case PicModuleFiveCoversLeft:
                downUrl = refactorPicModuleFiveCoversLeft(url);
                break;
            case RecommendImage:
                downUrl = refactorRecommendImage(url);
                break;
            default:
                throw new RuntimeException("Unsupported Image Type");

        }

        return downUrl;

    }

    /**
     * 重构推荐阅读封面图
     * @param url
     * @return
     */
    private static String refactorRecommendImage(String url) {
        // The recommend image is passed straight to the helper's recommend-image method, with no
        // width applied here.
        return ArticleContentImageUrlHelper.refactorRecommendImageUrl(url);
    }

    /**
     *  重构正文图片面图链接
     * @param url 原始链接
     * @param imageType 图片类型
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     * @return 重构后的链接
     */
    public static String refactorUrl(String url, ImageElementType imageType,
                                     int imageWidth, int imageHeight) {
        String downUrl;
        // Only HdPicGroup and PicGroup use imageWidth and imageHeight; every other type ignores
        // them and uses the two-argument dispatch.
        switch (imageType) {
            case HdPicGroup:    //图片组
            case PicGroup:
                downUrl = refactorPicGroup(url, imageWidth, imageHeight);
                break;
            default:
                downUrl = refactorUrl(url, imageType);
                break;
        }
        return downUrl;
    }
    /**
     * 处理顶部大图的宽度缩放
     *
     * @param originUrl
     */
    private static String refactorTopBanner(String originUrl) {
        // TopBanner, AdBanner, SinglePic, HdPicGroup, PicModule, SingleHdPicModule, WeiboGroup,
        // LiveModule and WeiboBigNormal all end in this same one-argument call, so for the same
        // input URL they give the same result.
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl);
    }

    private static String refactorAdBanner(String originUrl) {
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl);
    }

    /**
     * 处理单张大图的宽度缩放
     * @param originUrl
     */
    private static String refactorSingleImage(String originUrl) {
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl);
    }



    /**
     * 处理图片组的图片大小
     * @param originUrl
     * @return 处理后的重构Url
     */
    private static String refactorPicGroup(String originUrl, int kpicWidth, int kpicHeight) {
        // The caller's width and height go to the helper unchanged.
        return ArticleContentImageUrlHelper.refactorImageUrl(originUrl, kpicWidth, kpicHeight);
    }

    private static String refactorGroupStyleModule(String originUrl) {
        // The width is three quarters of sScreenWidth_1_0, truncated by the int cast; with a
        // screen width of 1080 it is 810.
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl,
                (int) (ArticleContentImageUrlHelper.sScreenWidth_1_0 * 0.75));
    }

    /**
     * 处理图片组图片大小
     * @param originUrl
     * @return
     */
    private static String refactorHdPicGroup(String originUrl) {
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl);
    }

    /**
     * 处理Pic组件的缩放
     * @param originUrl
     * @return
     */
    private static String refactorPicModule(String originUrl) {
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl);
    }

    private static String refactorHdPicModule(String originUrl) {
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl);
    }

    private static String refactorWeiBoGroup(String originUrl) {
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl);
    }

    private static String refactorSingleVideoPic(String originUrl) {
        // Uses the same three-quarter width as refactorGroupStyleModule.
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl,
            (int) (ArticleContentImageUrlHelper.sScreenWidth_1_0 * 0.75));
    }

    private static String refactorDeepRead(String originUrl) {
        // Uses the 4_0 variant with three quarters of sScreenWidth_4_0; a value of 720 gives 540.
        return ArticleContentImageUrlHelper.refactorImageUrl_4_0(originUrl,
                (int) (ArticleContentImageUrlHelper.sScreenWidth_4_0 * 0.75));
    }
    private static String refactorTitlePic(String originUrl) {
        // Passes the full sScreenWidth_1_0 instead of a fraction of it.
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl, ArticleContentImageUrlHelper.sScreenWidth_1_0);
    }

    // HdPicModule 3 covers left
    private static String refactorPicModuleThreeCoversLeft(String originUrl) {
        return ArticleContentImageUrlHelper.getPicModuleThreeCoversLeftImageUrl(originUrl);
    }

    // HdPicModule 3 covers right
    private static String refactorPicModuleThreeCoversRight(String originUrl) {
        return ArticleContentImageUrlHelper.getPicModuleThreeCoversRightImageUrl(originUrl);
    }

    // HdPicModule 4 covers
    private static String refactorPicModuleFourCovers(String originUrl) {
        return ArticleContentImageUrlHelper.getPicModuleFourCoversImageUrl(originUrl);
    }

    // HdPicModule 5 covers left
    private static String refactorPicModuleFiveCoversLeft(String originUrl) {
        return ArticleContentImageUrlHelper.getPicModuleFiveCoversLeftImageUrl(originUrl);
    }

    private static String refactorLiveModule(String originUrl) {
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl);
    }

    // 媒体号栏目使用的图片
    private static String refactorMediaModule(String originUrl) {
        // MediaChannel is the only type that reaches the 5_0 variant.
        return ArticleContentImageUrlHelper.refactorImageUrl_5_0(originUrl);
    }

    private static String refactorWeiboBigNormal(String originUrl) {
        return ArticleContentImageUrlHelper.refactorImageUrl_1_0(originUrl);
    }

    /**
     * 微博超长竖图
     * @param originUrl
     * @return
     */
    private static String refactorWeiboBigXLong(String originUrl) {
        // getWeiboPicBigUrl and processWeiboPicBig also use this one-argument 4_0 form for tall
        // pictures that pass the long-picture threshold.
        return ArticleContentImageUrlHelper.refactorImageUrl_4_0(originUrl);
    }

    /**
     * 此组件图片大小根据屏幕大小动态设置。
     * @param originUrl
     * @return
     */
    private static String refactorWeiboSmall(String originUrl) {
        // Passes the full sScreenWidth_3_0 as the width.
        return ArticleContentImageUrlHelper.refactorImageUrl_3_0(originUrl, ArticleContentImageUrlHelper.sScreenWidth_3_0);
    }

    /**
     * 图片长边与短边之比
     * @param pic
     * @return
     */
    public static double getPicRatio(NewsContentData.Pic pic) {
        // A null pic, or an empty width or height, skips parsing and returns 0.
        if(pic != null && !TextUtils.isEmpty(pic.width) && !TextUtils.isEmpty(pic.height)) {
            try {
                // Non-numeric text makes Integer.valueOf throw NumberFormatException, which is
                // caught below and also gives 0.
                int width = Integer.valueOf(pic.width);
                int height = Integer.valueOf(pic.height);

                int maxSize = Math.max(width, height);
                int minSize = Math.min(width, height);
                if (minSize > 0) {
                    // For 400 by 1200 this returns 1200 / 400 = 3.0, and it returns the same for
                    // 1200 by 400, so the ratio does not say which side is longer.
                    return 1.0 * maxSize / minSize;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 0 means the ratio could not be found: bad or missing sizes, or a smaller side of zero or
        // less.
        return 0;
    }

    /**
     * 获取默认微博大图URL
     * @param pic
     * @return
     */
    public static String getWeiboPicBigUrl(NewsContentData.Pic pic) {
        String downUrl = "";
        if (pic == null) {
            return downUrl;
        }

        String oriUrl = pic.kpic;
        double ratio = getPicRatio(pic);

        // The picture counts as long only when its ratio is strictly greater than
        // WeiboPictureRadio, so a ratio equal to it uses the normal branch.
        boolean showLongPic = ratio > HTML5NewsImageSizeConfig.WeiboPictureRadio;

        if (!showLongPic) {
            downUrl = ArticleContentImageUrlHelper.refactorImageUrl_2_0(oriUrl);
        } else {
            try {
                // Only a picture strictly wider than tall keeps the 2_0 variant; a tall long
                // picture falls to 4_0.
                boolean originalSize = !TextUtils.isEmpty(pic.width) && !TextUtils.isEmpty(pic.height)
                        && Integer.valueOf(pic.width) > Integer.valueOf(pic.height);
                if (originalSize) {
                    downUrl = ArticleContentImageUrlHelper.refactorImageUrl_2_0(oriUrl);
                } else {
                    downUrl = ArticleContentImageUrlHelper.refactorImageUrl_4_0(oriUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing fails here, the 4_0 variant is used as the fallback.
                downUrl = ArticleContentImageUrlHelper.refactorImageUrl_4_0(oriUrl);
            }
        }
        return downUrl;
    }

    /**
     * 计算微博大图的显示尺寸与包裹尺寸，并重构URL
     */
    public static void processWeiboPicBig(NewsContentData.Pic pic) {
        if (pic != null) {
            int finalPicWidth;
            int finalPicHeight;
            int wrappedWidth;
            int wrappedHeight;

            String oriUrl = pic.kpic;
            String downUrl;

            // Sizes default to 0. If parsing the width throws, the height is never read and also
            // stays 0.
            int oriWidth=0;
            int oriHeight=0;
            try {
                if (!TextUtils.isEmpty(pic.width)) {
                    oriWidth = Integer.valueOf(pic.width);
                }
                if (!TextUtils.isEmpty(pic.height)) {
                    oriHeight = Integer.valueOf(pic.height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new size config is built from the SDK config on each call, so changes to that
            // config take effect on the next call.
            HTML5NewsImageSizeConfig imageSizeConfig = new HTML5NewsImageSizeConfig(ArticleSdk.getInstance().getConfig());

            // The ratio must be read before width and height are overwritten below; calling this
            // method twice on the same pic would work from the already scaled sizes and the
            // already rewritten kpic.
            double ratio = getPicRatio(pic);
            boolean showLongPic = ratio > HTML5NewsImageSizeConfig.WeiboPictureRadio;

            if (!showLongPic) {
                if (oriWidth > oriHeight) { //横版
                    finalPicWidth = imageSizeConfig.getMaxWeiboPicSize();
                    // Landscape is scaled to the maximum width with the height rounded up; with a
                    // maximum of 600, 1200 by 800 becomes 600 by 400.
                    finalPicHeight = (int) Math.ceil(((double) finalPicWidth * oriHeight) / oriWidth);
                } else { //默认竖图
                    finalPicHeight = imageSizeConfig.getMaxWeiboPicSize();
                    // Portrait or square pictures fill the maximum height. A height of 0 gives
                    // width 0, which avoids dividing by zero.
                    finalPicWidth = oriHeight > 0 ? (int) Math.ceil(((double) finalPicHeight * oriWidth) / oriHeight) : 0;
                }

                wrappedWidth = finalPicWidth;
                wrappedHeight = finalPicHeight;
                downUrl = ArticleContentImageUrlHelper.refactorImageUrl_2_0(oriUrl);
            } else {
                if (oriWidth > oriHeight) { //超长横版
                    finalPicHeight = imageSizeConfig.getMinWeiboPicSize();
                    // A long landscape picture takes the minimum height and keeps its ratio. With
                    // a minimum of 200 and a maximum of 600, 3000 by 500 gives a width of 1200,
                    // but the wrap is capped to 600 by 200.
                    finalPicWidth = (int) Math.ceil(((double) finalPicHeight * oriWidth) / oriHeight);
                    wrappedHeight = finalPicHeight;
                    wrappedWidth = Math.min(finalPicWidth, imageSizeConfig.getMaxWeiboPicSize());
                    downUrl = ArticleContentImageUrlHelper.refactorImageUrl_2_0(pic.kpic);
                } else { //默认超长竖图
                    finalPicWidth = imageSizeConfig.getMinWeiboPicSize();
                    // A long portrait picture takes the minimum width. The full scaled height is
                    // kept in pic.height, and only the wrap height is capped at the maximum.
                    finalPicHeight = (int) Math.ceil(((double) finalPicWidth * oriHeight) / oriWidth);
                    wrappedWidth = finalPicWidth;
                    wrappedHeight = Math.min(finalPicHeight, imageSizeConfig.getMaxWeiboPicSize());
                    downUrl = ArticleContentImageUrlHelper.refactorImageUrl_4_0(pic.kpic);
                }
            }

            // The original sizes are replaced by the display size, and the wrap size is stored
            // next to it.
            pic.width = String.valueOf(finalPicWidth);
            pic.height = String.valueOf(finalPicHeight);

            pic.wrapWidth = wrappedWidth;
            pic.wrapHeight = wrappedHeight;

            pic.kpic = downUrl;
        }
    }

    /**
     * 重构微博小图URL，并将宽高置为0
     */
    public static void processWeiboPicSmall(NewsContentData.Pic pic) {
        if(pic != null) {
            String downUrl = refactorUrl(pic.kpic, ImageElementType.WeiboSmall);
            // The small picture's width and height are set to "0", so any later getPicRatio on it
            // returns 0.
            pic.width = "0";
            pic.height = "0";
            pic.kpic = downUrl;
        }
    }

    /**
     * 计算图片组的图片显示宽度
     * @param oriWidth 原始图片宽度
     * @return 显示宽度
     */
    public static int getPicGroupAdaptedWidth(int oriWidth) {
        // With a group width of 230: 100 gives 125, 140 gives 150 (the lower bound rises to 150
        // because 230 > 150), and 200 gives 230. With a group width of 140, an input of 130 gives
        // 140, because the bound stays at 125.
        int minWidth = 125;
        int res;

        if (oriWidth <= minWidth) {
            res = minWidth;
        } else {
            res = getGroupPictureWidth();
            // Inputs at or above the group width fall through and get the group width itself.
            if (oriWidth < res && oriWidth > minWidth) {
                if (150 < res) {
                    minWidth += 25;
                }
                if (oriWidth <= minWidth) {
                    res = minWidth;
                }
            }
        }
        return res;
    }

    /**
     * 获取图片组图片宽度
     * @return
     */
    public static int getGroupPictureWidth() {
        // Needs ArticleSdk set up with a context; the value comes from an integer resource, not
        // the screen.
        return ArticleSdk.getInstance().getConfig().getContext().getResources()
                .getInteger(R.integer.pics_group_style_width);
    }

    /**
     * 获取图片组图片高度
     * @return
     */
    public static int getGroupPictureHeight() {
        // Like getGroupPictureWidth, this reads an integer resource through the SDK config's
        // context.
        return ArticleSdk.getInstance().getConfig().getContext().getResources()
                .getInteger(R.integer.pics_group_style_height);
    }

    /**
     * 获取Hdpicmodule封面图的downurl
     * @param coverCount
     * @param pic
     * @param index
     * @return
     */
    public static String getHdpicModuleCoversDownUrl(int coverCount, NewsContentData.Pic pic, int index) {
        // pic must not be null, because its kpic is read directly.
        String downUrl = "";
        // Four covers all use the four-cover variant. With three covers, index 0 is the left cover
        // and every other index is a right cover.
        if (coverCount == 4) {
            downUrl = refactorUrl(pic.kpic, ImageElementType.PicModuleFourCovers);
        }else if (coverCount == 3) {
            if (index == 0) {
                downUrl = refactorUrl(pic.kpic, ImageElementType.PicModuleThreeCoversLeft);
            } else {
                downUrl = refactorUrl(pic.kpic, ImageElementType.PicModuleThreeCoversRight);
            }
        } else {
            // Any other count uses five-cover placement: indexes below 2 (including negatives) are
            // left covers and 2 to 4 use the four-cover variant. Index 5 and above gets an empty
            // string.
            if (index < 2) {
                downUrl = refactorUrl(pic.kpic, ImageElementType.PicModuleFiveCoversLeft);
            } else if (index < 5) {
                downUrl = refactorUrl(pic.kpic, ImageElementType.PicModuleFourCovers);
            }
        }

        return downUrl;
    }


}
