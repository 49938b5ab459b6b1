/*
 * Holds a guess award read from JSON keys n, i and c; parse on null returns the instance unchanged
 * with null fields.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractGuessAward extends InteractParseSub{

    @JsonReaderField
    public String n;

    @JsonReaderField
    public String i;

    @JsonReaderField
    public String c;

    @Override
    public InteractGuessAward parse(JSONObject obj) {
        if(obj == null){
            return this;
        }
        this.n = obj.optString("n");
        this.i=obj.optString("i");
        this.c=obj.optString("c");
        return this;
    }
}
