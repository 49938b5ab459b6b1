/*
 * Rewrites image URLs on one image host into sized variants. It does this by appending or
 * substituting a code that carries a width, an optional height with crop position, and a quality.
 * getOriginalUrl reverses a sized URL back to an "original" segment. All widths derive from an
 * adapted screen width: the real pixel width snapped to one of seven buckets and cached in a
 * static. initPictureModel fills that cache and the sScreenWidth_* fields that getImageUrl reads.
 * The picture-module and recommend helpers read the cached static directly, so they need
 * initPictureModel or getAdaptedScreenWidth to have run first.
 */
package com.sina.news.article.util;

import android.text.TextUtils;

import com.sina.news.article.ArticleSdk;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleContentImageUrlHelper {
    private static final float ADAPT_DIVIDER_1_0 = 1.0f;
    private static final float ADAPT_DIVIDER_1_5 = 1.5f;
    private static final float ADAPT_DIVIDER_2_0 = 2.0f;
    private static final float ADAPT_DIVIDER_3_0 = 3.0f;
    private static final float ADAPT_DIVIDER_4_0 = 4.0f;
    private static final float ADAPT_DIVIDER_5_0 = 5.0f;

    private static final float ADAPT_SCREEN_240 = 240f;
    private static final float ADAPT_SCREEN_320 = 320f;
    private static final float ADAPT_SCREEN_480 = 480f;
    private static final float ADAPT_SCREEN_540 = 540f;
    private static final float ADAPT_SCREEN_640 = 640f;
    private static final float ADAPT_SCREEN_720 = 720f;
    private static final float ADAPT_SCREEN_1080 = 1080f;

    /**
     * 0 means not yet computed. Once set, the value is never reset, so later changes to the
     * configured screen width are not picked up.
     */
    private static float sAdaptedScreenWidth = 0;

    private static final String IMAGE_URL_ORIGINAL = "original";

    /**
     * Width and quality code; width 720 and quality 75 give "w720q75ndr".
     */
    private static final String IMAGE_URL_FORMATTER = "w%dq%dndr";

    /**
     * Code for width, height, crop left/top and quality; 360, 270, 50, 50 and 75 give
     * "w360h270l50t50q75z1ndr".
     */
    private static final String IMAGE_URL_FORMATTER_WITH_HEIGHT = "w%dh%dl%dt%dq%dz1ndr";

    private static final String IMAGE_URL_CODE = "ndr";

    /**
     * 限定为新浪域名下的图片
     */
    public static final String K_IMAGE_HOST = "l.sinaimg.cn";

    /**
     * These are the type codes for getImageUrl. IMAGE_CONTENT_BIG and IMAGE_CONTENT_SMALL have no
     * case there, so they reach the default and come back only trimmed.
     */
    public static final int IMAGE_FOCUS = 0; // 焦点图
    public static final int IMAGE_LIST_SMALL = 1; // 小图列表
    public static final int IMAGE_LIST_PICS = 2; // 多图列表
    public static final int IMAGE_LIST_BIG = 3; // 大图列表
    public static final int IMAGE_HD = 4; // 高清系列
    public static final int IMAGE_VIDEO_PREVIEW = 5;  // 视频封面
    public static final int IMAGE_LIVING = 6; // 的直播封面
    public static final int IMAGE_COVER_STORY = 7; // 专题封面图
    public static final int IMAGE_CONTENT_BIG = 8; // 正文详情大图
    public static final int IMAGE_CONTENT_SMALL = 9; // 正文详情小图、详情头条、专栏作者头像以及其他详情用到的非焦点图
    public static final int IMAGE_CHANNEL_LIST_ICON = 10; // 频道tab列表
    public static final int IMAGE_LIST_MATCH_LIVE = 11;

    /**
     * Filled by initPictureModel by dividing the adapted width by 1, 1.5, 2, 3, 4 and 5. They stay
     * 0 until it runs.
     */
    public static int sScreenWidth_1_0;
    public static int sScreenWidth_1_5;
    public static int sScreenWidth_2_0;
    public static int sScreenWidth_3_0;
    public static int sScreenWidth_4_0;
    public static int sScreenWidth_5_0;


    private static final String MIME_GIF = ".gif";
    /**
     * Matches a final path segment that already carries a size code, such as "w720q75ndr.jpg" or
     * "w360h270l50t50q75z1ndr.png". Width needs two to four digits, so a zero width never matches.
     */
    private static final Pattern IMAGE_URL_PATTERN = Pattern.compile("w\\d{2,4}(h\\d{2,4})?(l\\d{1,3})?(t\\d{1,3})?q\\d{1,3}(z1)?" + IMAGE_URL_CODE + "\\.\\w+");

    /**
     * 根据图片type获得相应的新闻列表图url、多图url、大图url地址
     *
     * @param originUrl 原始图片地址
     * @param imageType 图片类型
     * @return 图片地址
     */
    public static String getImageUrl(String originUrl, int imageType) {
        // A null or empty URL returns "" before any type dispatch.
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }

        String tempUrl = originUrl;
        // Focus, big list, HD, video preview and cover story use the full adapted width. Small
        // list, multi-picture, living and match-live use a quarter of it, and channel icons use a
        // fifth. Height is always 0 here, so only width and quality are encoded.
        switch (imageType) {
            case IMAGE_FOCUS: {
                tempUrl = refactorImageUrl(originUrl, sScreenWidth_1_0, 0);
                break;
            }
            case IMAGE_LIST_SMALL: {
                tempUrl = refactorImageUrl(originUrl, sScreenWidth_4_0, 0);
                break;
            }
            case IMAGE_LIST_PICS: {
                tempUrl = refactorImageUrl(originUrl, sScreenWidth_4_0, 0);
                break;
            }
            case IMAGE_LIST_BIG: {
                tempUrl = refactorImageUrl(originUrl, sScreenWidth_1_0, 0);
                break;
            }
            case IMAGE_HD: {
                tempUrl = refactorImageUrl(originUrl, sScreenWidth_1_0, 0);
                break;
            }
            case IMAGE_VIDEO_PREVIEW: {
                tempUrl = refactorImageUrl(originUrl, sScreenWidth_1_0, 0);
                break;
            }
            case IMAGE_LIVING: {
                tempUrl = refactorImageUrl(originUrl, sScreenWidth_4_0, 0);
                break;
            }
            case IMAGE_COVER_STORY: {
                tempUrl = refactorImageUrl(originUrl, sScreenWidth_1_0, 0);
                break;
            }
            case IMAGE_CHANNEL_LIST_ICON: {
                tempUrl = refactorImageUrl(originUrl, sScreenWidth_5_0, 0);
                break;
            }
            case IMAGE_LIST_MATCH_LIVE: {
                tempUrl = refactorImageUrl(originUrl, sScreenWidth_4_0, 0);
                break;
            }
            default:
                break;
        }
        // Trimming also applies when the URL was left unchanged, so surrounding whitespace is
        // dropped for unknown types too.
        return tempUrl.trim();
    }

    /**
     * 获取1.0分辨率图片
     *
     * @param originUrl
     * @return
     */
    public static String refactorImageUrl_1_0(String originUrl) {
        // These variants compute the width straight from getAdaptedScreenWidth, so unlike
        // getImageUrl they do not depend on initPictureModel having run.
        return refactorImageUrl(originUrl, (int) (getAdaptedScreenWidth() / 1f), 0);
    }

    public static String refactorImageUrl_1_0(String originUrl, int adptScreenWidth) {
        // The int argument is passed on as the height. Any positive value therefore switches to
        // the width-and-height code.
        return refactorImageUrl(originUrl, (int) (getAdaptedScreenWidth() / 1f), adptScreenWidth);
    }

    /**
     * 获取1.5分辨率图片
     *
     * @param originUrl
     * @return
     */
    public static String refactorImageUrl_1_5(String originUrl) {
        // A 720 bucket gives 720 / 1.5 = 480.
        return refactorImageUrl(originUrl, (int) (getAdaptedScreenWidth() / 1.5f), 0);
    }

    /**
     * 获取2.0分辨率图片
     *
     * @param originUrl
     * @return
     */
    public static String refactorImageUrl_2_0(String originUrl) {
        return refactorImageUrl(originUrl, (int) (getAdaptedScreenWidth() / 2f), 0);
    }

    /**
     * 获取3.0分辨率图片
     *
     * @param originUrl
     * @return
     */
    public static String refactorImageUrl_3_0(String originUrl) {
        return refactorImageUrl(originUrl, (int) (getAdaptedScreenWidth() / 3f), 0);
    }

    public static String refactorImageUrl_3_0(String originUrl, int adptScreenWidth) {
        return refactorImageUrl(originUrl, (int) (getAdaptedScreenWidth() / 3f), adptScreenWidth);
    }

    /**
     * 获取4.0分辨率图片
     *
     * @param originUrl
     * @return
     */
    public static String refactorImageUrl_4_0(String originUrl) {
        // A 1080 bucket gives 1080 / 4 = 270.
        return refactorImageUrl(originUrl, (int) (getAdaptedScreenWidth() / 4f), 0);
    }

    public static String refactorImageUrl_4_0(String originUrl, int adptScreenWidth) {
        return refactorImageUrl(originUrl, (int) (getAdaptedScreenWidth() / 4f), adptScreenWidth);
    }

    /**
     * 获取5.0分辨率图片
     *
     * @param originUrl
     * @return
     */
    public static String refactorImageUrl_5_0(String originUrl) {
        return refactorImageUrl(originUrl, (int) (getAdaptedScreenWidth() / 5f), 0);
    }

    /**
     * 【公共方法】图片规则，默认质量75
     *
     * @param originUrl 原始图片地址
     * @param width     宽
     * @param height    高
     * @return 图片地址
     */
    public static String refactorImageUrl(String originUrl, int width, int height) {
        // Quality is fixed at 75.
        return refactorImageUrl(originUrl, width, height, 75);
    }

    /**
     * 【公共方法】图片规则，指定质量、大小
     *
     * @param originUrl 原始图片地址
     * @param width     宽
     * @param height    高
     * @param quality   质量
     * @return 图片地址
     */
    private static String refactorImageUrl(String originUrl, int width, int height, int quality) {
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }

        String tempUrl = originUrl;
        // URLs not on the host are returned unchanged.
        if (tempUrl.contains(K_IMAGE_HOST)) {
            // 先判断是否该图片是否存在已经规则化
            int lastWPos = tempUrl.lastIndexOf("/");
            // A URL with no "/" or ending in "/" has no last segment to inspect and is returned
            // unchanged.
            if (-1 != lastWPos && lastWPos < tempUrl.length() - 1) {
                String imageCode = tempUrl.substring(lastWPos + 1);
                Matcher matcher = IMAGE_URL_PATTERN.matcher(imageCode);
                // Segments that already match the size pattern are left as they are, so calling
                // this again never stacks a second code.
                if (!matcher.matches()) {
                    String tail;
                    // 指定高度时带上宽、高、裁剪位置和质量，否则只带宽和质量
                    if (height > 0) {
                        // The crop position is always 50, 50.
                        tail = String.format(Locale.US, IMAGE_URL_FORMATTER_WITH_HEIGHT, width, height, 50, 50, quality);
                    } else {
                        tail = String.format(Locale.US, IMAGE_URL_FORMATTER, width, quality);
                    }

                    // Every "original" in the segment is replaced by the code, keeping the
                    // extension; "original.jpg" at width 720 becomes "w720q75ndr.jpg".
                    if (imageCode.startsWith(IMAGE_URL_ORIGINAL)) {
                        tempUrl = tempUrl.substring(0, lastWPos + 1) + imageCode.replace(IMAGE_URL_ORIGINAL, tail);
                    } else {
                        // Otherwise the code becomes a new segment, with the extension taken from
                        // the last "." of the whole URL. For example, "…/abc.jpg" becomes
                        // "…/abc.jpg/w720q75ndr.jpg".
                        tempUrl = originUrl + "/" + tail + getSuffix(originUrl);
                    }
                }
            }
        }
        return tempUrl;
    }

    /**
     * Unlike the sizing path, this checks only the last segment and not the host. A matching
     * segment such as "w720q75ndr.jpg" becomes "original.jpg", and any other URL is returned
     * unchanged.
     */
    public static String getOriginalUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }

        String originalUrl = originUrl;
        int lastWPos = originalUrl.lastIndexOf("/");
        if (-1 != lastWPos && lastWPos < originalUrl.length() - 1) {
            String imageCode = originalUrl.substring(lastWPos + 1);
            Matcher matcher = IMAGE_URL_PATTERN.matcher(imageCode);
            if (matcher.matches()) {
                originalUrl = originalUrl.substring(0, lastWPos + 1)
                        + IMAGE_URL_ORIGINAL + getSuffix(originalUrl);
            }
        }
        return originalUrl;
    }

    /**
     * 根据分辨率适配的方式，获得对于位置图片的解析度
     *
     * @return 根据解析度分辨的对应屏幕宽度
     */
    private static float getAdaptedScreenWidth() {
        // Returns the cached bucket so the config is read only once.
        if (sAdaptedScreenWidth > 0) {
            return sAdaptedScreenWidth;
        }

        // Requires ArticleSdk to hold a config. Each test is strictly greater-than, so a width
        // equal to a bucket maps to the next lower one: 1080 px gives 720, 1440 gives 1080, 720
        // gives 640, and 240 or below gives 240.
        ArticleSdk.ArticleConfig config = ArticleSdk.getInstance().getConfig();
        float realScreenWidth = config.getScreenWidth();
        if (realScreenWidth > ADAPT_SCREEN_1080) {
            sAdaptedScreenWidth = ADAPT_SCREEN_1080;
        } else if (realScreenWidth > ADAPT_SCREEN_720) {
            sAdaptedScreenWidth = ADAPT_SCREEN_720;
        } else if (realScreenWidth > ADAPT_SCREEN_640) {
            sAdaptedScreenWidth = ADAPT_SCREEN_640;
        } else if (realScreenWidth > ADAPT_SCREEN_540) {
            sAdaptedScreenWidth = ADAPT_SCREEN_540;
        } else if (realScreenWidth > ADAPT_SCREEN_480) {
            sAdaptedScreenWidth = ADAPT_SCREEN_480;
        } else if (realScreenWidth > ADAPT_SCREEN_320) {
            sAdaptedScreenWidth = ADAPT_SCREEN_320;
        } else {
            sAdaptedScreenWidth = ADAPT_SCREEN_240;
        }

        return sAdaptedScreenWidth;
    }

    /**
     * 从图片url中获取图片的后缀名称
     *
     * @param url 图片的url
     * @return 图片后缀
     */
    public static String getSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The suffix runs from the last "." anywhere in the string to its end; "a/b.jpg" gives
        // ".jpg", and a URL with no "." gives "".
        int lastSegmentLoc = url.lastIndexOf(".");
        if (-1 == lastSegmentLoc) {
            return "";
        }
        return url.substring(lastSegmentLoc);
    }

    /**
     * 判断图片Url的后缀是否是Gif
     *
     * @param url 图片的url
     * @return 是否是gif图片
     */
    public static boolean isGif(String url) {
        String suffix = getSuffix(url);
        // The comparison ignores case, so ".GIF" also counts.
        return MIME_GIF.equalsIgnoreCase(suffix);
    }

    /**
     * 处理图片模块3图盖时左侧图片defNewsImgUrl
     *
     * @param defNewsImgUrl 图片url
     * @return 新的图片url
     */
    public static String getPicModuleThreeCoversLeftImageUrl(String defNewsImgUrl) {
        // Reads the cached static directly. Before initialisation it is 0, which gives width and
        // height 0; the height test then fails and only a width-and-quality code is added. A 720
        // bucket gives 360 x 540.
        int imgWidth = (int) (sAdaptedScreenWidth / 2);
        int imgHeight = imgWidth * 3 / 2;
        return refactorImageUrl(defNewsImgUrl, imgWidth, imgHeight, 75);
    }

    /**
     * 处理图片模块3图盖时右侧图片defNewsImgUrl
     *
     * @param defNewsImgUrl 右侧图片
     * @return 新的图片url
     */
    public static String getPicModuleThreeCoversRightImageUrl(String defNewsImgUrl) {
        int imgWidth = (int) (sAdaptedScreenWidth / 2);
        // A 720 bucket gives 360 x 270.
        int imgHeight = imgWidth * 3 / 4;
        return refactorImageUrl(defNewsImgUrl, imgWidth, imgHeight, 75);
    }

    /**
     * 处理图片模块4图盖时左number*2出的图片
     *
     * @param defNewsImgUrl 4号位图片
     * @return 新的图片信息
     */
    public static String getPicModuleFourCoversImageUrl(String defNewsImgUrl) {
        int imgWidth = (int) (sAdaptedScreenWidth / 2);
        // A 720 bucket gives 360 x 240.
        int imgHeight = imgWidth * 2 / 3;
        return refactorImageUrl(defNewsImgUrl, imgWidth, imgHeight, 75);
    }

    /**
     * 处理图片模块5图盖时左侧大图
     *
     * @param defNewsImgUrl 左侧大图
     * @return 新的图片信息
     */
    public static String getPicModuleFiveCoversLeftImageUrl(String defNewsImgUrl) {
        int imgWidth = (int) (sAdaptedScreenWidth / 2);
        // The image is square; a 720 bucket gives 360 x 360.
        int imgHeight = imgWidth;
        return refactorImageUrl(defNewsImgUrl, imgWidth, imgHeight, 75);
    }

    /**
     * 刷新推荐图片基础信息
     *
     * @param defNewsImgUrl 推荐图片
     * @return 新的url信息
     */
    public static String refactorRecommendImageUrl(String defNewsImgUrl) {
        // A quarter width in a 4:3 box; a 720 bucket gives 180 x 135.
        int imgWidth = (int) (sAdaptedScreenWidth / 4);
        int imgHeight = imgWidth * 3 / 4;
        return refactorImageUrl(defNewsImgUrl, imgWidth, imgHeight, 75);
    }

    /**
     * Must run after ArticleSdk has its config. A 720 bucket fills the fields with 720, 480, 360,
     * 240, 180 and 144.
     */
    public static void initPictureModel() {
        sAdaptedScreenWidth = getAdaptedScreenWidth();
        sScreenWidth_1_0 = (int) (sAdaptedScreenWidth / 1f);
        sScreenWidth_1_5 = (int) (sAdaptedScreenWidth / 1.5f);
        sScreenWidth_2_0 = (int) (sAdaptedScreenWidth / 2f);
        sScreenWidth_3_0 = (int) (sAdaptedScreenWidth / 3f);
        sScreenWidth_4_0 = (int) (sAdaptedScreenWidth / 4f);
        sScreenWidth_5_0 = (int) (sAdaptedScreenWidth / 5f);
    }
}
