/*
 * Exposes ImageSaver's insertToGallery under another name and passes the path, time and size
 * through unchanged.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;

/**
 * Adds saved pictures to the system gallery (see ImageSaver).
 */
public class MediaUtils extends ImageSaver {

    public static void insertImage(Context context, String path, long time, int width, int height) {
        insertToGallery(context, path, time, width, height);
    }
}
