/*
 * Shows the next opponent. setJSONObject turns the first entry of the data array into one row of
 * team names and flags, then puts a "下场对手" title row above it. isShowTitle is the only state kept
 * between calls, and the empty flag follows whatever rows the table holds after each call.
 */
package com.lorlator.match.nativedata.table;

import com.lorlator.Table;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDataTeamPre extends Table {
    private boolean isShowTitle = false;

    @Override
    public int getType() {
        return 15;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String[] getColumnKey() {
        // Since getRow returns rows unchanged, each row is these four values in this order.
        return new String[]{"Team1", "Team2", "Flag1", "Flag2"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj != null) {
            JSONArray jsonArray = jsonObj.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Only the first fixture in the array is used.
                JSONObject obj = jsonArray.optJSONObject(0);
                setRow(getColumnKey(), obj);
            }
            if (getRows() != null && getRows().size() > 0) {
                setEmpty(false);
                // The flag keeps repeated calls from inserting a second "下场对手" title row.
                if (!isShowTitle) {
                    getRows().add(0, new String[]{"下场对手"});
                    isShowTitle = true;
                }
            } else
                setEmpty(true);
        }
    }

    @Override
    protected String[] getRow(String[] row) {
        // Rows are kept exactly as parsed, in column key order.
        return row;
    }
}
