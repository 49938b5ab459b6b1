/*
 * Stores one PickerConfig in a static instance on init and reads the loader from it, so init must
 * run before getImageLoader, and a later init replaces it.
 */
package com.sina.sports.photosdk;

/**
 * The picker's process-wide settings, given once by init (PhotoContext.init does it at start).
 */
public class PhotoSdk {

    private static final PhotoSdk INSTANCE = new PhotoSdk();

    private PickerConfig config;

    public static void init(PickerConfig config) {
        INSTANCE.config = config;
    }

    public static PhotoSdk getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return config.getImageLoader();
    }
}
