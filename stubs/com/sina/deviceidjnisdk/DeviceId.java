/*
 * A single static native method, and this class loads no library for it.
 */
package com.sina.deviceidjnisdk;

import android.content.Context;

/**
 * Stand-in for the native device-id SDK (a JNI library that no registry serves). Its native
 * library is not part of this build, so a call fails with UnsatisfiedLinkError, as it does on a
 * device without the library; callers fall back to their own device id.
 */
public class DeviceId {

    public static native String getDeviceId(Context context);
}
