/*
 * Maps the device manufacturer from Build.MANUFACTURER to one of three ROM types.
 */
package com.sina.push_sdk;

import android.os.Build;

public class OSUtils {
    public enum ROM_TYPE {
        MIUI_ROM,
        EMUI_ROM,
        OTHER_ROM
    }
    /**
     * Upper-casing makes the match case-insensitive, so "Xiaomi" or "xiaomi" both give MIUI_ROM. A
     * null manufacturer, any other value, or an exception all leave the default OTHER_ROM.
     */
    public static ROM_TYPE getRomType() {
        ROM_TYPE rt = ROM_TYPE.OTHER_ROM;
        String sysType = null;
        try {
            sysType = Build.MANUFACTURER;
            if (sysType != null) {
                sysType = sysType.toUpperCase();
                switch (sysType) {
                    case "HUAWEI":
                        rt = ROM_TYPE.EMUI_ROM;
                        break;
                    case "XIAOMI":
                        rt = ROM_TYPE.MIUI_ROM;
                        break;
                    default:
                        rt = ROM_TYPE.OTHER_ROM;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rt;
    }
}
