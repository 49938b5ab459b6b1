/*
 * Converts a list of recent matches into one row of results from a single team's point of view:
 * "1" for a win, "-1" for a loss and "0" for a draw, with that team's icon URL as the last cell.
 * One instance is parsed once per team. Parse index 0 means team 1. setArguments fills the team 1
 * or team 2 slot according to the parse count, so it must run before the parse for that team. Team
 * 1's parse also puts a title row in front.
 */
package com.lorlator.match.nativedata.table;

import android.text.TextUtils;

import com.lorlator.Table;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDataTeamScore extends Table {
    private String mTeam1Id;
    private String mTeam1IconUrl;
    private String mTeam2Id;
    private String mTeam2IconUrl;

    private boolean  isTeam1() {
        return getCurParseIndex() == 0;
    }

    /**
     * A parse count of 2 fills the team 2 slot; any other count fills team 1.
     */
    public void setArguments(String mTeamId, String iconUrl) {
        if (getParseCount() == 2) {
            mTeam2Id = mTeamId;
            mTeam2IconUrl = iconUrl;
        } else {
            this.mTeam1Id = mTeamId;
            mTeam1IconUrl = iconUrl;
        }
    }

    @Override
    public void setJSONObject(JSONObject object) {
        if (object == null) return;
        JSONArray array = object.optJSONArray("data");

        if (array == null) return;
        // isNull also returns true when index 0 does not exist, so an empty array stops here as
        // well.
        if (array.isNull(0)) return;

        // There is one slot per match plus a last slot for the icon URL. Five matches give length
        // 6, with the icon at index 5.
        String[] temp = new String[array.length() + 1];
        for (int i = 0; i < array.length(); i++) {
            JSONObject _temp = array.optJSONObject(i);
            String Team1Id = _temp.optString("Team1Id");
            String Score1 = _temp.optString("Score1");
            String Score2 = _temp.optString("Score2");

            // A match missing either score leaves its slot null. Integer.parseInt throws
            // NumberFormatException on a non-numeric score.
            if (!TextUtils.isEmpty(Score1) && !TextUtils.isEmpty(Score2)) {
                int a = Integer.parseInt(Score1);
                int b = Integer.parseInt(Score2);

                // If the listed first side is the tracked team, Score1 is compared against Score2
                // as they stand; otherwise the result is flipped. For example, if the tracked team
                // is the second side and the scores are 2 and 1, the cell is "-1".
                if (Team1Id.equals(isTeam1() ? mTeam1Id : mTeam2Id)) {
                    if (a > b) {
                        temp[i] = "1";
                    } else if (a < b) {
                        temp[i] =   "-1";
                    } else {
                        temp[i] = "0";
                    }
                }
                else {
                    if (a > b) {
                        temp[i] =  "-1";
                    } else if (a < b) {
                        temp[i] =   "1";
                    } else {
                        temp[i] = "0";
                    }
                }
            }
            // This writes the same last slot on every pass, so the outcome equals writing it once.
            if(isTeam1()){
                temp[array.length()] = mTeam1IconUrl;
            } else {
                temp[array.length()] = mTeam2IconUrl;
            }
        }
        setRow(temp);

        if(isTeam1()){
            // Added only on team 1's parse, at position 0, so it comes before both team rows.
            getRows().add(0, new String[]{"近期战绩"});
        }
        if (getRows() != null && getRows().size() > 0) setEmpty(false);
        else setEmpty(true);
    }

    @Override
    protected String[] getRow(String[] row) {
        return row;
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return 14;
    }

    @Override
    public String[] getColumnKey() {
        return null;
    }

}
