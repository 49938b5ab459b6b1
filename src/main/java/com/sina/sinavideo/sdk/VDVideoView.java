/*
 * Exposes player operations as a layout view. Each method checks the inherited core field and,
 * when it is set, passes its arguments straight to it. When core is null, the call is dropped
 * without error, and onVDKeyDown returns false. The view keeps no state of its own, so any
 * required order of calls is whatever core imposes.
 */
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.util.List;

/**
 * The player view the screens put in their layouts: VDVideoViewPlayer with the full-screen, key,
 * controller-bar, insert-ad and listener calls, each handed on to the plug-in's player view.
 */
public class VDVideoView extends VDVideoViewPlayer {

    /**
     * The three constructors mirror the Android View constructors, so the view can be created in
     * code or inflated from XML, with or without a default style.
     */
    public VDVideoView(Context context) {
        super(context);
    }

    public VDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VDVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hands the list index and start position to core unchanged; nothing is checked here.
     */
    public void play(int index, long position) {
        if (core != null)
            core.play(index, position);
    }

    public void setIsFullScreen(boolean isFullScreen) {
        if (core != null)
            core.setIsFullScreen(isFullScreen);
    }

    public void setVDVideoViewContainer(ViewGroup container) {
        if (core != null)
            core.setVDVideoViewContainer(container);
    }

    /**
     * Returns false when there is no core, so the caller's own key handling still runs; otherwise
     * core decides whether the key was consumed.
     */
    public boolean onVDKeyDown(int keyCode, KeyEvent event) {
        return core != null && core.onVDKeyDown(keyCode, event);
    }

    public void notifyShowControllerBar() {
        if (core != null)
            core.notifyShowControllerBar();
    }

    /**
     * Passes both the ad list and the video it belongs to. With no core, the list is not kept
     * anywhere, so it is lost.
     */
    public void refreshInsertADList(List<VDVideoInfo> ads, VDVideoInfo info) {
        if (core != null)
            core.refreshInsertADList(ads, info);
    }

    /**
     * A listener set while core is null is dropped and not stored for later, so it will never
     * fire; the same holds for every setter below.
     */
    public void setOnProgressUpdateListener(VDVideoExtListeners.OnProgressUpdateListener listener) {
        if (core != null)
            core.setOnProgressUpdateListener(listener);
    }

    public void setOnPlayPausedListener(VDVideoExtListeners.OnVDPlayPausedListener listener) {
        if (core != null)
            core.setOnPlayPausedListener(listener);
    }

    public void setOnShowHideControllerListener(VDVideoExtListeners.OnVDShowHideControllerListener listener) {
        if (core != null)
            core.setOnShowHideControllerListener(listener);
    }

    public void setPlaylistListener(VDVideoExtListeners.OnVDVideoPlaylistListener listener) {
        if (core != null)
            core.setPlaylistListener(listener);
    }

    public void setInsertADListener(VDVideoExtListeners.OnVDVideoInsertADListener listener) {
        if (core != null)
            core.setInsertADListener(listener);
    }

    public void setInsertADEndListener(VDVideoExtListeners.OnVDVideoInsertADEndListener listener) {
        if (core != null)
            core.setInsertADEndListener(listener);
    }

    public void setFrameADListener(VDVideoExtListeners.OnVDVideoFrameADListener listener) {
        if (core != null)
            core.setFrameADListener(listener);
    }
}
