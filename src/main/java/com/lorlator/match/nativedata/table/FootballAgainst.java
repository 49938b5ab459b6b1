/*
 * Knockout-stage (淘汰赛) fixture table for football with no column header. setJSONObject takes the
 * reply's data array as rows read by the eleven column keys. The view type depends only on the
 * league type given to the constructor.
 */
package com.lorlator.match.nativedata.table;

import com.lorlator.Table;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 足球
 */
public class FootballAgainst extends Table {
    private String leagueType;

    public FootballAgainst(String leagueType) {
        this.leagueType = leagueType;
    }

    @Override
    public int getType() {
        // League type "328" selects type 19. "10" and every other value give 18.
        if ("10".equals(leagueType)) {
            return 18;
        } else if ("328".equals(leagueType)) {
            return 19;
        }
        return 18;
    }

    @Override
    public String getTitle() {
        return "淘汰赛";
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String[] getColumnKey() {
        // The key order is the column order of each parsed row: team names, scores and flags in
        // pairs, then date, time, period text, livecast_id and status.
        return new String[]{"Team1", "Team2", "Score1", "Score2", "Flag1", "Flag2", "date", "time", "period_cn", "livecast_id", "status"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        // A null jsonObj leaves both the rows and the empty flag unchanged.
        if (jsonObj != null) {
            JSONArray array = jsonObj.optJSONArray("data");
            if (array != null && array.length() > 0) {
                setRows(array);
            }
            // The empty flag follows the rows held after parsing. A missing or empty "data" array
            // skips setRows, so any earlier rows stay in place.
            if (getRows() == null || getRows().size() <= 0) {
                setEmpty(true);
            } else {
                setEmpty(false);
            }
        }
    }

}
