/*
 * A process-wide singleton, created lazily with double-checked locking. The loader stays null
 * until setImageLoader is called, so getImageLoader returns null before that.
 */
package com.sina.wbsupergroup.expose.image;

/**
 * Holds the image loader the host app hands in through its component manager (SuperGroupSDK.init).
 */
public class ImageLoaderHelper {
    /**
     * volatile, so a thread passing the unlocked first check never sees a half-built instance.
     */
    private static volatile ImageLoaderHelper sInstance;

    private IImageLoader mImageLoader;

    private ImageLoaderHelper() {
    }

    public static ImageLoaderHelper getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoaderHelper();
                }
            }
        }
        return sInstance;
    }

    public void setImageLoader(IImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public IImageLoader getImageLoader() {
        return mImageLoader;
    }
}
