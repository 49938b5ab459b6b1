/*
 * Turns the "data" object of a JSON response into a single odds row from fields o1 to o3, then
 * formats that row as seven cells. The cells are four fixed labels followed by the three values.
 * Which label set is used depends only on whether getClickCount() is zero.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

public class OddsTable extends BaseTable {

    public boolean isHomeHandicap() {
        return getClickCount() == 0;
    }

    @Override
    public void parseData(JSONObject json) {
        // A missing response or missing "data" object leaves the table untouched, including its
        // dirty flag.
        if (json == null || json.optJSONObject("data") == null) return;
        fillRow(getFieldNames(), json.optJSONObject("data"));
        setDirty(false);
    }

    @Override
    protected String[] formatRow(String[] strings) {
        // Expects at least three values. The label set is switched per cell by isHomeHandicap(),
        // so all four labels always come from the same set.
        return new String[]{
                isHomeHandicap() ? "澳赔" : "欧赔",
                isHomeHandicap() ? "主贴水" : "胜",
                isHomeHandicap() ? "客贴水" : "平",
                isHomeHandicap() ? "让球" : "负",
                strings[0],
                strings[1],
                strings[2]
        };
    }

    @Override
    public String getTitle() {
        return "赔率";
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{
                "o1", "o2", "o3"
        };
    }

    @Override
    public String[] getHeaders() {
        return null;
    }
}
