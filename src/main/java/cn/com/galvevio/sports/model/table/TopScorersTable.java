/*
 * Ranking table of players read from the array nested at data.data. rankHeader names the first
 * column, and getIndex and getFieldNames describe the row layout passed to the base class.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopScorersTable extends BaseTable {

    private String rankHeader;

    public TopScorersTable(String rankHeader) {
        this.rankHeader = rankHeader;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.optJSONObject("data") == null) {
            return;
        }
        jsonObject = jsonObject.optJSONObject("data");
        // The outer "data" must itself contain "data"; if it does not, nothing is parsed and no
        // rows are added.
        if (!jsonObject.has("data")) {
            return;
        }
        JSONArray dataArray = jsonObject.optJSONArray("data");
        parseRows(dataArray);
    }

    @Override
    public String[] getHeaders() {
        return new String[]{rankHeader, "国家/地区", "积分", "参赛数量"};
    }

    @Override
    public int getIndex() {
        return 5;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"rank", "playername1", "nation1", "score", "matchcount", "playerid1_logo"};
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 6;
    }
}
