/*
 * Keeps hand-entered debug overrides under MODE_DEBUG; entries live only in memory until
 * saveDebugConfigsAsync writes the whole map on a background thread.
 */
package com.sina.wbsupergroup.abtest.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DebugDataEngine extends DataEngine {

    public DebugDataEngine(String uid, Context context) {
        super(uid, context);
        mMode = DataManager.MODE_DEBUG;
    }

    public void addDebugConfigs(String configName, String value) {

        // Ignored while no map exists, as before init.
        if (featureConfigs == null)
            return;
        featureConfigs.put(configName, value);
    }

    public void resetDebugConfigs() {
        // Replaces the map in memory only; the stored row keeps the old overrides until the next
        // save.
        featureConfigs = new ConcurrentHashMap<>();
    }

    public void saveDebugConfigsAsync() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                DataManager.saveConfigs(mContext, mUid, mMode, featureConfigs);
            }
        }.start();
    }
}
