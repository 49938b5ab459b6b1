/*
 * A one-row table holding a football team's home and away colors, read from the "data" object of
 * the response. It has no header and reports type 6.
 */
package com.lorlator.teamplayer.old.table;

import com.lorlator.Table;

import android.text.TextUtils;

import org.json.JSONObject;

public class FootballTeamUniforms extends Table {
    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String getTitle() {
        return "主客场队服";
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"host_colors", "away_colors"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        // A missing or non-object "data" leaves the table untouched, so its empty state stays as
        // it was.
        if (jsonObj != null && jsonObj.optJSONObject("data") != null) {
            setRow(getColumnKey(), jsonObj.optJSONObject("data"));
        }
    }

    @Override
    protected String[] getRow(String[] row) {
        // The table counts as non-empty if either the home or the away colors are present.
        if (!TextUtils.isEmpty(row[0]) || !TextUtils.isEmpty(row[1]))
            setEmpty(false);
        // The row goes through unchanged; this override only decides whether the table counts as
        // non-empty.
        return super.getRow(row);
    }
}
