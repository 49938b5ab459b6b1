/*
 * Background task that asks AppCore for the StorageManager and runs its clearCache. Any exception
 * is swallowed, and the result is always null.
 */
package com.sina.weibo.wcff.storage;

import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.core.AppCore;

public class CleanCacheTask extends ExtendedAsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        try {
            StorageManager storageManager = AppCore.getInstance().getAppManager(StorageManager.class);
            storageManager.clearCache();
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
