/*
 * Maps each ImageSourceType onto the AppUtils.PIC_TYPE constant of the same name; valueOf throws
 * IllegalArgumentException when that constant is missing.
 */
package cn.com.galvevio.sports.utils;

import android.widget.ImageView;

/**
 * Loads a picture with the placeholder of its kind (see AppUtils.loadPicture).
 */
public class ImageLoaderUtils {

    public enum ImageSourceType {
        KANDIAN_AUTHOR
    }

    public static void loadImage(String url, ImageView view, ImageSourceType type) {
        AppUtils.loadPicture(url, view, AppUtils.PIC_TYPE.valueOf(type.name()));
    }
}
