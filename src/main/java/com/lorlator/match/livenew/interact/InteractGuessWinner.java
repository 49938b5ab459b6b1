/*
 * Holds one guess winner's user id and nickname from keys i and n; parse returns this for chaining
 * and leaves fields null on a null object.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractGuessWinner extends InteractParseSub {
    /**
     * 用户id
     */
    @JsonReaderField
    public String i;

    /**
     * 用户昵称
     */
    @JsonReaderField
    public String n;


    @Override
    public InteractGuessWinner parse(JSONObject object) {
        if (object == null)
            return this;

        i = object.optString("i");
        n = object.optString("n");
        return this;
    }
}
