/*
 * Turns the three odds values in the "data" object into one seven-field row, whose first four
 * fields are labels chosen by the parse index.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

/**
 * 足球球赔率
 */
public class FootballOdds extends Table {

    /**
     * Parse index 0 selects the 澳赔 layout; any other index selects 欧赔.
     */
    public boolean isAomen() {
        return getCurParseIndex() == 0;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getTitle() {
        return "赔率";
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"o1", "o2", "o3"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj == null || jsonObj.optJSONObject("data") == null) {
            return;
        }
        jsonObj = jsonObj.optJSONObject("data");
        setRow(getColumnKey(), jsonObj);
        setEmpty(false);
    }

    @Override
    protected String[] getRow(String[] row) {
        // Labels come first and o1 to o3 last: at index 0 the row reads 澳赔, 主贴水, 客贴水, 让球, then the
        // three values.
        String dst[] = new String[7];
        dst[0] = isAomen()?"澳赔":"欧赔";
        dst[1] = isAomen()?"主贴水":"胜";
        dst[2] = isAomen()?"客贴水":"平";
        dst[3] = isAomen()?"让球":"负";
        dst[4] = row[0];
        dst[5] = row[1];
        dst[6] = row[2];
        return dst;
    }

}
