/*
 * Builds a fresh map of client facts (os, os_version, device) on each call. The device value joins
 * manufacturer and model with a space, and the HashMap keeps no key order.
 */
package com.sina.weibo.player.strategy;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * What the player tells the strategy service about the client: system and device.
 */
public class VideoStrategyUtils {
    public static Map<String, String> createClientInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("os", "android");
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        return info;
    }
}
