/*
 * Base for factories that build one plug-in class by name through the attached package's class
 * loader. Subclasses name the class, and attach must come before any instance is made.
 */
package com.sina.sinavideo.dynamicload;

import android.content.Context;

import com.sina.sinavideo.dynamicload.internal.DLPluginPackage;

/**
 * Makes instances of one class of the plug-in, found by name through the plug-in's class loader,
 * so that the SDK does not link against the plug-in.
 */
public abstract class DLStaticProxyBase {
    /**
     * Null until attach is called; PluginManager attaches the loaded package right after it
     * creates a proxy.
     */
    protected DLPluginPackage mPluginPackage;

    public void attach(DLPluginPackage pluginPackage) {
        mPluginPackage = pluginPackage;
    }

    protected abstract String getTargetClassName();

    /**
     * Needs an attached package; callers check mPluginPackage first.
     */
    protected Class<?> loadTargetClass() throws ClassNotFoundException {
        return mPluginPackage.classLoader.loadClass(getTargetClassName());
    }

    /**
     * Null when the plug-in is not attached or lacks the class or its (Context) constructor.
     */
    public Object createRemoteInstance(Context context) {
        if (mPluginPackage == null) {
            return null;
        }
        try {
            // The target needs a public constructor that takes a Context. If that constructor
            // throws, the error arrives as an InvocationTargetException and also gives null.
            return loadTargetClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
