/*
 * Keeps one event's fields in insertion order. put is the only writer: both constructors and every
 * subclass setter go through it, and it skips nulls. getFields hands out the live map, so changes
 * made through it change the event.
 */
package com.sina.simasdk.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One log event: its fields by name, e.g. ek (event key) and et (event type), with the common
 * fields the SDK stamps on it when it is sent.
 */
public class SNBaseEvent {

    protected final Map<String, Object> fields = new LinkedHashMap<>();

    public SNBaseEvent() {
    }

    public SNBaseEvent(String eventKey, String eventType) {
        put("ek", eventKey);
        put("et", eventType);
    }

    /**
     * Null values are left out.
     */
    public SNBaseEvent put(String key, Object value) {
        // A repeated key replaces the value but keeps the place where the key was first put.
        if (key != null && value != null) {
            fields.put(key, value);
        }
        return this;
    }

    public Map<String, Object> getFields() {
        return fields;
    }
}
