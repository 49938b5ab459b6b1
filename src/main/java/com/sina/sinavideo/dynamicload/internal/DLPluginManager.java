/*
 * Resolves a plug-in package name to a DLPluginPackage, building it once from this app's own class
 * loader, assets and resources.
 */
package com.sina.sinavideo.dynamicload.internal;

import android.content.Context;

/**
 * Finds the player plug-in by package name. The plug-in ships inside the app, so its package is
 * the app's own class loader and resources; no other package is known.
 */
public class DLPluginManager {
    public static final String BUNDLED_PLUGIN = "com.sina.sinavideo.coreplayer";

    private static DLPluginManager sInstance;
    private final Context mContext;
    private DLPluginPackage mBundled;

    private DLPluginManager(Context context) {
        // Prefers the application context, which outlives any activity passed in; the given
        // context is the fallback when there is none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context wins, and contexts from later calls are ignored.
     */
    public static synchronized DLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLPluginManager(context);
        }
        return sInstance;
    }

    public synchronized DLPluginPackage getPackage(String packageName) {
        // Any other name gives null, which PluginManager records as NotReady.
        if (!BUNDLED_PLUGIN.equals(packageName)) {
            return null;
        }
        if (mBundled == null) {
            // Built once and reused, so every proxy sees the same package object.
            mBundled = new DLPluginPackage(packageName, mContext.getClassLoader(), mContext.getAssets(), mContext.getResources());
        }
        return mBundled;
    }
}
