/*
 * Parses a vote: the "newsid" and "tpl" strings plus a list of InteractVoteOption built from the
 * "options" array. parse calls parseOptions, which builds each option with
 * InteractVoteOption.parse.
 */
package cn.com.galvevio.sports.parser.interact;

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

    public List<InteractVoteOption> parseOptions(JSONArray array) {
        // The field is replaced with a new list on every call, so a null or empty array leaves
        // options empty rather than null.
        options = new ArrayList<>();
        if (array == null || array.length() <= 0)
            return options;
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for a non-object element, and such an element becomes an
            // option with all fields null.
            options.add(new InteractVoteOption().parse(array.optJSONObject(i)));
        }
        return options;
    }

    @Override
    public InteractVote parse(JSONObject json) {
        if (json == null) {
            return this;
        }

        newsid = json.optString("newsid");
        tpl = json.optString("tpl");

        // When the key is absent, options keeps its earlier value, which is null on a new
        // instance. When the key is present but is not an array, options becomes an empty list.
        if (json.has("options")) {
            options = parseOptions(json.optJSONArray("options"));
        }

        return this;
    }
}
