/*
 * Holds the t1 and t2 string lists of one team comparison item, each built from the matching JSON
 * array by the inherited jsonArrayToList; a null object leaves both lists untouched.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

import org.json.JSONObject;

public class InteractTeamPkItem extends InteractParseSub {
    @JsonReaderField
    public List<String> t1;
    @JsonReaderField
    public List<String> t2;

    @Override
    public InteractTeamPkItem parse(JSONObject obj) {
        if (obj == null) return this;

        t1 = jsonArrayToList(obj.optJSONArray("t1"));
        t2 = jsonArrayToList(obj.optJSONArray("t2"));
        return this;
    }
}
