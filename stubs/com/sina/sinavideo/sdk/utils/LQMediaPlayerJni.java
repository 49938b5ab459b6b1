// Stand-in for the native LQ player library's Java binding (a .so that no registry serves): keeps
// the host package name that the native player would use for its files.
package com.sina.sinavideo.sdk.utils;

public class LQMediaPlayerJni {
    private static String sPackageName;

    public static void setPackageName(String packageName) {
        sPackageName = packageName;
    }
}
