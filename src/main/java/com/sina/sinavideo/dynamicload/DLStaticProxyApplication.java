/*
 * Reaches the plug-in's application object through its static getInstance rather than through a
 * constructor.
 */
package com.sina.sinavideo.dynamicload;

import com.sina.sinavideo.coreplayer.IVDApplication;

/**
 * Gives the plug-in's application object (its process-wide singleton), the core of VDApplication.
 */
public class DLStaticProxyApplication extends DLStaticProxyBase {
    @Override
    protected String getTargetClassName() {
        return "com.sina.sinavideo.coreplayer.CoreApplication";
    }

    /**
     * Null when the plug-in is not attached or its application cannot be had.
     */
    public IVDApplication createRemoteInstance() {
        if (mPluginPackage == null) {
            return null;
        }
        try {
            // Calls the target's static getInstance with a null receiver. A missing method, a
            // failed call, or a result that is not an IVDApplication all end here as null. The
            // inherited createRemoteInstance(Context) still exists and would look for a Context
            // constructor instead.
            return (IVDApplication) loadTargetClass().getMethod("getInstance").invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
