/*
 * Rewrites image URLs on l.sinaimg.cn into sized variants by putting a width, height and quality
 * token into the file name. The effective screen width is the device width rounded down to a fixed
 * bucket and cached, and the public getters pass fractions of it to buildSizedUrl. initSizes
 * copies those fractions into the public static fields that ArticleImageHelper reads for heights.
 * The half and quarter cover methods read the cached width field directly, so initSizes should run
 * before they are used.
 */
package com.sina.news.article.util;

import android.text.TextUtils;

import com.sina.news.article.ArticleManager;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlUtils {
    public static int fullWidth;
    public static int thirdWidth;
    public static int quarterWidth;
    /**
     * Matches a file name that already carries a size token, such as w720q75ndr.jpg, so a URL is
     * not resized twice.
     */
    private static final Pattern SIZE_PATTERN = Pattern.compile("w\\d{2,4}(h\\d{2,4})?(l\\d{1,3})?(t\\d{1,3})?q\\d{1,3}(z1)?ndr\\.\\w+");
    /**
     * The cached bucketed width; 0 means it has not yet been computed.
     */
    private static float screenWidth = 0;

    public static void initSizes() {
        screenWidth = getScreenWidth();
        fullWidth = (int) (screenWidth / 1);
        thirdWidth = (int) (screenWidth / 3);
        quarterWidth = (int) (screenWidth / 4);
    }

    public static String getFullWidthUrl(String url) {
        return getUrlForSize(url, (int) (getScreenWidth() / 1), 0);
    }

    public static String getQuarterWidthUrl(String url) {
        return getUrlForSize(url, (int) (getScreenWidth() / 4), 0);
    }

    public static String getFifthWidthUrl(String url) {
        return getUrlForSize(url, (int) (getScreenWidth() / 5), 0);
    }

    public static String getHalfSquareUrl(String url) {
        int width = (int) (screenWidth / 2);
        return buildSizedUrl(url, width, width * 3 / 4, 75);
    }

    public static String getHalfTallUrl(String url) {
        int width = (int) (screenWidth / 2);
        return buildSizedUrl(url, width, width * 3 / 2, 75);
    }

    public static String getHalfShortUrl(String url) {
        int width = (int) (screenWidth / 2);
        return buildSizedUrl(url, width, width * 2 / 3, 75);
    }

    public static String getSquareUrl(String url) {
        int width = (int) (screenWidth / 2);
        return buildSizedUrl(url, width, width, 75);
    }

    public static String getQuarterSquareUrl(String url) {
        int width = (int) (screenWidth / 4);
        return buildSizedUrl(url, width, width * 3 / 4, 75);
    }

    public static String getUrlForScreenWidth(String url, int height) {
        return getUrlForSize(url, (int) (getScreenWidth() / 1), height);
    }

    public static String getUrlForThirdWidth(String url, int height) {
        return getUrlForSize(url, (int) (getScreenWidth() / 3), height);
    }

    public static String getUrlForQuarterWidth(String url, int height) {
        return getUrlForSize(url, (int) (getScreenWidth() / 4), height);
    }

    public static String getUrlForSize(String url, int width, int height) {
        return buildSizedUrl(url, width, height, 75);
    }

    /**
     * Picks the first bucket that the pixel width strictly exceeds, so 1080 itself falls to 720,
     * as does 800; anything up to 320 gives 240. The result is cached, so later config changes are
     * not seen.
     */
    private static float getScreenWidth() {
        if (screenWidth > 0) {
            return screenWidth;
        }

        float width = ArticleManager.getInstance().getConfig().getWidthPixels();

        if (width > 1080) {
            screenWidth = 1080;
        } else if (width > 720) {
            screenWidth = 720;
        } else if (width > 640) {
            screenWidth = 640;
        } else if (width > 540) {
            screenWidth = 540;
        } else if (width > 480) {
            screenWidth = 480;
        } else if (width > 320) {
            screenWidth = 320;
        } else {
            screenWidth = 240;
        }
        return screenWidth;
    }

    /**
     * Empty URLs give "", and URLs without l.sinaimg.cn or ending in "/" come back unchanged. With
     * a height the token is w{width}h{height}l50t50q{quality}z1ndr, and without one it is
     * w{width}q{quality}ndr. A name starting with "original" has that word replaced, so
     * ".../original.jpg" at 720 wide with no height becomes ".../w720q75ndr.jpg"; other names get
     * "/", the token and the URL's extension appended.
     */
    private static String buildSizedUrl(String url, int width, int height, int quality) {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(!url.contains("l.sinaimg.cn")){
            return url;
        }
        String sizedUrl = url;
        int start = sizedUrl.lastIndexOf("/");
        if (-1 != start && start < sizedUrl.length() - 1) {
            start++;
            String fileName = sizedUrl.substring(start);
            Matcher m = SIZE_PATTERN.matcher(fileName);
            if (m.matches()) {
                return sizedUrl;
            }
            String sizeFormat;
            if (height > 0) {
                sizeFormat = String.format(Locale.US, "w%dh%dl%dt%dq%dz1ndr", width, height, 50, 50, quality);
            } else {
                sizeFormat = String.format(Locale.US, "w%dq%dndr", width, quality);
            }

            if (fileName.startsWith("original")) {
                sizedUrl = sizedUrl.substring(0, start) + fileName.replace("original", sizeFormat);
            } else {
                sizedUrl = sizedUrl + "/" + sizeFormat + getExtension(sizedUrl);
            }
        }
        return sizedUrl;
    }

    /**
     * Takes everything from the last dot anywhere in the URL, dot included, or "" when there is
     * none.
     */
    public static String getExtension(String url) {
        String extention = "";
        if (TextUtils.isEmpty(url)) {
            return extention;
        }

        int index = url.lastIndexOf(".");
        if (-1 != index) {
            extention = url.substring(index);
        }
        return extention;
    }

    public static boolean isGifUrl(String url) {
        return ".gif".equalsIgnoreCase(getExtension(url));
    }
}
