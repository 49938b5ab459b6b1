/*
 * One-row league standing table, read from the object under the key given at construction. It
 * fills a single row from the same eight fields the conference tables use and marks the table
 * clean once it has data.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

public class LeagueRankTable extends BaseTable {
    private String dataKey;

    public LeagueRankTable(String dataKey) {
        this.dataKey = dataKey;
    }

    @Override
    public void parseData(JSONObject o) {
        // When "data" or the chosen key is missing, the method returns without calling setDirty,
        // so the dirty state stays as it was.
        if (o == null || o.optJSONObject("data") == null) {
            return;
        }
        JSONObject data = o.optJSONObject("data");
        if (!data.has(dataKey)) {
            return;
        }
        fillRow(getFieldNames(), data.optJSONObject(dataKey));
        setDirty(false);
    }

    @Override
    protected String[] formatRow(String[] row) {
        // Seven columns: the games and kind_cn fields are merged into index 6 and nothing past it
        // is kept.
        String[] result = new String[getIndex()];
        System.arraycopy(row, 0, result, 0, getIndex());
        result[6] = row[6] + row[7];
        result[4] = formatPercent(Float.valueOf(result[4]));
        return result;
    }

    @Override
    public int getIndex() {
        return 7;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"rank", "name_cn", "wins", "losses", "wins_lossees_percent", "number", "games", "kind_cn"};
    }

    @Override
    public String[] getHeaders() {
        return new String[]{"联赛排名与积分", "胜场", "负场", "胜率", "胜差", "状态"};
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
