/*
 * Reads only the newsid string from a JSON object; a missing key gives an empty string, and a null
 * object changes nothing.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractVie extends InteractParseSub {
    @JsonReaderField
    public String newsid;

    @Override
    public InteractVie parse(JSONObject obj) {
        if (obj == null) return this;

        newsid = obj.optString("newsid");
        return this;
    }
}
