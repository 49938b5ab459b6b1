/*
 * Single-row table of home and away kit colours read from the response's "data" object. The
 * formatRow override clears the dirty flag whenever a row has either colour, so a table whose
 * colours are both empty keeps its dirty flag as it was.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import org.json.JSONObject;

public class TeamColorsTable extends BaseTable {

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    protected String[] formatRow(String[] item) {
        if (!TextUtils.isEmpty(item[0]) || !TextUtils.isEmpty(item[1])) {
            setDirty(false);
        }
        // The base result is discarded; the row returned is the input item itself.
        super.formatRow(item);
        return item;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.optJSONObject("data") == null) {
            return;
        }
        jsonObject = jsonObject.optJSONObject("data");
        fillRow(getFieldNames(), jsonObject);
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"host_colors", "away_colors"};
    }

    @Override
    public String[] getHeaders() {
        return null;
    }

    @Override
    public String getTitle() {
        return "主客场队服";
    }
}
