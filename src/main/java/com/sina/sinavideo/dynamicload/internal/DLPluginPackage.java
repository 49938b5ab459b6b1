/*
 * An immutable record of one plug-in's name, class loader, assets and resources, which proxies
 * read to find and build its classes.
 */
package com.sina.sinavideo.dynamicload.internal;

import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * A loaded plug-in: its package name, the class loader its classes come from, and its resources.
 */
public class DLPluginPackage {
    public final String packageName;
    public final ClassLoader classLoader;
    public final AssetManager assetManager;
    public final Resources resources;

    public DLPluginPackage(String packageName, ClassLoader classLoader, AssetManager assetManager, Resources resources) {
        this.packageName = packageName;
        this.classLoader = classLoader;
        this.assetManager = assetManager;
        this.resources = resources;
    }
}
