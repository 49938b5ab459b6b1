/*
 * Reads the single "newsid" string from an object; a null object leaves it unset.
 */
package cn.com.galvevio.sports.parser.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractVie extends InteractParseSub {

    @JsonReaderField
    public String newsid;

    @Override
    public InteractVie parse(JSONObject json) {
        if (json == null) {
            return this;
        }

        newsid = json.optString("newsid");

        return this;
    }
}
