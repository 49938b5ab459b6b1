/*
 * Process-wide entry point for image work: getInstance lazily builds a single ImageLoader whose
 * ILoader is a GlideImageLoader on the context from Utils.getContext, and ImageConfig calls back
 * into getLoader to run each request. Cache clearing and pause or resume pass straight through to
 * that loader, while with and getImageConfig create a fresh ConfigBuilder or ImageConfig on every
 * call.
 */
package com.sina.wbsupergroup.ext_image_lib;

import android.content.Context;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.IImageConfig;
import com.sina.wbsupergroup.expose.image.IImageLoader;
import com.sina.wbsupergroup.expose.image.ProgressListener;
import com.sina.wbsupergroup.ext_image_lib.glide.progress.ProgressUrl;
import com.sina.wbsupergroup.ext_image_lib.glide.transformation.RoundedCornersTransformation;
import com.sina.wbsupergroup.ext_image_lib.transition.FeedBitmapTransition;
import com.sina.wbsupergroup.ext_image_lib.transition.OldFeedBitmapTransition;
import com.sina.wbsupergroup.feed.model.BitmapTransData;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;

/** 图片加载类的单例
 */
public class ImageLoader implements IImageLoader {
    private ILoader loader;
    private static ImageLoader sInstance;

    private ImageLoader(Context context) {
        loader = new GlideImageLoader(context);
    }

    private ImageLoader() {
        loader = new GlideImageLoader(Utils.getContext());
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check under the class lock keeps two racing first callers from both constructing
     * one.
     */
    public static ImageLoader getInstance() {
        if (null == sInstance) {
            synchronized (ImageLoader.class) {
                if (null == sInstance) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    public ILoader getLoader() {
        return loader;
    }

    @Override
    public IImageConfig getImageConfig(ConfigBuilder builder) {
        return new ImageConfig(builder);
    }

    @Override
    public void clearDiskCache() {
        loader.clearDiskCache();
    }

    @Override
    public void clearMomory() {
        loader.clearMomory();
    }

    @Override
    public void resumeRequests(Context context) {
        loader.resume(context);
    }

    @Override
    public void pauseRequests(Context context) {
        loader.pause(context);
    }

    @Override
    public ConfigBuilder with(Context context) {
        return new ConfigBuilder(context);
    }

    @Override
    public void trimMemory(int level) {
    }

    /**
     * Type 3 always gives rounded corners with a 6dp radius converted to pixels, whatever
     * transData is; types 1 and 2 need a BitmapTransData and pick the feed or old feed transition.
     * Any other type, or 1 or 2 without a BitmapTransData, returns null.
     */
    @Override
    public Object getBitmapTransition(Context context, Object transData, int type) {
        if (type == 3) {
            return new RoundedCornersTransformation(context, SizeUtils.dp2px(6.0F), 0);
        }
        if (transData instanceof BitmapTransData) {
            if (type == 1) {
                return new FeedBitmapTransition((BitmapTransData) transData);
            } else if (type == 2) {
                return new OldFeedBitmapTransition((BitmapTransData) transData);
            }
        }
        return null;
    }

    @Override
    public Object getProgressByUrl(String url, ProgressListener listener) {
        // Wraps the url and listener in a ProgressUrl, the model type ExtLoaderModule registers a
        // progress-reporting loader for.
        return new ProgressUrl(url, listener);
    }
}
