/*
 * Configures the app's Glide setup: one OkHttpClient created at registration serves every URL
 * load, and ImageUrlKey models get their own stream loader.
 */
package cn.com.galvevio.sports.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.image.fetch.ImageUrlKey;
import cn.com.galvevio.sports.image.fetch.ProgressModelLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    /**
     * Builder defaults stay unchanged, since no options are set here.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

    }

    /**
     * replace removes the default GlideUrl loaders, so every URL load goes through an OkHttp client.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // 使用okhttp进行请求
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(new OkHttpClient()));
        // prepend places this factory ahead of any loader already registered for ImageUrlKey, so
        // it is tried first.
        registry.prepend(ImageUrlKey.class, InputStream.class, new ProgressModelLoader.ProgressModelLoaderFactory());
    }

}
