/*
 * Application subclass that configures the photo SDK at process start with a Glide loader.
 */
package com.sina.sports.photosdk;

import android.app.Application;

public class PickerApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();

        PickerConfig.Builder builder = new PickerConfig.Builder();
        builder.context(this);
        builder.imageLoader(new GlideImageLoader());
        PickerConfig config = builder.build();
        PhotoSdk.init(config);
    }
}
