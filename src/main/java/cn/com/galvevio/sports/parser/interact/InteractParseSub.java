/*
 * Gives the message-section parsers one contract, plus shared helpers for number display and for
 * turning arrays into lists.
 */
package cn.com.galvevio.sports.parser.interact;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the sections of a live-room message: each reads its own JSON object and returns itself.
 */
public abstract class InteractParseSub {

    /**
     * Returns the object itself so that a parse can be chained into use.
     */
    public abstract InteractParseSub parse(JSONObject json);

    /**
     * One decimal: 45.6 prints as "45.6" and 50 as "50.0". The flag keeps a getter's transform
     * from running twice on one object.
     */
    public DecimalFormat df = new DecimalFormat("#0.0");
    /**
     * Starts false on each new object. A subclass getter sets it after transforming so that it
     * does not transform again.
     */
    protected boolean hasTransformS = false;

    /**
     * Never returns null. A missing or empty array gives an empty list.
     */
    public List<String> jsonArrayToList(JSONArray array) {
        List<String> list = new ArrayList<>();
        // Each entry is read by index as text, so the list keeps the array's length and order.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
