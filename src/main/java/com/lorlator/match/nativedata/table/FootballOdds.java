/*
 * Turns the "data" object's o1, o2 and o3 values into one seven-cell odds row. getRow puts four
 * fixed labels before the three values, and the current parse index chooses which set of labels is
 * used.
 */
package com.lorlator.match.nativedata.table;

import com.lorlator.Table;

import org.json.JSONObject;

public class FootballOdds extends Table {

    @Override
    protected String[] getRow(String[] row) {
        // Cells 0–3 are labels chosen by isAomen. Cells 4–6 copy the row's values in key order o1,
        // o2, o3, so row needs at least three entries.
        String[] result = new String[7];
        result[0] = isAomen() ? "澳赔" : "欧赔";
        result[1] = isAomen() ? "主贴水" : "胜";
        result[2] = isAomen() ? "客贴水" : "平";
        result[3] = isAomen() ? "让球" : "负";

        result[4] = row[0];
        result[5] = row[1];
        result[6] = row[2];

        return result;
    }

    public boolean isAomen() {
        // Parse index 0 selects the first label set; any other index selects the second.
        return getCurParseIndex() == 0 ? true : false;
    }

    @Override
    public void setJSONObject(JSONObject object) {
        if (object == null) return;
        if (object.optJSONObject("data") == null) return;
        setRow(getColumnKey(), object.optJSONObject("data"));
        // Marks the table non-empty whenever a data object exists, even if none of the three keys
        // is present.
        setEmpty(false);
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"o1", "o2", "o3"};
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String getTitle() {
        return "赔率";
    }

    @Override
    public int getType() {
        return 3;
    }
}
