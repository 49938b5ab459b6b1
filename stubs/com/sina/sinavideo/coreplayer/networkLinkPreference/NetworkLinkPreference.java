// Java binding of the player's native network-link library (a .so that no registry serves). The
// library is not here, so each call raises UnsatisfiedLinkError, which every caller catches.
package com.sina.sinavideo.coreplayer.networkLinkPreference;

public class NetworkLinkPreference {
    public static native void setConfigString(String config);

    public static native void probeStreamURL(String[] urls);
}
