/*
 * Glide library module, found through the @GlideModule annotation, that plugs progress reporting
 * into image fetching.
 */
package com.sina.wbsupergroup.ext_image_lib.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;
import com.sina.wbsupergroup.ext_image_lib.glide.progress.ProgressModelLoader;
import com.sina.wbsupergroup.ext_image_lib.glide.progress.ProgressUrl;

import java.io.InputStream;

@GlideModule
public final class ExtLoaderModule extends LibraryGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // prepend puts this factory ahead of existing loaders, so a ProgressUrl model is fetched
        // as an InputStream through ProgressModelLoader.
        registry.prepend(ProgressUrl.class, InputStream.class, new ProgressModelLoader.Factory());
    }
}
