/*
 * Resolves server base URLs by name: a URL stored in private SharedPreferences wins, or else the
 * built-in one from DEFAULT_URLS. setNetURL writes overrides in one batch. Without an application
 * context, reads fall back to the built-in URLs and writes do nothing.
 */
package com.sina.weibo.wcff.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Base URLs of the servers, by name: "chaohua_serve" for the super-topic API and "mapi_serve" for
 * the Weibo API. A URL set here (from the server selection screen) replaces the built-in one until
 * it is set empty again.
 */
public class ConfigManagerCenter {
    public static final String KEY_CHAOHUA_SERVE = "chaohua_serve";
    public static final String KEY_MAPI_SERVE = "mapi_serve";
    private static final String SP_NAME = "net_url_config";
    private static final Map<String, String> DEFAULT_URLS = new HashMap<String, String>();

    static {
        DEFAULT_URLS.put(KEY_CHAOHUA_SERVE, "https://api.chaohua.weibo.cn");
        DEFAULT_URLS.put(KEY_MAPI_SERVE, "https://api.weibo.cn");
    }

    private static final ConfigManagerCenter INSTANCE = new ConfigManagerCenter();

    private ConfigManagerCenter() {
    }

    public static ConfigManagerCenter getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getSharedPreferences() {
        Context context = Utils.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The URL set for the name, else the built-in one (null for an unknown name).
     */
    public String getNetURLFromLocal(String key) {
        SharedPreferences sp = getSharedPreferences();
        String url = sp == null ? null : sp.getString(key, null);
        // An empty stored value counts as unset, so writing an empty string for chaohua_serve
        // brings back the built-in chaohua URL.
        return TextUtils.isEmpty(url) ? DEFAULT_URLS.get(key) : url;
    }

    public void setNetURL(Map<String, String> urls) {
        SharedPreferences sp = getSharedPreferences();
        if (sp == null || urls == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            // Keys need not be known names; getNetURLFromLocal returns whatever is stored under
            // any name.
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // next read already sees the change.
        editor.apply();
    }
}
