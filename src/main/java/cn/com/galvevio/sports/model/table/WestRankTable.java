/*
 * West conference version of the east ranking table. It reads the "west" array under "data" and
 * keeps the parent's row layout, click handling and view type, changing only the first header.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

public class WestRankTable extends EastRankTable{
    @Override
    public void parseData(JSONObject o) {
        // There is no null check on o or on "data", unlike the parent.
        JSONObject data = o.optJSONObject("data");
        if (data.has("west")) {
            parseRows(data.optJSONArray("west"));
        }
    }

    @Override
    public String[] getHeaders() {
        return new String[]{"西部排行", "胜场", "负场", "胜率", "胜差", "状态"};
    }
}
