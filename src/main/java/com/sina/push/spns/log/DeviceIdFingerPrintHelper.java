/*
 * Static pass-through to PushServiceHelper's device info; the private constructor blocks
 * instances.
 */
package com.sina.push.spns.log;

import com.sina.push.spns.utils.PushServiceHelper;

public class DeviceIdFingerPrintHelper {

    private DeviceIdFingerPrintHelper() {
    }

    public static DeviceInfo getDeviceInfo() {
        return PushServiceHelper.getDeviceInfo();
    }
}
