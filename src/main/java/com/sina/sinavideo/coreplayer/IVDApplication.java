/*
 * Takes the host's settings one setter at a time and reads back the context and the player SDK
 * version. dump lets an implementation add what it knows of itself to a VDInstanceInfo.
 */
package com.sina.sinavideo.coreplayer;

import android.content.Context;

import com.sina.sinavideo.sdk.data.VDInstanceInfo;

/**
 * The plug-in's application object, to which VDApplication hands its settings.
 */
public interface IVDApplication {
    void setContext(Context context);

    Context getContext();

    String getPlayerSDKVersion();

    /** Fills the log dump with what the plug-in knows of itself; it adds nothing by default. */
    default VDInstanceInfo dump(VDInstanceInfo info) {
        return info;
    }

    void setDebug(boolean isDebug);

    void setDeviceID(String deviceID);

    void setWeiboID(String weiboID);

    /**
     * The level is an Integer, so a caller can pass null.
     */
    void setLogLevel(Integer logLevel);

    void probeStreamURL(String[] urls);
}
