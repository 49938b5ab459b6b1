/*
 * Reads and writes the application's default SharedPreferences through one shared instance. Every
 * call looks the store up again, from the given context or from the application when the context
 * is null, so any context reaches the same file. Writes use apply, which changes the in-memory
 * values at once and saves to disk later, so a read right after a put sees the new value.
 */
package custom.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.base.app.BaseApplication;

/**
 * The app's settings store: the default SharedPreferences of the application. The context only
 * locates the application; a fragment not yet attached hands in null, and the store is the same.
 */
public class SharedPrefUtil {

    /**
     * Made when the class loads; the protected constructor lets a subclass make its own instance
     * and override prefs.
     */
    private static final SharedPrefUtil INSTANCE = new SharedPrefUtil();

    protected SharedPrefUtil() {
    }

    public static SharedPrefUtil getInstance() {
        return INSTANCE;
    }

    protected SharedPreferences prefs(Context context) {
        // Looked up on each call instead of kept in a field, so the singleton never holds a
        // context.
        return PreferenceManager.getDefaultSharedPreferences(context == null ? BaseApplication.getAppContext() : context.getApplicationContext());
    }

    public String getString(Context context, String key, String defValue) {
        // Reading a key that was stored under another type throws ClassCastException, so each key
        // must keep one type across put and get.
        return prefs(context).getString(key, defValue);
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    /** Stores a String, Boolean, Integer, Long or Float under its own type; null removes the key. */
    public void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            // Null removes the key instead of storing null, so a later get returns its default.
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // One editor and one apply per call, so the change lands as a single commit.
        editor.apply();
    }
}
