/*
 * Holds knockout-stage match rows read from the response's "data" array. Each row has two teams,
 * their scores and flags, date, time, round name, live-cast id and status. The table has no column
 * headers, and its view type depends on the league id string.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONArray;
import org.json.JSONObject;

public class KnockoutTable extends BaseTable {
    private String league;

    public KnockoutTable(String league){
        this.league = league;
    }

    @Override
    public void parseData(JSONObject json) {
        if(json == null) {
            return;
        }
        JSONArray rows = json.optJSONArray("data");
        // Only a non-empty array is parsed. The dirty flag is then set when the table still holds
        // no rows and cleared otherwise.
        if(rows != null && rows.length() > 0) {
            parseRows(rows);
        }
        if(getRows() == null || getRows().size() <= 0) {
            setDirty(true);
        }else{
            setDirty(false);
        }
    }

    @Override
    public int getViewType() {
        // League "328" gets view type 19; "10" and every other league get 18.
        if("10".equals(league)) {
            return 18;
        }else if("328".equals(league)) {
            return 19;
        }else{
            return 18;
        }
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"Team1", "Team2", "Score1", "Score2", "Flag1","Flag2","date","time","period_cn", "livecast_id", "status"};
    }

    @Override
    public String[] getHeaders() {
        return null;
    }

    @Override
    public String getTitle() {
        return "淘汰赛";
    }
}
