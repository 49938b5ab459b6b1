/*
 * Forwards playback calls to a plug-in player view that is kept off every layout, and null-checks
 * each call.
 */
package com.sina.sinavideo.sdk;

import android.content.Context;

import com.sina.sinavideo.coreplayer.IVDVideoView;
import com.sina.sinavideo.dynamicload.DLStaticProxyVDVideoViewDirect;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

/**
 * A player with no view on screen, for audio streams: the plug-in's player view, kept off any
 * layout, driven through the same calls. Does nothing while the plug-in is not loaded.
 */
public class VDAudioPlayer {
    private IVDVideoView core;

    /**
     * The plug-in view is requested only once. If the plug-in was not loaded at that moment, core
     * stays null and every call below does nothing, even after the plug-in loads.
     */
    public VDAudioPlayer(Context context) {
        DLStaticProxyVDVideoViewDirect proxy = PluginManager.getInstance(context)
                .getDLStaticProxy(DLStaticProxyVDVideoViewDirect.class);
        if (proxy != null) {
            core = proxy.createRemoteInstance(context);
        }
    }

    public boolean getIsPlaying() {
        // False while there is no core.
        return core != null && core.getIsPlaying();
    }

    public void open(Context context, VDVideoListInfo listInfo) {
        if (core != null)
            core.open(context, listInfo);
    }

    public void play(int index) {
        if (core != null)
            core.play(index);
    }

    public void start() {
        // start is passed to the core as resume.
        if (core != null)
            core.resume();
    }

    public void pause() {
        if (core != null)
            core.pause();
    }

    public void stop() {
        if (core != null)
            core.stop();
    }

    public void release(boolean finalRelease) {
        if (core != null)
            core.release(finalRelease);
    }

    public void setCompletionListener(VDVideoExtListeners.OnVDVideoCompletionListener listener) {
        // Each listener goes straight to the core and is dropped when there is no core; nothing is
        // stored here to apply later.
        if (core != null)
            core.setCompletionListener(listener);
    }

    public void setErrorListener(VDVideoExtListeners.OnVDVideoErrorListener listener) {
        if (core != null)
            core.setErrorListener(listener);
    }

    public void setInfoListener(VDVideoExtListeners.OnVDVideoInfoListener listener) {
        if (core != null)
            core.setInfoListener(listener);
    }

    public void setPreparedListener(VDVideoExtListeners.OnVDVideoPreparedListener listener) {
        if (core != null)
            core.setPreparedListener(listener);
    }

    public void setOnProgressUpdateListener(VDVideoExtListeners.OnProgressUpdateListener listener) {
        if (core != null)
            core.setOnProgressUpdateListener(listener);
    }
}
