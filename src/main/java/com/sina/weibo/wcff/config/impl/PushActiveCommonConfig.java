/*
 * Handles push-activation settings in a preference store named "push_active_common_config".
 * getSharedPreferences always returns the store that is not tied to a user. loadConfig instead
 * sets the inherited mSharedPreferences to the active user's store of that name, or to the shared
 * store when no user is signed in.
 */
package com.sina.weibo.wcff.config.impl;

import android.content.SharedPreferences;

import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.config.IConfig;
import com.sina.weibo.wcff.storage.StorageManager;

public class PushActiveCommonConfig extends BaseSharedPreferencesConfig implements IConfig {

    private static final String NAME = "push_active_common_config";

    public PushActiveCommonConfig(AppContext context) {
        super(context);
    }

    @Override
    protected SharedPreferences getSharedPreferences() {
        StorageManager storageManager = mContext.getAppCore().getAppManager(StorageManager.class);
        return storageManager.getSharedPreferences(NAME);
    }

    @Override
    public void loadConfig() {
        // Which store is used depends on the user who is active when loadConfig runs; a later
        // change of account is not picked up until it runs again.
        StorageManager storageManager = mContext.getAppCore().getAppManager(StorageManager.class);
        AccountManager accountManager = mContext.getAppCore().getAppManager(AccountManager.class);
        User user = accountManager.getActiveUser();
        if (user != null) {
            mSharedPreferences = storageManager.getUserSharedPreferences(NAME, user);
        } else {
            mSharedPreferences = storageManager.getSharedPreferences(NAME);
        }
    }
}
