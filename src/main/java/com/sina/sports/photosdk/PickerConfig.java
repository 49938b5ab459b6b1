/*
 * Immutable settings for the photo SDK, built with the nested Builder. They hold the context and
 * image loader; both stay null if their setter is never called.
 */
package com.sina.sports.photosdk;

import android.content.Context;

public class PickerConfig {
    private Context context;

    public Context getContext() {
        return context;
    }

    private ImageLoader imageLoader;

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * The Builder's fields are copied once, so changing the Builder afterwards does not affect
     * this config.
     */
    private PickerConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        context = builder.context;
        int option = builder.option;
    }

    public static class Builder {
        private int option;
        private ImageLoader imageLoader;
        private Context context;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public PickerConfig build() {
            return new PickerConfig(this);
        }
    }
}
