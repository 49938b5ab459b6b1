/*
 * Holds player settings as static fields and as a locked map of typed values. Each getter returns
 * the stored value only when its type matches.
 */
package com.sina.sinavideo.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide player settings, stored by key. Each getter gives its default while the key is
 * unset or holds a value of another type.
 */
public class VDVideoConfig {

    public enum eVDDecodingType {
        eVDDecodingTypeSoft, eVDDecodingTypeHardWare
    }

    /**
     * These public static fields are read and written directly, outside the lock that guards the
     * property map.
     */
    public static eVDDecodingType mDecodingType = eVDDecodingType.eVDDecodingTypeSoft;
    public static int VideoViewType = 0;
    public static int SplayerLogLevel = 16;

    private static final Map<String, Object> sProperties = new HashMap<String, Object>();

    public static synchronized void setProperty(String key, String value) {
        sProperties.put(key, value);
    }

    public static synchronized void setProperty(String key, boolean value) {
        sProperties.put(key, value);
    }

    public static synchronized void setProperty(String key, int value) {
        sProperties.put(key, value);
    }

    public static synchronized String obtainPropertyString(String key, String def) {
        Object v = sProperties.get(key);
        // The type must match exactly: after setProperty("k", "3"), obtainPropertyInt("k", 5)
        // gives 5 and obtainPropertyString("k", "x") gives "3".
        return v instanceof String ? (String) v : def;
    }

    public static synchronized boolean obtainPropertyBoolean(String key, boolean def) {
        Object v = sProperties.get(key);
        // Unboxes only a stored Boolean, so after setProperty(k, "true") the getter still returns
        // def.
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public static synchronized int obtainPropertyInt(String key, int def) {
        Object v = sProperties.get(key);
        return v instanceof Integer ? (Integer) v : def;
    }
}
