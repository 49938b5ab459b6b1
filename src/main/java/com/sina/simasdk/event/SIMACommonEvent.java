/*
 * Builds one app event. The constructor sets its key and type through SNBaseEvent, and the chained
 * setters put the standard fields straight into the event. Custom attributes collect in a separate
 * ordered map, and sendtoAll nests that map under "attribute" before handing the event to
 * SNLogManagerCore, so attributes must be set before that call.
 */
package com.sina.simasdk.event;

import com.sina.simasdk.core.SNLogManagerCore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An app event (key, type, how it was done, where from, referrer, channel and custom attributes),
 * built with chained setters and handed to the SDK by sendtoAll.
 */
public class SIMACommonEvent extends SNBaseEvent {

    /**
     * Kept apart from the event's own fields and later nested under one key, so a custom key
     * cannot overwrite ek, et or the other standard names.
     */
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public SIMACommonEvent(String eventKey, String eventType) {
        super(eventKey, eventType);
    }

    public SIMACommonEvent setEventMethod(String method) {
        put("method", method);
        return this;
    }

    public SIMACommonEvent setEventSrc(String src) {
        put("src", src);
        return this;
    }

    public SIMACommonEvent setEventRef(String ref) {
        put("ref", ref);
        return this;
    }

    public SIMACommonEvent setEventChannel(String channel) {
        put("channel", channel);
        return this;
    }

    public SIMACommonEvent setCustomAttribute(String key, String value) {
        if (key != null) {
            // A null value is stored as an empty string, so the attribute still appears; a null
            // key is dropped.
            attributes.put(key, value == null ? "" : value);
        }
        return this;
    }

    public SIMACommonEvent setCustomAttributes(Map<String, Object> map) {
        if (map != null) {
            attributes.putAll(map);
        }
        return this;
    }

    public void sendtoAll() {
        if (!attributes.isEmpty()) {
            // A copy is nested, so setters called after sending do not change what was put; a
            // second sendtoAll replaces it with the newer copy.
            put("attribute", new LinkedHashMap<>(attributes));
        }
        SNLogManagerCore.getInstance().sendEvent(this);
    }
}
