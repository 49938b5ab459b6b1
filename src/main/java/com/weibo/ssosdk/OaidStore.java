/*
 * Process-wide singleton wrapping one private preferences file; init must run before getInstance,
 * which otherwise throws, and reads and writes are synchronized.
 */
package com.weibo.ssosdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class OaidStore {

    private static OaidStore instance = null;
    /**
     * Static so every caller shares one preferences object and one editor, set only by the first
     * init.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private OaidStore(Context context) {
        prefs = context.getSharedPreferences("sso_oaid_save.txt", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public synchronized static void init(Context context) {
        if (instance == null) {
            instance = new OaidStore(context);
        }
    }

    public final synchronized String getString(String oaidMd5, String oaidSave) {
        return prefs.getString(oaidMd5, oaidSave);
    }

    public synchronized static  OaidStore getInstance() {
        if (instance == null) {
            throw new RuntimeException("please init first!");
        }
        return instance;
    }

    public final synchronized void putString(String key, String value) {
        // commit writes synchronously and blocks until stored.
        editor.putString(key, value).commit();
    }
}
