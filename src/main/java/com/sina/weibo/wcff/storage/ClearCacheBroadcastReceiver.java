/*
 * Reacts only to the com.sina.wbsupergroup.action.CLEAR_CACHE broadcast. It logs the action, then
 * queues two clean-ups that return at once: the StorageManager one through CleanCacheTask and
 * CacheManager's own file walk.
 */
package com.sina.weibo.wcff.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.LogUtils;

public class ClearCacheBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "devuser_log";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.sina.wbsupergroup.action.CLEAR_CACHE".equals(intent.getAction())) {
            LogUtils.e(TAG, "com.sina.wbsupergroup.action.CLEAR_CACHE");
            CleanCacheTask cleanCacheTask = new CleanCacheTask();
            ConcurrentManager.getInsance().execute(cleanCacheTask);
            CacheManager.getInstance().clearCache();
        }
    }
}
