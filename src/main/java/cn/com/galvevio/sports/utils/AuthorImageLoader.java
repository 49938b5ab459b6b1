/*
 * Forwards everything to AppUtils. Both load methods draw a circle-cropped image with defRes as
 * the fallback, so loadImage and loadCircleImage behave the same.
 */
package cn.com.galvevio.sports.utils;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * Author avatars and the back behaviour of the launch pages (see AppUtils).
 */
public class AuthorImageLoader {

    public static void loadImage(ImageView imageView, String url, @DrawableRes int defRes) {
        AppUtils.loadCircleImage(imageView, url, defRes);
    }

    public static void loadCircleImage(ImageView imageView, String url, @DrawableRes int defRes) {
        AppUtils.loadCircleImage(imageView, url, defRes);
    }

    /**
     * The answer comes entirely from AppUtils; this class adds no logic.
     */
    public static boolean shouldOpenMainOnBack() {
        return AppUtils.shouldOpenMainOnBack();
    }
}
