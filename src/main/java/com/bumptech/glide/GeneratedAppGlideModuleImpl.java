/*
 * Connects Glide to the app's MyAppGlideModule. The constructor builds the module, and
 * applyOptions, registerComponents and isManifestParsingEnabled each forward to it unchanged.
 * getExcludedModuleClasses returns an empty set, so no module is excluded.
 * getRequestManagerFactory makes every request manager an AppRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.glide.AppRequestManager;
import cn.com.galvevio.sports.glide.MyAppGlideModule;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * The glue that Glide's annotation processor makes for the app's @GlideModule: Glide loads it by
 * name, applies MyAppGlideModule through it and gets its request managers (AppRequestManager)
 * from it.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final MyAppGlideModule appGlideModule;

    /**
     * The context is not used; one module instance is built per glue instance and kept in the
     * final field.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // The module alone decides whether Glide also reads modules declared in the manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Every request manager Glide builds, for any lifecycle, is an AppRequestManager
                // given the same four arguments.
                return new AppRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
