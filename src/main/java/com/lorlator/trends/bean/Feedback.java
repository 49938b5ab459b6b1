/*
 * Holds a feed item's dislike data and fills itself from JSON. decodeJSON reads the id and a
 * reasons array, building one Reason per object entry. Serializable, so the whole object with its
 * reasons can be serialized together.
 */
package com.lorlator.trends.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "not interested" data of a feed item: the item id it removes and the reasons offered.
 * Posted on the EventBus when the user dislikes the item.
 */
public class Feedback implements Serializable {
    public String id;
    /**
     * Starts empty and decodeJSON replaces it with a new list. The field is public and may be set
     * to null, which getReasonCount allows for.
     */
    public List<Reason> reasons = new ArrayList<>();

    public static class Reason implements Serializable {
        public String id;
        public String text;
    }

    public int getReasonCount() {
        return reasons == null ? 0 : reasons.size();
    }

    /**
     * A null json leaves the current values untouched. Otherwise id becomes an empty string when
     * missing, and the old reasons are dropped before reading.
     */
    public void decodeJSON(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString("id");
        reasons = new ArrayList<>();
        JSONArray array = json.optJSONArray("reasons");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Non-object entries are skipped, so getReasonCount can be smaller than the array
                // length.
                if (item == null) {
                    continue;
                }
                Reason reason = new Reason();
                reason.id = item.optString("id");
                reason.text = item.optString("text");
                reasons.add(reason);
            }
        }
    }
}
