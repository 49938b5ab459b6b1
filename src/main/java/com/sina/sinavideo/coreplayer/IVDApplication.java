package com.sina.sinavideo.coreplayer;

import android.content.Context;

/**
 * The plug-in's application object, to which VDApplication hands its settings.
 */
public interface IVDApplication {
    void setContext(Context context);

    void setDebug(boolean isDebug);

    void setDeviceID(String deviceID);

    void setWeiboID(String weiboID);

    void setLogLevel(Integer logLevel);

    void probeStreamURL(String[] urls);
}
