/*
 * Builds a league standings table. setJSONObject walks groups of team rows, and getRow reshapes
 * each one into six display columns plus an id and a logo. The header has five labels while
 * getColCount reports six. Each row also carries a highlight flag that depends on how many rows
 * the table already holds when that row is built.
 */
package com.lorlator.match.nativedata.table;

import android.text.TextUtils;

import com.lorlator.Table;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchCbaTeamOrderTable extends Table {
    @Override
    public int getType() {
        return 23;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String[] getHeader() {
        return new String[] { "联赛排名", "胜", "负", "胜率", "状态" };
    }

    @Override
    public String[] getColumnKey() {
        // Nine keys, in the order getRow reads them: rank, name, wins, losses, win rate, the two
        // streak counts, id and logo.
        return new String[] { "order", "name", "win", "lose", "shenglv", "consec_win", "consec_lose", "id", "logo" };
    }

    @Override
    public int getColCount() {
        return 6;
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        // data is an array of groups. The rows of each group are appended, with a {"line"}
        // separator row between groups but not after the last one.
        if (null != jsonObj) {
            JSONArray array = jsonObj.optJSONArray("data");
            if (array == null) {
                return;
            }
            for (int i=0; i<array.length(); i++) {
                JSONArray data = array.optJSONArray(i);
                setRows(data);
                if(i < array.length()-1) {
                    // list is the inherited row list. The separator is added to it directly rather
                    // than through setRows, so it has a single cell.
                    list.add(new String[]{"line"});
                }
            }
        }
    }
    @Override
    protected String[] getRow(String[] jsonArray) {
        // 6 + 1 + 2 = 9 slots: five copied columns, streak text, highlight flag, id and logo.
        int len = getColCount() + 1 + 2;
        String[] dst = new String[len];
        // The first five values (rank, name, wins, losses, rate) are copied unchanged.
        System.arraycopy(jsonArray, 0, dst, 0, 5);
        // A win streak takes precedence over a losing streak. A "0" counts as no streak.
        if(!TextUtils.isEmpty(jsonArray[5]) && !"0".equals(jsonArray[5])) {
            dst[5] = jsonArray[5] + "连胜";
        }else if(!TextUtils.isEmpty(jsonArray[6]) && !"0".equals(jsonArray[6])) {
            dst[5] = jsonArray[6] + "连负";
        } else {
            dst[5] = "";
        }
        // The flag is "1" while the table holds fewer than eight rows. Separator rows count toward
        // that.
        if(this.getRows().size() < 8) {
            dst[6] = "1";
        } else {
            dst[6] = "0";
        }
        // id and logo keep positions 7 and 8, so both arrays are nine wide.
        dst[7] = jsonArray[7];
        dst[8] = jsonArray[8];
        return dst;
    }
}
