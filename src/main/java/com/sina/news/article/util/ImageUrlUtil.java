/*
 * Rewrites image URLs on the l.imgcdn.example host into sized thumbnail URLs. Empty, other-host
 * and already-thumbnailed URLs pass through as given. Widths come from the screen width, rounded
 * down to a standard bucket and cached in screenWidth. Some helpers call getScreenWidth, but
 * quarterCropUrl and the half-width helpers read the field directly, so they see 0 until
 * getScreenWidth or initSizes has run once.
 */
package com.sina.news.article.util;

import android.text.TextUtils;

import com.sina.news.article.ArticleSdk;

import java.util.Locale;
import java.util.regex.Pattern;

public class ImageUrlUtil {
    /**
     * Matches file names already in thumbnail form, such as the w...q...ndr names buildUrl
     * produces, so that a URL is never resized twice.
     */
    private static final Pattern SINA_THUMB_PATTERN = Pattern.compile("w\\d{2,4}(h\\d{2,4})?(l\\d{1,3})?(t\\d{1,3})?q\\d{1,3}(z1)?ndr\\.\\w+");
    /**
     * Cached bucket width; 0 means not computed yet.
     */
    private static float screenWidth = 0f;

    /**
     * Filled only by initSizes and 0 before it; ImageElementUrlUtil reads these as heights.
     */
    public static int fullWidth;
    public static int thirdWidth;
    public static int quarterWidth;

    public static String getExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int index = url.lastIndexOf(".");
        return -1 == index ? "" : url.substring(index);
    }

    public static boolean isGif(String url) {
        return ".gif".equalsIgnoreCase(getExtension(url));
    }

    public static String fullWidthUrl(String url, int desiredHeight) {
        return buildUrl(url, (int)(getScreenWidth() / 1f), desiredHeight, 75);
    }

    public static String thirdWidthUrl(String url, int desiredHeight) {
        return buildUrl(url, (int)(getScreenWidth() / 3f), desiredHeight, 75);
    }

    /**
     * Fixes the bucket and derives the full, third and quarter widths, for example 720, 240 and
     * 180.
     */
    public static void initSizes(){
        screenWidth=getScreenWidth();
        fullWidth= (int) (screenWidth / 1f);
        thirdWidth=(int) (screenWidth / 3f);
        quarterWidth= (int) (screenWidth / 4f);
    }

    public static String quarterWidthUrl(String url, int desiredHeight) {
        return buildUrl(url, (int)(getScreenWidth() / 4f), desiredHeight, 75);
    }

    public static String quarterCropUrl(String url) {
        // At a 720 bucket this is 180 by 135.
        int width = (int)(screenWidth / 4);
        return buildUrl(url, width, width * 3 / 4, 75);
    }

    public static String quarterWidthOriginalUrl(String url) {
        return buildUrl(url, (int)(getScreenWidth() / 4f), 0, 75);
    }

    public static String fifthWidthUrl(String url) {
        return buildUrl(url, (int)(getScreenWidth() / 5f), 0, 75);
    }

    public static String originalWidthUrl(String url) {
        return buildUrl(url, (int)(getScreenWidth() / 1f), 0, 75);
    }

    public static String halfWidthSquareUrl(String url) {
        int width = (int)(screenWidth / 2);
        // At a 720 bucket this is 360 by 240.
        return buildUrl(url, width, width * 2 / 3, 75);
    }

    public static String halfWidthTallUrl(String url) {
        int width = (int)(screenWidth / 2);
        // At a 720 bucket this is 360 by 540.
        return buildUrl(url, width, width * 3 / 2, 75);
    }

    public static String halfWidthCropUrl(String url) {
        int width = (int)(screenWidth / 2);
        // At a 720 bucket this is 360 by 270.
        return buildUrl(url, width, width * 3 / 4, 75);
    }

    public static String sizedUrl(String url, int width, int height) {
        return buildUrl(url, width, height, 75);
    }

    public static String squareUrl(String url) {
        int width = (int)(screenWidth / 2);
        // At a 720 bucket this is 360 by 360.
        return buildUrl(url, width, width, 75);
    }

    private static String buildUrl(String url, int mWidth, int mHeight, int mQuality) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("l.imgcdn.example")) {
            return url;
        }

        int index = url.lastIndexOf("/");
        // With no slash, or a slash as the last character, there is no file name to resize, so the
        // URL is returned as given.
        if (-1 == index || index >= url.length() - 1) {
            return url;
        }

        String fileName = url.substring(index + 1);
        if (SINA_THUMB_PATTERN.matcher(fileName).matches()) {
            return url;
        }

        int width = mWidth;
        int height = mHeight;
        int left = 50;
        int top = 50;

        String thumb;
        // A positive height selects the crop form with left and top 50 and z1; width 720, height
        // 540 and quality 75 give "w720h540l50t50q75z1ndr". A zero height gives "w720q75ndr".
        if (height > 0) {
            thumb = String.format(Locale.US, "w%dh%dl%dt%dq%dz1ndr", width, height, left, top, mQuality);
        } else {
            thumb = String.format(Locale.US, "w%dq%dndr", width, mQuality);
        }

        // An "original..." file name has that word swapped for the thumb and keeps its extension.
        // Any other name gets "/" + thumb + the extension appended, so ".../a.jpg" becomes
        // ".../a.jpg/w720q75ndr.jpg".
        if (fileName.startsWith("original")) {
            fileName = fileName.replace("original", thumb);
            url = url.substring(0, index + 1) + fileName;
        } else {
            url = url + "/" + thumb + getExtension(url);
        }
        return url;
    }

    private static float getScreenWidth() {
        if (screenWidth > 0f) {
            return screenWidth;
        }

        float width = ArticleSdk.getInstance().getConfig().getScreenWidth();
        // Rounds down to the nearest listed size: 1440 becomes 1080, 1000 becomes 720, and 300
        // becomes 240. The result is cached, so later config changes are not picked up.
        if (width > 1080f) {
            screenWidth = 1080f;
        } else if (width > 720f) {
            screenWidth = 720f;
        } else if (width > 640f) {
            screenWidth = 640f;
        } else if (width > 540f) {
            screenWidth = 540f;
        } else if (width > 480f) {
            screenWidth = 480f;
        } else if (width > 320f) {
            screenWidth = 320f;
        } else {
            screenWidth = 240f;
        }
        return screenWidth;
    }
}
