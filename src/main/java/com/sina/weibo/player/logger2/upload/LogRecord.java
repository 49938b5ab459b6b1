/*
 * A typed bag of fields kept in insertion order; put skips null keys and values and returns this
 * for chaining. get reads a field back by type, turning any value into text when a String is asked
 * for.
 */
package com.sina.weibo.player.logger2.upload;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One log to upload: its type and its fields in the order they were put.
 */
public class LogRecord {
    public final String type;
    private final Map<String, Object> mFields = new LinkedHashMap<>();

    public LogRecord(String type) {
        this.type = type;
    }

    public LogRecord put(String key, Object value) {
        if (key != null && value != null) {
            mFields.put(key, value);
        }
        return this;
    }

    public boolean contains(String key) {
        return mFields.containsKey(key);
    }

    /** The field as the given type; a String is asked for as its text. Null if absent or of another type. */
    public <T> T get(String key, Class<T> clazz) {
        Object value = mFields.get(key);
        if (value == null) {
            return null;
        }
        if (clazz == String.class) {
            return clazz.cast(String.valueOf(value));
        }
        // No numeric conversion happens: an Integer field asked for as Long gives null.
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    /**
     * The live map, not a copy: changes through it change the record.
     */
    public Map<String, Object> fields() {
        return mFields;
    }
}
