package com.sina.weibo.wcff.config.impl;

import android.content.SharedPreferences;

import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.config.IConfig;
import com.sina.weibo.wcff.storage.StorageManager;

/**
 * Feature settings (such as "video_config") in the "feature_config" preferences file.
 */
public class FeatureConfig extends BaseSharedPreferencesConfig implements IConfig {
    private static final String NAME = "feature_config";

    public FeatureConfig(AppContext context) {
        super(context);
    }

    @Override
    protected SharedPreferences getSharedPreferences() {
        StorageManager storageManager = mContext.getAppCore().getAppManager(StorageManager.class);
        return storageManager.getSharedPreferences(NAME);
    }

    /**
     * Nothing to preload: values are read from the file when asked for.
     */
    @Override
    public void loadConfig() {
    }
}
