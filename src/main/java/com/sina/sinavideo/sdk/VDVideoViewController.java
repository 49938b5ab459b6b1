/*
 * Keeps one controller per Context in a static weak-keyed map, so code holding only a Context can
 * reach the player view registered for that screen. Through that view it pauses, resumes or reads
 * the current video. An entry vanishes once its Context is garbage-collected, or earlier through
 * uninstall, which also releases the view. Every query and control method tolerates a missing view
 * by returning false or null, or doing nothing.
 */
package com.sina.sinavideo.sdk;

import android.content.Context;

import com.sina.sinavideo.coreplayer.IVDVideoView;
import com.sina.sinavideo.sdk.data.VDPlayerInfo;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One per screen (context): the player view playing there and the listeners set on it. Widgets
 * and screens that hold only a context reach the player through it.
 */
public class VDVideoViewController {
    /**
     * WeakHashMap is not synchronized itself, so every access goes through the class lock: the
     * static synchronized methods and the block in uninstall.
     */
    private static final Map<Context, VDVideoViewController> sInstances = new WeakHashMap<Context, VDVideoViewController>();

    private final VDVideoExtListeners mExtListener = new VDVideoExtListeners();
    private IVDVideoView mVideoView;
    /**
     * Starts at 1; only setVRInterRactive changes it.
     */
    private int mVRInterRactiveMode = 1;

    /**
     * Created lazily on first lookup, so repeated calls with the same Context get the same
     * instance while its entry stays in the map.
     */
    public static synchronized VDVideoViewController getInstance(Context context) {
        VDVideoViewController controller = sInstances.get(context);
        if (controller == null) {
            controller = new VDVideoViewController();
            sInstances.put(context, controller);
        }
        return controller;
    }

    public static synchronized Collection<VDVideoViewController> getAllInstance() {
        // A snapshot copy, so callers can iterate while other threads add or remove controllers.
        return new ArrayList<VDVideoViewController>(sInstances.values());
    }

    /** The player view of this screen; a player view sets itself when made and clears itself when released. */
    public void setVideoView(IVDVideoView videoView) {
        mVideoView = videoView;
    }

    public IVDVideoView getVideoView() {
        return mVideoView;
    }

    public VDVideoExtListeners getExtListener() {
        return mExtListener;
    }

    public boolean getIsPlaying() {
        return mVideoView != null && mVideoView.getIsPlaying();
    }

    public VDVideoInfo getCurrentVideo() {
        // Null when there is no view, no list, or mIndex is outside the list.
        VDVideoListInfo list = mVideoView != null ? mVideoView.getListInfo() : null;
        return list != null ? list.getCurrInfo() : null;
    }

    public VDPlayerInfo getPlayerInfo() {
        return mVideoView != null ? mVideoView.getPlayerInfo() : null;
    }

    public void pause() {
        if (mVideoView != null)
            mVideoView.pause();
    }

    public void resume() {
        if (mVideoView != null)
            mVideoView.resume();
    }

    /** 1 or 2, as the VR button toggles it (the 360 view's touch or gyro mode). */
    public void setVRInterRactive(int mode) {
        mVRInterRactiveMode = mode;
    }

    /**
     * Releases the player view and forgets this controller, before the plug-in is reloaded.
     */
    public void uninstall() {
        if (mVideoView != null) {
            // Releases the view and then drops it, so later pause, resume and query calls do
            // nothing until a new view is set.
            mVideoView.release(false);
            mVideoView = null;
        }
        synchronized (VDVideoViewController.class) {
            // Removing through values() drops the entry whose value is this controller, whatever
            // its key. A later getInstance for that Context then creates a fresh controller.
            sInstances.values().remove(this);
        }
    }
}
