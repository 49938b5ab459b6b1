/*
 * Parses a vote: its newsid, its tpl and a list of options, where each option is built by
 * InteractVoteOption from one array element.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractVote extends InteractParseSub {
    @JsonReaderField
    public String newsid;
    @JsonReaderField
    public String tpl;
    @JsonReaderField
    public List<InteractVoteOption> options;

    /**
     * Always replaces options with a new list, so a null or empty array yields an empty list. A
     * non-object element becomes an option with no fields set.
     */
    public List<InteractVoteOption> parseOptions (JSONArray arr) {
        options = new ArrayList<>();
        if (arr == null || arr.length() <= 0) {
            return options;
        }

        for (int i = 0; i < arr.length(); i++) {
            options.add(new InteractVoteOption().parse(arr.optJSONObject(i)));
        }
        return options;
    }

    @Override
    public InteractVote parse(JSONObject obj) {
        if (obj == null) return this;
        newsid = obj.optString("newsid");
        tpl = obj.optString("tpl");
        // When the key is absent, options keeps whatever it held before.
        if (obj.has("options")) {
            options = parseOptions(obj.optJSONArray("options"));
        }
        return this;

    }
}
