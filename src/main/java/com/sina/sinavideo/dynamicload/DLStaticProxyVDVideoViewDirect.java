/*
 * Builds the plug-in's player view as an IVDVideoView for the SDK's player wrappers.
 */
package com.sina.sinavideo.dynamicload;

import android.content.Context;

import com.sina.sinavideo.coreplayer.IVDVideoView;

/**
 * Makes the plug-in's player view for a VDVideoView or VDAudioPlayer.
 */
public class DLStaticProxyVDVideoViewDirect extends DLStaticProxyBase {
    @Override
    protected String getTargetClassName() {
        return "com.sina.sinavideo.coreplayer.plural.VDVideoView";
    }

    @Override
    public IVDVideoView createRemoteInstance(Context context) {
        if (mPluginPackage == null) {
            return null;
        }
        // Skips the base reflection and delegates to DLProxyPluralVDVideoView, chosen by the
        // context and the plug-in package name.
        return DLProxyPluralVDVideoView.getInstance(context, mPluginPackage.packageName).createRemoteInstance(context);
    }
}
