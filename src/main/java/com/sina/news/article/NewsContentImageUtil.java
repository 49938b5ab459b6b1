/*
 * Chooses request sizes for images in an article body by element type and passes them to
 * ImageUrlHelper to build the URL. Heights for fixed-ratio types are set once, when this class
 * loads, from ImageUrlHelper's fraction widths, which makes that class load first.
 * refactorUrl(url, type) sends each type to a private helper, and the four-argument overload adds
 * caller-given sizes for picture groups. getPicGroupAdaptedWidth separately snaps a group
 * picture's width to one of a few display widths.
 */
package com.sina.news.article;

/**
 * 请求新闻字流内各种类型的图片尺寸
 */
public class NewsContentImageUtil {
    /**
     * Each constant's type value equals its position in the declaration, in ascending order.
     */
    public enum ElementType {
        // 按类型的枚举值从小到大排列
        // 顶图
        TopBanner(0),
        // 广告条
        AdBanner(1),
        // 正文单图
        SinglePic(2),
        // 多图组图
        PicGroup(3),
        // 单张普通图片
        PicModule(4),
        // 多图组
        HdPicGroup(5),
        // 大图模块
        SingleHdPicModule(6),
        // 组图样式的单图
        HdPicModuleGroup(7),
        // 微博组图
        WeiboGroup(8),
        // 新专题标题图片
        TitlePic(9),
        // 单图样式的视频焦点图
        SingleVideoPic(10),
        // 组图样式的视频焦点图
        VideoGroupPic(11),
        // 深度稿
        DeepRead(12),
        // 直播卡片
        LiveModule(13),
        // 媒资频道图
        MediaChannel(14),
        // 普通微博大图
        WeiboBigNormal(15),
        // 超长微博大图
        WeiboBigXLong(16),
        // 微博小图
        WeiboSmall(17);

        private int type;
        ElementType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
    }

    /** 公用，组图优先 */
    public static int sGroupPictureHeight = 188;
    /** 组图最大显示宽度 */
    public static int sGroupPictureMaxWidth = 250;

    /** 小微博图的高度 */
    private static int sWeiboSmallHeight = ImageUrlHelper.sScreenWidth_3_0;
    /** 深度稿的高度 */
    private static int sDeepReadHeight = (int) (ImageUrlHelper.sScreenWidth_4_0 * 0.75);
    /** 标题图片的高度 */
    private static int sTitlePicHeight = ImageUrlHelper.sScreenWidth_1_0;
    /** 组图样式的视频焦点图片的高度 */
    private static int sGroupStylePicHeight = (int) (ImageUrlHelper.sScreenWidth_1_0 * 0.75);
    /** 单图样式的视频焦点图片的高度 */
    private static int sSingleVideoPicHeight = (int) (ImageUrlHelper.sScreenWidth_1_0 * 0.75);

    /**
     *
     * 根据正文字流类型，重新设置图片的URL
     *
     * @param url 图片地址
     * @param type 正文图片类型
     * @return 重新设置宽度后的地址
     */
    public static String refactorUrl(String url, ElementType type) {
        // PicGroup and any type without a case return "". A null type throws NullPointerException
        // from the enum switch. VideoGroupPic uses the same helper as HdPicModuleGroup.
        String refactored = "";
        switch (type) {
            case TopBanner:
                refactored = refactorTopBanner(url);
                break;
            case AdBanner:
                refactored = refactorAdBanner(url);
                break;
            case SinglePic:
                refactored = refactorSingleImage(url);
                break;
            case PicModule:
                refactored = refactorPicModule(url);
                break;
            case HdPicGroup:
                refactored = refactorHdPicGroup(url);
                break;
            case SingleHdPicModule:
                refactored = refactorHdPicModule(url);
                break;
            case HdPicModuleGroup:
                refactored = refactorGroupStyleModule(url);
                break;
            case WeiboGroup:
                refactored = refactorWeiBoGroup(url);
                break;
            case TitlePic:
                refactored = refactorTitlePic(url);
                break;
            case SingleVideoPic:
                refactored = refactorSingleVideoPic(url);
                break;
            case VideoGroupPic:
                refactored = refactorGroupStyleModule(url);
                break;
            case DeepRead:
                refactored = refactorDeepRead(url);
                break;
            case LiveModule:
                refactored = refactorLiveModule(url);
                break;
            case MediaChannel:
                refactored = refactorMediaModule(url);
                break;
            case WeiboBigNormal:
                refactored = refactorWeiboBigNormal(url);
                break;
            case WeiboBigXLong:
                refactored = refactorWeiboBigXLong(url);
                break;
            case WeiboSmall:
                refactored = refactorWeiboSmall(url);
                break;
            default:
                break;
        }
        return refactored;
    }

    /**
     *
     * 根据正文字流类型，重新设置图片的URL
     *
     * @param url 图片地址
     * @param type 正文图片类型
     * @return 重新设置宽度后的地址
     */
    public static String refactorUrl(String url, ElementType type, int width, int height) {
        String refactored = "";
        // Only PicGroup and HdPicGroup use the caller's width and height. Every other type falls
        // back to the two-argument method and ignores them. HdPicGroup therefore gets explicit
        // sizes here but only the screen width through the other overload.
        switch (type) {
            case PicGroup:
                refactored = refactorPicGroup(url, width, height);
                break;
            case HdPicGroup:
                refactored = refactorPicGroup(url, width, height);
                break;
            default:
                refactored = refactorUrl(url, type);
                break;
        }
        return refactored;
    }

    private static String refactorTopBanner(String url) {
        return ImageUrlHelper.refactorImageUrl_1_0(url);
    }

    private static String refactorAdBanner(String url) {
        return ImageUrlHelper.refactorImageUrl_1_0(url);
    }

    private static String refactorSingleImage(String url) {
        return ImageUrlHelper.refactorImageUrl_1_0(url);
    }

    private static String refactorPicGroup(String url, int width, int height) {
        // A height of 0 or less gives a width-only segment.
        return ImageUrlHelper.refactorImageUrl(url, width, height);
    }

    private static String refactorGroupStyleModule(String url) {
        // The height is three quarters of the full bucket width, so a 720 bucket requests 720 by
        // 540.
        return ImageUrlHelper.refactorImageUrl_1_0(url, sGroupStylePicHeight);
    }

    private static String refactorHdPicGroup(String url) {
        return ImageUrlHelper.refactorImageUrl_1_0(url);
    }

    private static String refactorPicModule(String url) {
        return ImageUrlHelper.refactorImageUrl_1_0(url);
    }

    private static String refactorHdPicModule(String url) {
        return ImageUrlHelper.refactorImageUrl_1_0(url);
    }

    private static String refactorWeiBoGroup(String url) {
        return ImageUrlHelper.refactorImageUrl_1_0(url);
    }

    private static String refactorSingleVideoPic(String url) {
        // Uses the same 4:3 shape as the group style: 720 by 540 for a 720 bucket.
        return ImageUrlHelper.refactorImageUrl_1_0(url, sSingleVideoPicHeight);
    }

    private static String refactorDeepRead(String url) {
        // A quarter of the width with a height of three quarters of that: 180 by 135 for a 720
        // bucket.
        return ImageUrlHelper.refactorImageUrl_4_0(url, sDeepReadHeight);
    }

    private static String refactorTitlePic(String url) {
        // The height equals the full width, giving a square such as 720 by 720.
        return ImageUrlHelper.refactorImageUrl_1_0(url, sTitlePicHeight);
    }

    private static String refactorLiveModule(String url) {
        return ImageUrlHelper.refactorImageUrl_1_0(url);
    }

    private static String refactorMediaModule(String url) {
        // Width only, at one fifth of the bucket: 144 for 720.
        return ImageUrlHelper.refactorImageUrl_5_0(url);
    }

    private static String refactorWeiboBigNormal(String url) {
        return ImageUrlHelper.refactorImageUrl_1_0(url);
    }

    private static String refactorWeiboBigXLong(String url) {
        // Requested at a quarter of the width with no height constraint.
        return ImageUrlHelper.refactorImageUrl_4_0(url);
    }

    private static String refactorWeiboSmall(String url) {
        // A third of the width, with the height also a third of the width: a square such as 240 by
        // 240.
        return ImageUrlHelper.refactorImageUrl_3_0(url, sWeiboSmallHeight);
    }

    /**
     * 在组图中，计算图片在当前屏幕的显示宽度。
     *
     * @param width 原来的宽度
     * @return 当前屏幕下，图片显示应该为的宽度
     */
    public static int getPicGroupAdaptedWidth(int width) {
        int tempWidth;
        int groupPicMaxWidth = sGroupPictureMaxWidth;
        // 组图最小显示宽度
        int groupPictureMinWidth = 125;
        // 组图最小显示递增宽度
        int groupPictureIndentWidth = 25;
        // Snaps to 125, 150 or the maximum. With the default maximum of 250, 100 gives 125, 140
        // gives 150, and 200 or 300 give 250. The 150 step is used only when 150 is below the
        // maximum, so with a maximum of 140 an input of 130 gives 140.
        if (width <= groupPictureMinWidth) {
            tempWidth = groupPictureMinWidth;
        } else {
            tempWidth = groupPicMaxWidth;
            if (width < groupPicMaxWidth && width > groupPictureMinWidth) {
                // 只递增一次：落在第一档内取该档宽度，否则取最大宽度
                int stepWidth = groupPictureMinWidth;
                if (stepWidth + groupPictureIndentWidth < groupPicMaxWidth) {
                    stepWidth += groupPictureIndentWidth;
                }
                if (width <= stepWidth) {
                    tempWidth = stepWidth;
                }
            }
        }
        return tempWidth;
    }
}
