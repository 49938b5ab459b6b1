/*
 * Process-wide singleton that forwards string reads and writes to one ABDBHelper at schema version
 * 2.
 */
package com.sina.wbsupergroup.abtest.db;

import android.content.Context;

public class WeiboABDBManager {

    private ABDBHelper abdbHelper;
    private static WeiboABDBManager mInstance;

    private WeiboABDBManager(Context context) {
        abdbHelper = new ABDBHelper(context, 2);
    }

    /**
     * Synchronized so only one instance is built; the context from the first call is kept, and
     * contexts from later calls are ignored.
     */
    public synchronized static WeiboABDBManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WeiboABDBManager(context);
        }
        return mInstance;
    }

    public String getString(String key) {
        return abdbHelper.get(key);
    }

    public void putString(String key, String value) {
        abdbHelper.insert(key, value);
    }
}
