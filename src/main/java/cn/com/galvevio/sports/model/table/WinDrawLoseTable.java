/*
 * Shows one row of a team's win, draw and lose counts, framed by the team name and id given to the
 * constructor.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONArray;
import org.json.JSONObject;

public class WinDrawLoseTable extends BaseTable {
    private String teamName;
    private String teamId;

    public WinDrawLoseTable(String teamName, String teamId) {
        this.teamName = teamName;
        this.teamId = teamId;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 13;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The table is marked not dirty first, then dirty again if "data" is missing or empty.
        setDirty(false);
        JSONArray array = jsonObject.optJSONArray("data");
        if(array == null || array.length() == 0){
            setDirty(true);
            return;
        }
        // The counts are read from the top-level object passed in; the "data" array only serves as
        // a presence check.
        fillRow(getFieldNames(),jsonObject);
    }

    @Override
    public String[] getHeaders() {
        return null;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{
                "win",
                "draw",
                "lose",
        };
    }
    @Override
    protected String[] formatRow(String[] row) {
        return new String[]{teamName,row[0],row[1],row[2],teamId};
    }
}
