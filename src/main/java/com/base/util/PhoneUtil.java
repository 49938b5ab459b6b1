package com.base.util;

import android.content.Context;

/**
 * Device information under the names these callers use (DeviceUtil / DeviceInfo2).
 */
public class PhoneUtil extends DeviceUtil {

    /** Carrier of the SIM: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown. */
    public static int getCarrier(Context context) {
        return getCarrierType(context);
    }

    public static String getImei(Context context) {
        return getDeviceId(context);
    }
}
