// Stand-in for the player SDK's plug-in update client (its update server can't be had): the
// plug-in that ships in the app is the only one, so asking for plug-in info finds no update.
package com.sina.sinavideo.sdk;

public class PluginDownloadManager {

    /** How a new plug-in would be taken in: at once, or once no player is playing. */
    public enum UpdateModel {
        Force, Soft
    }

    private static final PluginDownloadManager sInstance = new PluginDownloadManager();

    public static PluginDownloadManager getInstance() {
        return sInstance;
    }

    public void downloadPluginInfo(String appName) {
    }
}
