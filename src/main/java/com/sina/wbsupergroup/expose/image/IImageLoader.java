/*
 * Serves as the image loading entry point: it creates builders, turns them into runnable configs,
 * and manages caches, request pausing and memory trimming.
 */
package com.sina.wbsupergroup.expose.image;

import android.content.Context;

public interface IImageLoader {
    /**
     * Values for the type argument of getBitmapTransition.
     */
    int TRANSITION_TYPE_FEED = 1;
    int TRANSITION_TYPE_FEED_OLD = 2;
    int TRANSITION_TYPE_ROUNDCORNER = 3;

    ConfigBuilder with(Context context);

    IImageConfig getImageConfig(ConfigBuilder builder);

    Object getProgressByUrl(String url, ProgressListener listener);

    void clearMomory();

    void clearDiskCache();

    void pauseRequests(Context context);

    void resumeRequests(Context context);

    void trimMemory(int level);

    Object getBitmapTransition(final Context context, final Object object, final int type);
}
