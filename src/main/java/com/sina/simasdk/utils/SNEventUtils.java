/*
 * Turns an event's field map into JSON text, and rebuilds a plain SNBaseEvent from such text.
 */
package com.sina.simasdk.utils;

import com.sina.simasdk.event.SNBaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * An event as one JSON object of its fields, and back.
 */
public class SNEventUtils {

    public static String toJson(SNBaseEvent event) {
        // A nested map, such as the attribute map, becomes a nested JSON object.
        return new JSONObject(event.getFields()).toString();
    }

    public static SNBaseEvent fromJson(String json) throws JSONException {
        // Malformed text throws JSONException here.
        JSONObject object = new JSONObject(json);
        SNBaseEvent event = new SNBaseEvent();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values come back as org.json types, for example a JSONObject where a Map was, and
            // the rebuilt event is a base event.
            event.put(key, object.get(key));
        }
        return event;
    }
}
