package com.sina.weibo.wcff.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each constructor only forwards to the matching JSONObject constructor; the class adds no state
 * of its own.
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
}
