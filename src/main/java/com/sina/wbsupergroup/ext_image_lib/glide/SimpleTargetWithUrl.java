/*
 * Glide target base that remembers a key given at construction and passes it along with every
 * ready resource, so a subclass can tell which request delivered it.
 */
package com.sina.wbsupergroup.ext_image_lib.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide图片加载Target，用于响应三方资源响应的回调，具体参见{@link SimpleTarget}
 */

public abstract class SimpleTargetWithUrl<Z> extends SimpleTarget<Z> {

    Object key;

    /**
     * Without explicit sizes, Glide's SimpleTarget requests the original image size.
     */
    public SimpleTargetWithUrl(Object key) {
        this.key = key;
    }

    public SimpleTargetWithUrl(String key, int width, int height) {
        super(width, height);
        this.key = key;
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> glideAnimation) {
        // Forwards to the three-argument form, adding the stored key.
        onResourceReady(resource, key, glideAnimation);
    }

    public abstract void onResourceReady(@NonNull Z resource, Object key, @Nullable Transition<? super Z> glideAnimation);
}
