/*
 * Replaces the base string parsing. An empty string or text that fails to parse as JSON calls
 * Errored. Otherwise a "result" object, if present, goes through result(), which records status,
 * marks success and stores that object only when it has a "status" key, and calls Failed when it
 * lacks one. On code 0 the goals item is built from the stored result object itself, so "goals"
 * and "count" are read from its top level rather than from a "data" field.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WorldCupPlayerHistoryInfoParser extends BasicParser {

    private WorldCupPlayerGoalsInfoItem item;

    @Override
    public void parse(String json) {
        if (TextUtils.isEmpty(json)) {
            Errored();
        } else {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("result"))   result(obj.optJSONObject("result"));
            } catch (JSONException e) {
                Errored();
                e.printStackTrace();
            }
            if (getCode()==0)
                item = new WorldCupPlayerGoalsInfoItem(getObj());
        }
    }

    @Override
    public void result(JSONObject obj) {

        if (obj.has("status")) {
            // Status is handled before Success so that Success sets the final state after any
            // status processing.
            status(obj.optJSONObject("status")); 
            Success();
            setObj(obj);
        } else {
            Failed();
        }
    }


    public void parse(WorldCupPlayerHistoryInfoParser src) {
        setCode(src.getCode());
        setMsg(src.getMsg());
    }

    public WorldCupPlayerGoalsInfoItem getGoals(){
        return item;
    }
}
