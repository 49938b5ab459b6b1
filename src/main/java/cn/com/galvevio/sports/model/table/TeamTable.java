/*
 * Holds a team leaderboard whose first and third headers come from the constructor. parseData
 * reads rows from the nested data.data.data array, and formatRow turns small ratio values in cell
 * 3 into percentages. onClick opens the player screen for the tapped row, using the team item set
 * beforehand.
 */
package cn.com.galvevio.sports.model.table;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.BundleFactory;

import org.json.JSONObject;

public class TeamTable extends BaseTable{
    private String label;
    private String value;
    private TeamItem teamItem;

    public TeamTable(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public void parseData(JSONObject data) {
        if(data==null||data.optJSONObject("data")==null){
            return;
        }
        JSONObject jsonObject = data.optJSONObject("data");
        // Nothing is parsed unless the inner object has its own "data" key.
        if(jsonObject.has("data")){
            parseRows(jsonObject.optJSONArray("data"));
        }
    }

    /**
     * Must be called with a TeamItem before any row click, since onClick reads its data source and
     * league type; an object of any other type fails the cast.
     */
    public void setTeamItem(Object item){
        teamItem = (TeamItem) item;
    }

    @Override
    public String[] getHeaders() {
        return new String[]{label,"球队",value};
    }

    @Override
    protected String[] formatRow(String[] row) {
        // An empty stat cell skips number parsing and falls back to the base formatting.
        if(TextUtils.isEmpty(row[3])){
            super.formatRow(row);
            return row;
        }
        float percent = Float.valueOf(row[3]);
        // Values up to 1 are treated as ratios, so 0.456 goes through formatPercent while 25.3
        // stays as written.
        if(percent<=1){
            row[3] = formatPercent(percent);
        }
        return row;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must hold the row index as an Integer, and the row's last cell is passed
        // on as the key for the player page.
        int index = (int) view.getTag();
        String[] row = getRows().get(index);
        Bundle bundle = BundleFactory.createJsonBundle(row[row.length - 1], teamItem.getDataFrom(), teamItem.getLeague_type());
        AppNavigator.openPlayer(view.getContext(), bundle);
    }

    @Override
    public int getIndex() {
        return 4;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"ranking", "fullname_cn","team_name_cn" ,"stat","player_logo","player_id"};
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
