/*
 * ImageLoader backed by Glide, loading through the application context that PhotoContext holds.
 * PhotoContext.init must therefore run first.
 */
package com.sina.sports.photosdk;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadImageResized(ImageView imageView, Uri resource, int width, int height) {
        // Using the application context ties the load to the app's lifecycle rather than the
        // view's screen.
        Glide.with(PhotoContext.getAppContext())
                .asBitmap()
                .load(resource)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(width, height)
                .dontAnimate()
                .into(imageView);
    }

    @Override
    public ImageView newCroppedImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void loadImage(ImageView imageView, Uri resource) {
        Glide.with(PhotoContext.getAppContext())
                .asBitmap()
                .load(resource)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .into(imageView);
    }

    @Override
    public ImageView newImageView(Context context) {
        return new ImageView(context);
    }
}
