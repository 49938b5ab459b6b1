/*
 * Declares the image operations GlideImageLoader implements: loads into a view or target, blocking
 * and async bitmap or file loads, GIF loads, cache clearing, pausing and resuming requests per
 * context, and access to the loader's context.
 */
package com.sina.wbsupergroup.ext_image_lib;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.wbsupergroup.expose.image.SimpleTarget;

import java.io.File;

public interface ILoader {

    void loadIntoView(ImageConfig imageConfig);

    void loadWithTarget(ImageConfig imageConfig, final SimpleTarget target);

    void loadBitmapAsync(ImageConfig imageConfig);

    Bitmap loadBitmapSync(ImageConfig imageConfig);

    void loadGifDrawable(ImageConfig imageConfig, final SimpleTarget target);

    File downLoadSync(ImageConfig imageConfig);

    void downloadAsync(ImageConfig imageConfig);

    void clearMomory();

    void clearDiskCache();

    void pause(Context context);

    void resume(Context context);

    Context getContext();
}
