/*
 * Rewrites image URLs on one image host so the server returns a scaled copy. It inserts a size and
 * quality segment such as w720q75ndr into the last path part, and can turn that segment back into
 * "original". The screen width is rounded down once to a fixed bucket and divided into fraction
 * widths held in static fields. getImageUrl and the refactorImageUrl_x_y helpers each pick one of
 * these widths, and all of them end in the private four-argument refactorImageUrl. getSuffix and
 * isGif look at the text after the last dot.
 */
package com.sina.news.article;

import android.text.TextUtils;

import custom.android.util.Config;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 图片URL处理帮助类：包含针对各种场景下，图片宽高等最优参数的选取
 */

public class ImageUrlHelper {
    /** 焦点图  */
    public static final int IMAGE_FOCUS = 0;
    /** 列表小图  */
    public static final int IMAGE_LIST_SMALL = 1;
    /** 列表组图图标  */
    public static final int IMAGE_LIST_PICS = 2;
    /** 列表大图  */
    public static final int IMAGE_LIST_BIG = 3;

    /** HD细图  */
    public static final int IMAGE_HD = 4;
    /** 视频预览图  */
    public static final int IMAGE_VIDEO_PREVIEW = 5;
    /** 直播卡片图  */
    public static final int IMAGE_LIVING = 6;
    /** 封面故事图  */
    public static final int IMAGE_COVER_STORY = 7;
    /** 文章内容大图  */
    public static final int IMAGE_CONTENT_BIG = 8;
    /** 文章内容小图  */
    public static final int IMAGE_CONTENT_SMALL = 9;

    /** 频道列表厂商图标  */
    public static final int IMAGE_CHANNEL_LIST_ICON = 10;

    /** 列表赛程卡片用图 */
    public static final int IMAGE_LIST_MATCH_LIVE = 11;

    // 原始尺寸图用
    private static final String IMAGE_URL_ORIGINAL = "original";
    // 宽度与质量参数格式
    private static final String IMAGE_URL_FORMATTER = "w%dq%dndr";
    // 带高度的图片参数格式
    private static final String IMAGE_URL_FORMATTER_WITH_HEIGHT = "w%dh%dl%dt%dq%dz1ndr";
    // 用于校验某后缀是否是通过本类转出来的URL
    private static final String IMAGE_URL_CODE = "ndr";

    /**
     * Matches a last path segment built by this class: w plus 2–4 digits, then optional h, l and t
     * parts, then q plus 1–3 digits, an optional z1, ndr, and a dot extension. For example
     * "w720q75ndr.jpg" and "w720h540l50t50q75z1ndr.jpg" match, while "original.jpg" does not. A
     * match stops a second segment from being inserted and marks a segment that can be reverted.
     */
    private static final Pattern IMAGE_URL_PATTERN = Pattern.compile("w\\d{2,4}(h\\d{2,4})?(l\\d{1,3})?(t\\d{1,3})?q\\d{1,3}(z1)?ndr\\.\\w+");

    /** 1080p的屏幕 */
    private static final float ADAPT_SCREEN_1080  = 1080.0f;
    /** 720p的屏幕 */
    private static final float ADAPT_SCREEN_720   = 720.0f;
    /** 640p的屏幕 */
    private static final float ADAPT_SCREEN_640   = 640.0f;
    /** 540p的屏幕 */
    private static final float ADAPT_SCREEN_540   = 540.0f;
    /** 480p的屏幕 */
    private static final float ADAPT_SCREEN_480   = 480.0f;
    /** 320p的屏幕 */
    private static final float ADAPT_SCREEN_320   = 320.0f;
    /** 240p的屏幕 */
    private static final float ADAPT_SCREEN_240   = 240.0f;

    /**
     * Divisors for the fraction widths. With a 720 bucket they give 720, 480, 360, 240, 180 and
     * 144.
     */
    private static final float ADAPT_DIVIDER_1_0 = 1.0f;
    private static final float ADAPT_DIVIDER_1_5 = 1.5f;
    private static final float ADAPT_DIVIDER_2_0 = 2.0f;
    private static final float ADAPT_DIVIDER_3_0 = 3.0f;
    private static final float ADAPT_DIVIDER_4_0 = 4.0f;
    private static final float ADAPT_DIVIDER_5_0 = 5.0f;

    /**
     * Cache for the bucketed width; 0 means it has not been computed yet.
     */
    private static float sAdaptedScreenWidth = 0;

    // GIF后缀
    private static final String MIME_GIF = ".gif";

    /**
     * Rounds the screen width down to a listed bucket using strict greater-than, so a width equal
     * to a bucket drops to the one below: 1080 gives 720, 1440 gives 1080, and 300 gives 240. The
     * result is always positive, so after the first call the cached value is returned and later
     * screen changes are not seen.
     */
    private static float getAdaptedScreenWidth() {
        if (sAdaptedScreenWidth > 0) {
            return sAdaptedScreenWidth;
        }
        float screenWidth = NewsUtil.getScreenWidth();
        if (screenWidth > ADAPT_SCREEN_1080) {
            sAdaptedScreenWidth = ADAPT_SCREEN_1080;
        } else if (screenWidth > ADAPT_SCREEN_720) {
            sAdaptedScreenWidth = ADAPT_SCREEN_720;
        } else if (screenWidth > ADAPT_SCREEN_640) {
            sAdaptedScreenWidth = ADAPT_SCREEN_640;
        } else if (screenWidth > ADAPT_SCREEN_540) {
            sAdaptedScreenWidth = ADAPT_SCREEN_540;
        } else if (screenWidth > ADAPT_SCREEN_480) {
            sAdaptedScreenWidth = ADAPT_SCREEN_480;
        } else if (screenWidth > ADAPT_SCREEN_320) {
            sAdaptedScreenWidth = ADAPT_SCREEN_320;
        } else {
            sAdaptedScreenWidth = ADAPT_SCREEN_240;
        }

        return sAdaptedScreenWidth;
    }

    /**
     * Filled once by the static block below. They are public and non-final, and other classes read
     * them directly; NewsContentImageUtil does so when it loads.
     */
    public static int sScreenWidth_1_0;
    public static int sScreenWidth_1_5;
    public static int sScreenWidth_2_0;
    public static int sScreenWidth_3_0;
    public static int sScreenWidth_4_0;
    public static int sScreenWidth_5_0;

    static {
        // Static initializers run in textual order, so the cache is still 0 here and this call
        // computes the bucket before the divisions use it.
        sAdaptedScreenWidth = getAdaptedScreenWidth();

        // The cast truncates: a 720 bucket over 1.5 gives 480, and a 1080 bucket over 4 gives 270.
        sScreenWidth_1_0 = (int) (sAdaptedScreenWidth / ADAPT_DIVIDER_1_0);
        sScreenWidth_1_5 = (int) (sAdaptedScreenWidth / ADAPT_DIVIDER_1_5);
        sScreenWidth_2_0 = (int) (sAdaptedScreenWidth / ADAPT_DIVIDER_2_0);
        sScreenWidth_3_0 = (int) (sAdaptedScreenWidth / ADAPT_DIVIDER_3_0);
        sScreenWidth_4_0 = (int) (sAdaptedScreenWidth / ADAPT_DIVIDER_4_0);
        sScreenWidth_5_0 = (int) (sAdaptedScreenWidth / ADAPT_DIVIDER_5_0);
    }

    /** 新浪新闻图片Host */
    public static final String K_IMAGE_HOST = "l.sinaimg.cn";

    /**
     * 新浪新闻需要根据imageType快速拿到图片
     * （内容页、列表、焦点图等都有各自合适的大小）
     *
     * @param url 图片URL
     * @param imageType 图片使用类型
     * @return 转换后的图片URL
     */
    public static String getImageUrl(String url, int imageType) {

        // Null or empty input returns "" instead of a rewritten URL.
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            String retUrl = url;
            // A type with no case, such as IMAGE_CONTENT_BIG, IMAGE_CONTENT_SMALL or an unknown
            // value, leaves the URL unchanged apart from the final trim. Every case passes a width
            // only, so no height is requested.
            switch (imageType) {
                case IMAGE_FOCUS:
                    retUrl = refactorImageUrl(url, sScreenWidth_1_0, 0);
                    break;
                case IMAGE_HD:
                    retUrl = refactorImageUrl(url, sScreenWidth_1_0, 0);
                    break;
                case IMAGE_LIST_BIG:
                    retUrl = refactorImageUrl(url, sScreenWidth_1_0, 0);
                    break;
                case IMAGE_LIST_PICS:
                    retUrl = refactorImageUrl(url, sScreenWidth_4_0, 0);
                    break;
                case IMAGE_LIST_SMALL:
                    retUrl = refactorImageUrl(url, sScreenWidth_4_0, 0);
                    break;
                case IMAGE_VIDEO_PREVIEW:
                    retUrl = refactorImageUrl(url, sScreenWidth_1_0, 0);
                    break;
                case IMAGE_LIVING:
                    retUrl = refactorImageUrl(url, sScreenWidth_4_0, 0);
                    break;
                case IMAGE_COVER_STORY:
                    retUrl = refactorImageUrl(url, sScreenWidth_1_0, 0);
                    break;
                case IMAGE_CHANNEL_LIST_ICON:
                    retUrl = refactorImageUrl(url, sScreenWidth_5_0, 0);
                    break;
                case IMAGE_LIST_MATCH_LIVE:
                    retUrl = refactorImageUrl(url, sScreenWidth_4_0, 0);
                    break;
                default:
                    break;
            }
            // The trim applies to every branch, including URLs that were not changed.
            return retUrl.trim();
        }
    }

    /**
     * 将图片URL中插入需要请求的分辨率参数
     *
     * @param oUrl 原图URL
     * @return refactor后的图片URL
     */
    public static String refactorImageUrl_1_0(String oUrl) {
        // These helpers recompute the width from the cached bucket rather than reading the static
        // fields, which gives the same values. The outHeight overloads switch to the height format
        // when outHeight is above 0.
        return refactorImageUrl(oUrl, (int) (getAdaptedScreenWidth() / ADAPT_DIVIDER_1_0), 0);
    }
    public static String refactorImageUrl_1_0(String oUrl, int outHeight) {
        return refactorImageUrl(oUrl, (int) (getAdaptedScreenWidth() / ADAPT_DIVIDER_1_0), outHeight);
    }

    public static String refactorImageUrl_1_5(String oUrl) {
        return refactorImageUrl(oUrl, (int) (getAdaptedScreenWidth() / ADAPT_DIVIDER_1_5), 0);
    }

    public static String refactorImageUrl_2_0(String oUrl) {
        return refactorImageUrl(oUrl, (int) (getAdaptedScreenWidth() / ADAPT_DIVIDER_2_0), 0);
    }

    public static String refactorImageUrl_3_0(String oUrl) {
        return refactorImageUrl(oUrl, (int) (getAdaptedScreenWidth() / ADAPT_DIVIDER_3_0), 0);
    }
    public static String refactorImageUrl_3_0(String oUrl, int outHeight) {
        return refactorImageUrl(oUrl, (int) (getAdaptedScreenWidth() / ADAPT_DIVIDER_3_0), outHeight);
    }

    public static String refactorImageUrl_4_0(String oUrl) {
        return refactorImageUrl(oUrl, (int) (getAdaptedScreenWidth() / ADAPT_DIVIDER_4_0), 0);
    }
    public static String refactorImageUrl_4_0(String oUrl, int outHeight) {
        return refactorImageUrl(oUrl, (int) (getAdaptedScreenWidth() / ADAPT_DIVIDER_4_0), outHeight);
    }

    public static String refactorImageUrl_5_0(String oUrl) {
        return refactorImageUrl(oUrl, (int) (getAdaptedScreenWidth() / ADAPT_DIVIDER_5_0), 0);
    }

    public static String refactorImageUrl(String oUrl, int outWidth, int outHeight) {
        // Quality is fixed at 75 for every public entry point.
        return refactorImageUrl(oUrl, outWidth, outHeight, 75);
    }

    /**
     * 将图片URL中插入需要请求的分辨率参数
     *
     * @param oUrl 原图URL
     * @param quality 取图质量
     * @return refactor后的图片URL
     */
    private static String refactorImageUrl(String oUrl, int outWidth, int outHeight, int quality) {
        // Empty input is logged and returned as "", not null.
        if (TextUtils.isEmpty(oUrl)) {
            Config.e("invalid url");
            oUrl = "";
        } else if (oUrl.contains(K_IMAGE_HOST)) {
            int slashIndex = oUrl.lastIndexOf("/");
            // Needs a slash that is not the last character, so there is a non-empty last segment
            // to inspect.
            if (-1 != slashIndex && slashIndex < oUrl.length() - 1) {
                String imgStored = oUrl.substring(slashIndex + 1);
                if (IMAGE_URL_PATTERN.matcher(imgStored).matches()) {
                    Config.d("url already refacted: " + oUrl);
                } else {
                    String replacer;
                    // The height format fixes l and t at 50. Width 720, height 540 and quality 75
                    // give "w720h540l50t50q75z1ndr", while the width-only format gives
                    // "w720q75ndr". Locale.US keeps the digits ASCII.
                    if (outHeight > 0) {
                        replacer = String.format(Locale.US, IMAGE_URL_FORMATTER_WITH_HEIGHT,
                                outWidth, outHeight, 50, 50, quality);
                    } else {
                        replacer = String.format(Locale.US, IMAGE_URL_FORMATTER, outWidth, quality);
                    }
                    // "…/original.jpg" becomes "…/w720q75ndr.jpg". Any other segment keeps the
                    // whole URL and gains a new segment: "…/abc.jpg" becomes
                    // "…/abc.jpg/w720q75ndr.jpg", with the extension taken from the last dot in
                    // the full URL.
                    if (imgStored.startsWith(IMAGE_URL_ORIGINAL)) {
                        imgStored = imgStored.replace(IMAGE_URL_ORIGINAL, replacer);
                        oUrl = oUrl.substring(0, slashIndex + 1) + imgStored;
                    } else {
                        oUrl = oUrl + "/" + replacer + getSuffix(oUrl);
                    }
                }
            } else {
                Config.e("slash index invalid: " + oUrl);
            }
        } else {
            Config.d("do not refact:" + oUrl);
        }
        return oUrl;
    }

    /**
     * 获取原图URL
     *
     * @param oUrl 原图URL
     * @return 原图URL
     */
    public static String getOriginalUrl(String oUrl) {
        if (TextUtils.isEmpty(oUrl)) {
            Config.e("invalid url");
            oUrl = "";
        } else {
            // The host is not checked here. A last segment that matches the pattern is replaced by
            // "original" plus the suffix of the whole URL. So "…/w720q75ndr.jpg" gives
            // "…/original.jpg", and "…/abc.jpg/w720q75ndr.jpg" gives "…/abc.jpg/original.jpg".
            // Other URLs come back unchanged.
            int slashIndex = oUrl.lastIndexOf("/");
            if (-1 != slashIndex && slashIndex < oUrl.length() - 1) {
                String imgStored = oUrl.substring(slashIndex + 1);
                if (IMAGE_URL_PATTERN.matcher(imgStored).matches()) {
                    oUrl = oUrl.substring(0, slashIndex + 1) + IMAGE_URL_ORIGINAL + getSuffix(oUrl);
                }
            } else {
                Config.e("slash index invalid: " + oUrl);
            }
        }
        return oUrl;
    }

    /**
     * 获取图片URL后缀
     *
     * @param oUrl 原始URL
     * @return 图片后缀
     */
    public static String getSuffix(String oUrl) {
        if (TextUtils.isEmpty(oUrl)) {
            return "";
        }
        // Returns the text from the last dot to the end, dot included: "a/b.JPG" gives ".JPG", and
        // no dot gives "". The search covers the full URL, so a path with no extension returns
        // whatever follows a dot elsewhere in it.
        int dotIndex = oUrl.lastIndexOf(".");
        return (-1 == dotIndex) ? "" : oUrl.substring(dotIndex);
    }

    /**
     * 判断一个图片链接是否是GIF
     *
     * @param oUrl 原始URL
     * @return 判断结果
     */
    public static boolean isGif(String oUrl) {
        String suffix = getSuffix(oUrl);
        // The comparison ignores case, so ".GIF" also counts. A null or dotless URL gives "" and
        // therefore false.
        return MIME_GIF.equalsIgnoreCase(suffix);
    }
}
