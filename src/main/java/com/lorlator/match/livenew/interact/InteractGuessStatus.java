/*
 * Holds a guess status string from key c; a null object leaves c null, while a missing key gives
 * an empty string.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractGuessStatus extends InteractParseSub {
    @JsonReaderField
    public String c;

    @Override
    public InteractGuessStatus parse(JSONObject object) {
        if (object == null)
            return this;

        c = object.optString("c");
        return this;
    }
}
