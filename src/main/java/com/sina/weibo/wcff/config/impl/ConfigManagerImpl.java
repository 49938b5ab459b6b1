/*
 * Hands out one shared config per type number. It builds each config from the app context the
 * first time it is asked for and keeps it in a SparseArray keyed by type.
 */
package com.sina.weibo.wcff.config.impl;

import android.util.SparseArray;

import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.IConfig;

/**
 * Makes each config on first request and keeps it.
 */
public class ConfigManagerImpl implements ConfigManager {
    private final AppContext mAppContext;
    private final SparseArray<IConfig> mConfigs = new SparseArray<IConfig>();

    public ConfigManagerImpl(AppContext appContext) {
        mAppContext = appContext;
    }

    /**
     * Null for an unknown type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T extends IConfig> T getConfig(int type) {
        // The lock covers both lookup and creation, so concurrent first calls for one type build a
        // single instance.
        IConfig config = mConfigs.get(type);
        if (config == null) {
            config = createConfig(type);
            // Unknown types are not stored, so each later call runs createConfig again and gets
            // null again.
            if (config != null) {
                mConfigs.put(type, config);
            }
        }
        // The cast is unchecked: if the caller's T does not match the built class, the
        // ClassCastException arises where the caller assigns the result.
        return (T) config;
    }

    private IConfig createConfig(int type) {
        switch (type) {
            case CONFIG_APP:
                return new AppConfig(mAppContext);
            case CONFIG_PROJECT:
                return new ProjectConfig(mAppContext);
            case CONFIG_USER:
                return new UserConfig(mAppContext);
            case CONFIG_FEATURE:
                return new FeatureConfig(mAppContext);
            case CONFIG_PUSH_ACTIVE_COMMON:
                return new PushActiveCommonConfig(mAppContext);
            default:
                return null;
        }
    }
}
