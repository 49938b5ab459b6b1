/*
 * Names the plug-in's media cache class so the base class can build it through its Context
 * constructor.
 */
package com.sina.sinavideo.dynamicload;

/**
 * Makes the plug-in's media cache (the pre-download server behind VDApplication.getVideoPreDl).
 */
public class DLStaticProxyVDVideoLQMediaCache extends DLStaticProxyBase {
    @Override
    protected String getTargetClassName() {
        return "com.sina.sinavideo.coreplayer.lqplayer.LQMediaCache";
    }
}
