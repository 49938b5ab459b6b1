/*
 * Squad roster built over two calls that share rows. Click position 0 adds a coach row from the
 * "data" object. Later positions parse the player array, then sort the rows by position code and
 * put a one-cell heading row before each code group. Clicks open the player page using the row's
 * last cell and the league type from teamItem.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import cn.com.galvevio.sports.utils.AppNavigator;

public class SquadTable extends BaseTable {

    private TeamItem teamItem;

    /**
     * The getFieldNames() array is reused as a new seven-cell row, so the coach lines up with
     * player rows. Its position cell is "教练", its position code is "0" and its id is empty, which
     * makes onClick ignore it. The table is marked not dirty only when a coach name exists.
     */
    private void addTrainerRow(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String name = jsonObject.optString("trainer_cn");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        setDirty(false);

        if (rows == null) {
            rows = new ArrayList<>();
        }
        String[] trainer = getFieldNames();
        trainer[0] = name;
        trainer[1] = "";
        trainer[2] = "";
        trainer[3] = "pic";
        trainer[4] = "教练";
        trainer[5] = "0";
        trainer[trainer.length - 1] = "";
        rows.add(trainer);
    }

    /**
     * Sorts by the position code at index 5 using string comparison, so "10" sorts before "2". It
     * then inserts a one-cell heading holding position_cn (index 4) wherever the code changes;
     * codes "1","1","2" give heading, row, row, heading, row.
     */
    private void sortAndGroupRows(){
        Collections.sort(rows, new Comparator<String[]>() {
            @Override
            public int compare(String[] o1, String[] o2) {
                return o1[5].compareTo(o2[5]);
            }
        });

        String current = null;
        List<String[]> list = new ArrayList();
        for (String[] item : rows){
            if(!item[5].equals(current)){
                current = item[5];
                list.add(new String[]{item[4]});
            }
            list.add(item);
        }

        this.rows = list;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Click position 0 reads the coach; every other position reads the player list.
        if (getClickCount() == 0) {
            addTrainerRow(jsonObject.optJSONObject("data"));
        } else {
            parseRows(jsonObject.optJSONArray("data"));
            sortAndGroupRows();
        }
    }

    @Override
    public int getIndex() {
        return 3;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"player_name_cn", "country_cn", "jersey_num", "pic", "position_cn", "position", "id"};
    }

    @Override
    public String[] getHeaders() {
        return null;
    }

    @Override
    public String getTitle() {
        return "阵容";
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        List<String[]> rows = getRows();
        String[] player = rows.get(position);
        // The coach row's empty id stops navigation here.
        String id = player[player.length - 1];
        if (TextUtils.isEmpty(id)) {
            return;
        }
        AppNavigator.openFootballPlayer(v.getContext(), id, teamItem.getLeague_type());
    }

    public void setTeamItem(Object teamItem) {
        this.teamItem = (TeamItem) teamItem;
    }

}
