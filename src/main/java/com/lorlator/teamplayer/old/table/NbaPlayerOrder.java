/*
 * Describes an NBA player ranking table. The constructor supplies the first header cell and the
 * stat column label, rows come from the data array nested in the response's data object, and
 * fractional stats are shown as percentages. Tapping a row opens the player whose id is the row's
 * last element, using the league type and data source of the TeamItem from setRowJumpObj.
 */
package com.lorlator.teamplayer.old.table;

import android.text.TextUtils;
import android.view.View;

import com.lorlator.Table;
import com.lorlator.bean.TeamItem;
import com.lorlator.util.JumpUtil;

import org.json.JSONObject;

/**
 * NBA 球员排行
 */
public class NbaPlayerOrder extends Table {

    private TeamItem mTeamItem;

    private String title;
    private String lastColumn;

    public NbaPlayerOrder(String title, String lastColumn) {
        super();
        this.title = title;
        this.lastColumn = lastColumn;
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"ranking", "fullname_cn", "team_name_cn", "stat", "player_logo","player_id"};
    }


    @Override
    public int getColCount() {
        return 4;
    }

    @Override
    public String[] getHeader() {
        return new String[]{title, "球队", lastColumn};
    }

    @Override
    protected String[] getRow(String[] row) {
        // An empty stat is handed to the base row handling unchanged.
        if (TextUtils.isEmpty(row[3])) {
            return super.getRow(row);
        }
        float f = Float.valueOf(row[3]);
        // Values up to 1 are treated as ratios and rewritten in place through Table.getPercentage,
        // for example 0.45; larger values such as 25.3 stay as they are. A stat that does not
        // parse as a float throws NumberFormatException.
        if (f <= 1) {
            row[3] = Table.getPercentage(f);
        }
        return row;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void onRowClick(View view) {
        int pos = (Integer) view.getTag();
        String[] row = (String[]) getRows().get(pos);

        String id = row[row.length-1];


        JumpUtil.player(view.getContext(), mTeamItem.getLeague_type(), id,mTeamItem.getDataFrom());
    }

    @Override
    public void setJSONObject(JSONObject obj) {
        if(obj == null){
            return;
        }
        if(obj.optJSONObject("data")!=null){
            obj = obj.optJSONObject("data");
            // The array sits at data.data; if the inner key is missing, no rows are added.
            if(obj.has("data")){
                setRows(obj.optJSONArray("data"));
            }
        }
    }

    @Override
    public void setRowJumpObj(Object obj) {
        mTeamItem = (TeamItem) obj;

    }
}
