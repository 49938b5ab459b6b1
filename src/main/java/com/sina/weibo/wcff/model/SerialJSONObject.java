/*
 * Makes a JSONObject usable with Java serialization. JSONObject itself is not Serializable, so
 * default serialization skips its entries, and its no-arg constructor runs on reading. The entries
 * must therefore be carried by hand as a string.
 */
package com.sina.weibo.wcff.model;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each constructor only forwards to the matching JSONObject constructor; the class adds no state
 * of its own. Serialized, it writes its names and values as JSON text and reads them back.
 */
public class SerialJSONObject extends JSONObject implements Serializable {
    public SerialJSONObject() {
        super();
    }

    public SerialJSONObject(@NonNull String source) throws JSONException {
        super(source);
    }

    public SerialJSONObject(@NonNull Map copyFrom) {
        super(copyFrom);
    }

    public SerialJSONObject(@NonNull JSONTokener readFrom) throws JSONException {
        super(readFrom);
    }

    public SerialJSONObject(@NonNull JSONObject copyFrom, @NonNull String[] names) throws JSONException {
        super(copyFrom, names);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Writes the entries after the default fields, matching the order in which readObject
        // reads them. toString gives compact JSON text.
        out.writeObject(toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            // The object arrives empty, so the text is parsed into a temporary JSONObject and each
            // entry is copied in with put.
            JSONObject read = new JSONObject((String) in.readObject());
            for (Iterator<String> keys = read.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, read.get(key));
            }
        } catch (JSONException e) {
            // Malformed text is reported as InvalidObjectException, the error type serialization
            // callers expect.
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
