/*
 * Holds one vote choice, copying id, percent, desc and text from a JSON object as strings. Percent
 * stays as text, missing keys read as empty strings, and a null object leaves the fields unset.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractVoteOption extends InteractParseSub {
    @JsonReaderField
    public String id;
    @JsonReaderField
    public String percent;
    @JsonReaderField
    public String desc;
    @JsonReaderField
    public String text;

    @Override
    public InteractVoteOption parse(JSONObject obj){
        if (obj == null) return this;

        id = obj.optString("id");
        percent = obj.optString("percent");
        desc = obj.optString("desc");
        text = obj.optString("text");

        return this;
    }
}
