/*
 * Reads the home team list from key "t1" and the away team list from key "t2" of one object, each
 * converted through jsonArrayToList. A null object leaves both lists unset.
 */
package cn.com.galvevio.sports.parser.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

import org.json.JSONObject;

public class InteractTeamPkItem extends InteractParseSub {

    /**
     * 主队数据
     */
    @JsonReaderField
    public List<String> t1;

    /**
     * 客队数据
     */
    @JsonReaderField
    public List<String> t2;

    @Override
    public InteractTeamPkItem parse(JSONObject json) {
        if (json == null) {
            return this;
        }

        t1 = jsonArrayToList(json.optJSONArray("t1"));
        t2 = jsonArrayToList(json.optJSONArray("t2"));

        return this;
    }
}
