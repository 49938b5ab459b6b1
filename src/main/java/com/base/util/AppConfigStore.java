/*
 * Exposes one eagerly created shared instance, and putValue forwards to the inherited put.
 */
package com.base.util;

/**
 * The app's settings store under the name these callers use (custom.android.util.SharedPrefUtil).
 */
public class AppConfigStore extends custom.android.util.SharedPrefUtil {

    private static final AppConfigStore INSTANCE = new AppConfigStore();

    public static AppConfigStore getInstance() {
        return INSTANCE;
    }

    public void putValue(android.content.Context context, String key, Object value) {
        put(context, key, value);
    }
}
