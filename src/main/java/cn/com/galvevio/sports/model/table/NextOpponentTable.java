/*
 * Shows only the first entry of "data" as one row of four raw fields, topped by a single title
 * row; formatRow leaves rows unchanged.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONArray;
import org.json.JSONObject;

public class NextOpponentTable extends BaseTable {
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 15;
    }

    /**
     * Keeps the title row from being inserted again when parseData runs more than once on this
     * table.
     */
    private boolean headerAdded = false;

    @Override
    public void parseData(JSONObject jsonObject) {
        if(jsonObject == null){
            return;
        }
        JSONArray data = jsonObject.optJSONArray("data");
        if(data !=null && data.length()>0) {
            JSONObject opponent = data.optJSONObject(0);
            fillRow(getFieldNames(),opponent);
        }

        // With no rows, the table is marked dirty and gets no title; otherwise it is marked not
        // dirty and the title goes to index 0.
        if (null == getRows() || (null != getRows() && 0 == getRows().size())) {
            setDirty(true);
            return;
        } else {
            setDirty(false);
            if (!headerAdded) {
                getRows().add(0, new String[]{"下场对手"});
                headerAdded = true;
            }
        }
    }

    @Override
    public String[] getHeaders() {
        return null;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{
                "Team1",
                "Team2",
                "Flag1",
                "Flag2",
        };
    }

    @Override
    protected String[] formatRow(String[] row) {
        return row;
    }
}
