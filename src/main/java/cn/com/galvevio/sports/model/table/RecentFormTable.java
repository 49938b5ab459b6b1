/*
 * Turns a team's recent matches into one row of results, each "1", "-1" or "0", followed by a
 * label. getClickCount() decides which team is scored: zero selects the first team given to
 * setTeams, and any other value selects the second. Only the first side gets a title row at index
 * 0.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentFormTable extends BaseTable {

    private String firstLabel;
    private String secondLabel;
    private String firstTeamId;
    private String secondTeamId;

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 14;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if(jsonObject == null){
            return;
        }
        JSONArray array = jsonObject.optJSONArray("data");
        // isNull(0) is also true for an empty array, so an empty list returns here without adding
        // a row.
        if(array == null || array.isNull(0)){
            return;
        }
        // There is one slot per match plus the label at the end; a match with an empty score
        // leaves its slot null.
        String[] values = new String[array.length()+1];
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            String team1Id = object.optString("Team1Id");
            String score1Str = object.optString("Score1");
            String score2Str = object.optString("Score2");
            if(!TextUtils.isEmpty(score1Str)&&!TextUtils.isEmpty(score2Str)) {
                int score1 = Integer.parseInt(score1Str);
                int score2 = Integer.parseInt(score2Str);
                // Results are taken from the selected team's side. If it is Team1, a higher Score1
                // gives "1"; otherwise the signs flip, so with Team2 selected, Score1 2 and Score2
                // 1 give "-1". Scores must be integer text for parseInt.
                if (team1Id.equals(isFirstSide() ? firstTeamId : secondTeamId)) {
                    if (score1 > score2) {
                        values[i] = "1";
                    } else if (score1 < score2) {
                        values[i] = "-1";
                    } else {
                        values[i] = "0";
                    }
                } else {
                    if (score1 > score2) {
                        values[i] = "-1";
                    } else if (score1 < score2) {
                        values[i] = "1";
                    } else {
                        values[i] = "0";
                    }
                }
            }
            if(isFirstSide()) {
                values[array.length()] = firstLabel;
            }else{
                values[array.length()] = secondLabel;
            }
        }
        addRow(values);
        if (isFirstSide()) {
            getRows().add(0, new String[]{"近期战绩"});
        }

        if (null == getRows() || (null != getRows() && 0 == getRows().size())) {
            setDirty(true);
        } else {
            setDirty(false);
        }
    }

    private boolean isFirstSide() {
        return getClickCount() == 0;
    }

    @Override
    public String[] getHeaders() {
        return null;
    }

    @Override
    public String[] getFieldNames() {
        return null;
    }

    /**
     * The current column count picks the slot: 2 columns fills the second team and label, and any
     * other count fills the first.
     */
    public void setTeams(String team1Id, String label) {
        if (getColumns() == 2) {
            secondTeamId = team1Id;
            secondLabel = label;
        } else {
            firstTeamId = team1Id;
            firstLabel =label;
        }
    }

    @Override
    protected String[] formatRow(String[] row) {
        return row;
    }



}
