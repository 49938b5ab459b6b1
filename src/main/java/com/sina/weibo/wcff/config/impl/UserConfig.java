/*
 * Gives per-account settings. Each call to getSharedPreferences looks up the active user and
 * returns that user's "user_config" store, or a separate default store when no one is signed in.
 * loadConfig does nothing.
 */
package com.sina.weibo.wcff.config.impl;

import android.content.SharedPreferences;

import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.config.IConfig;
import com.sina.weibo.wcff.storage.StorageManager;

public class UserConfig extends BaseSharedPreferencesConfig implements IConfig {

    private static final String NAME = "user_config";

    private static final String NAME_DEFAULT = "user_defualt_config";

    public UserConfig(AppContext context) {
        super(context);
    }

    @Override
    protected SharedPreferences getSharedPreferences() {
        StorageManager storageManager = mContext.getAppCore().getAppManager(StorageManager.class);
        AccountManager accountManager = mContext.getAppCore().getAppManager(AccountManager.class);
        // The lookup is repeated on every call, so the result follows account switches without
        // reloading.
        User user = accountManager.getActiveUser();
        if (user != null) {
            return storageManager.getUserSharedPreferences(NAME, user);
        }
        // Signed-out state uses a differently named store, so it never shares values with any
        // user's store.
        return storageManager.getSharedPreferences(NAME_DEFAULT);
    }

    @Override
    public void loadConfig() {

    }
}
