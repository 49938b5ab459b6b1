/*
 * Player leaderboard whose layout is set in the constructor: withCards selects red, yellow and
 * double-yellow columns instead of a single value column, which changes the field names, headers
 * and getIndex. parseData passes the response's "data" array to parseRows. A row click opens the
 * player page with the row's last cell as the id and the league type taken from teamItem, so
 * setTeamItem must be called before rows can be clicked.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.galvevio.sports.utils.AppNavigator;

public class PlayerStatsTable extends BaseTable {

    private String rankLabel;
    private String valueLabel;
    private boolean withCards;
    private TeamItem teamItem;

    /**
     * rankLabel heads the first column in both layouts; valueLabel is used only without cards.
     */
    public PlayerStatsTable(String rankLabel, String valueLabel, boolean withCards) {
        this.rankLabel = rankLabel;
        this.valueLabel = valueLabel;
        this.withCards = withCards;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public int getIndex() {
        return withCards ? 6 : 4;
    }

    @Override
    public String[] getFieldNames() {
        // player_id is last in both lists, matching onClick, which reads the last cell as the id.
        if (withCards) {
            return new String[]{"num", "player_name", "team_name", "item1", "item2", "item3", "pic", "player_id"};
        }
        return new String[]{"num", "player_name", "team_name", "item1", "pic", "player_id"};
    }

    @Override
    public String[] getHeaders() {
        if (withCards) {
            return new String[]{rankLabel, "球队", "红牌", "黄牌", "双黄牌"};
        }
        return new String[]{rankLabel, "球队", valueLabel};
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONArray dataArray = jsonObject.optJSONArray("data");
        parseRows(dataArray);
    }

    /**
     * The argument is cast to TeamItem, so any other type throws ClassCastException.
     */
    public void setTeamItem(Object teamItem) {
        this.teamItem = (TeamItem) teamItem;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        List<String[]> rows = getRows();
        String[] items = rows.get(position);
        String id = items[items.length - 1];
        // Rows without a player id are not clickable.
        if(TextUtils.isEmpty(id)){
            return;
        }
        AppNavigator.openFootballPlayer(v.getContext(), id, teamItem.getLeague_type());
    }
}
