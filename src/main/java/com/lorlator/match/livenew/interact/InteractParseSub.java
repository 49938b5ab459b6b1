/*
 * Shared base for the parsed sections of a live-room message. Each subclass fills itself from a
 * JSON object in parse and returns itself, and can use the one-decimal formatter, the string-list
 * converter and two once-only flags that guard in-place list edits.
 */
package com.lorlator.match.livenew.interact;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the sections of a live-room message (InteractLiveItem): each reads its own JSON object
 * and returns itself.
 */
public abstract class InteractParseSub {

    public abstract InteractParseSub parse(JSONObject json);

    /**
     * One decimal: 45.6 prints as "45.6" and 50 as "50.0".
     */
    public DecimalFormat df = new DecimalFormat("#0.0");

    /**
     * Each getter that edits its list in place (getS, getM) sets its flag, so the edit runs once
     * per object.
     */
    protected boolean hasTransformS = false;
    protected boolean hasTransformM = false;

    /**
     * Never returns null: a missing or empty array gives an empty list.
     */
    public List<String> jsonArrayToList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Every index adds an element, even where optString has to supply a default, so
                // the list always has exactly one entry per array slot.
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
