/*
 * Holds one vote option, copying its id, percent, desc and text strings from a JSON object. A null
 * object leaves all four fields null.
 */
package cn.com.galvevio.sports.parser.interact;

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
    public InteractVoteOption parse(JSONObject json) {
        if (json == null) {
            return this;
        }

        id = json.optString("id");
        // The percent is kept as the raw string, and a missing key gives an empty string through
        // optString.
        percent = json.optString("percent");
        desc = json.optString("desc");
        text = json.optString("text");

        return this;
    }
}
