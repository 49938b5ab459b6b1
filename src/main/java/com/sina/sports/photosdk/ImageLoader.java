/*
 * Pluggable image loading that the picker configuration carries, so the picker does not depend on
 * one library.
 */
package com.sina.sports.photosdk;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    /**
     * 用特定宽和高加载大图
     */
    void loadImageResized(ImageView imageView, Uri resource, int resizeX, int resizeY);

    ImageView newCroppedImageView(Context context);

    void loadImage(ImageView imageView, Uri resource);

    ImageView newImageView(Context context);
}
