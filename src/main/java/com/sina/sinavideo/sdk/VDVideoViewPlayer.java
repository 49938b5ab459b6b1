/*
 * Hosts a player view that is loaded from a plugin, and forwards player calls to it. install gets
 * the DLStaticProxyVDVideoViewDirect proxy from PluginManager, creates the remote player in the
 * stored context, and adds that player's root view as a child of this container. uninstall
 * releases the player, removes it and drops the reference. Between those calls, each player method
 * checks core for null and does nothing or returns a default while no player is installed, so
 * callers may use them before the plugin is ready.
 */
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.sina.sinavideo.coreplayer.IVDVideoView;
import com.sina.sinavideo.dynamicload.DLProxyBaseContainer;
import com.sina.sinavideo.dynamicload.DLStaticProxyVDVideoViewDirect;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;


public class VDVideoViewPlayer extends DLProxyBaseContainer<DLStaticProxyVDVideoViewDirect> {

    private final String TAG = "VDVideoView";

    public VDVideoViewPlayer(Context context) {
        super(context);
    }

    /**
     * Gets the isPlaying.
     * 
     * @return the isPlaying
     */
    public boolean getIsPlaying() {
        // Reports not playing while no plugin player is installed.
        if (core == null)
            return false;
        return core.getIsPlaying();
    }

    public VDVideoListInfo getListInfo() {
        // With no core, a new list object is returned instead of null, so callers can use the
        // result without a null check.
        if (core == null)
            return new VDVideoListInfo();
        return core.getListInfo();
    }

    public int getPlayerStatus() {
        if (core != null)
            return core.getPlayerStatus();
        // 0 is the status reported while no core is installed.
        return 0;
    }

    public boolean getReadyPlugin() {
        // Reads the plugin-ready flag from PluginManager, whether or not this container has
        // installed a core.
        return PluginManager.getIsPluginReady();
    }

    /**
     * @see com.sina.sinavideo.dynamicload.DLProxyBaseContainer#getStaticProxyClass()
     */
    @Override
    protected Class<DLStaticProxyVDVideoViewDirect> getStaticProxyClass() {
        // Tells the base container which proxy type this container is bound to.
        return DLStaticProxyVDVideoViewDirect.class;
    }

    public void init() {
        if (core != null)
            core.init();
    }

    @Override
    public void install() {
        DLStaticProxyVDVideoViewDirect proxy;
        // The context is held weakly, and if it has been collected install returns without
        // touching core.
        Context context = mContextReference.get();
        if (context == null) {
            return;
        }
        PluginManager pluginManager = PluginManager.getInstance(context);
        proxy = pluginManager.getDLStaticProxy(DLStaticProxyVDVideoViewDirect.class);

        // If the plugin offers no proxy, core stays null and every forwarding method stays a
        // no-op.
        if (proxy != null) {
            core = proxy.createRemoteInstance(context);
            // The remote player's root view becomes a child of this container, which is what makes
            // the player visible here.
            addView(core.getRootView());
        }
    }

    public void onPause() {
        if (core != null)
            core.onPause();
    }

    public void onResume() {
        if (core != null)
            core.onResume();
    }

    public void onStart() {
        if (core != null)
            core.onStart();
    }

    public void onStartWithVideoResume() {
        if (core != null)
            core.onStartWithVideoResume();
    }

    public void onStop() {
        if (core != null)
            core.onStop();
    }

    public void open(Context context, VDVideoListInfo listInfo) {
        if (core != null)
            core.open(context, listInfo);
    }

    public void play(int index) {
        if (core != null) {
            core.play(index);
        }
    }

    public void release(boolean finalRelease) {
        if (core != null)
            core.release(finalRelease);
    }

    public void setCompletionListener(VDVideoExtListeners.OnVDVideoCompletionListener listener) {
        if (core != null) {
            core.setCompletionListener(listener);
        }
    }

    public void setErrorListener(VDVideoExtListeners.OnVDVideoErrorListener listener) {
        if (core != null) {
            core.setErrorListener(listener);
        }
    }

    public void setFloatWindow(boolean isFloatWindow) {
        if (core != null)
            core.setFloatWindow(isFloatWindow);
    }

    public void setInfoListener(VDVideoExtListeners.OnVDVideoInfoListener listener) {
        if (core != null)
            core.setInfoListener(listener);
    }

    public void setLiveRtmpMode(boolean isliverlt) {
        if (core != null)
            core.setLiveRtmpMode(isliverlt);
    }

    public void setMute(boolean isMute) {
        if (core != null)
            core.setMute(isMute);
    }

    public void setPreparedListener(VDVideoExtListeners.OnVDVideoPreparedListener listener) {
        if (core != null) {
            core.setPreparedListener(listener);
        }
    }

    public void setVolume(float arg0, float arg1) {
        if (core != null)
            core.setVolume(arg0, arg1);
    }

    public void stop() {
        if (core != null) {
            core.stop();
        }
    }

    @Override
    public void uninstall() {
        if (core != null) {
            // The non-final release comes before the view is detached, so the player stops before
            // it leaves the hierarchy.
            core.release(false);
            this.removeView((View) core);
            // Clearing core puts the container back in its pre-install state, so a later install
            // can attach a fresh player.
            core = null;
        }
    }

    /**
     * Remote player instance. It is null until install succeeds and again after uninstall.
     */
    protected IVDVideoView core;

    public VDVideoViewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open(Context context, VDVideoInfo videoInfo) {
        if (core != null)
            core.open(context, videoInfo);
    }

    public VDVideoViewPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected TypedArray obtainStyledAttributes(AttributeSet attrs) {
        // Returns null for any attribute set, so this container takes nothing from styled
        // attributes.
        return null;
    }
}
