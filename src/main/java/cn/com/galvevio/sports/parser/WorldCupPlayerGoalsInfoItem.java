/*
 * Holds a "goals" and a "count" value as strings. A null object leaves both null, while an object
 * missing a key gives an empty string for it, since optString defaults to "".
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class WorldCupPlayerGoalsInfoItem {

    private String goals;
    private String count;

    public WorldCupPlayerGoalsInfoItem(JSONObject jsonObj) {
        parse(jsonObj);
    }

    protected void parse(JSONObject obj) {
        if (obj != null) {
            count  = obj.optString("count");
            goals = obj.optString("goals");
        }
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }
}
