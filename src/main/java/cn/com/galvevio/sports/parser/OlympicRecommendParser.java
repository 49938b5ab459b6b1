/*
 * Parses an Olympic recommendation list whose data is a top-level array. Each element becomes a
 * DisplayNews via parseRecommend.
 */
package cn.com.galvevio.sports.parser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 奥运新闻解析
 */

public class OlympicRecommendParser extends NewsProjectParser {


    public void parse(String jsonStr) {
        super.parse(jsonStr);
        // Runs even when the base code is not 0. getObj may be null, which is checked.
        parseOlympicData(getObj());
    }

    private void parseOlympicData(JSONObject obj) {
        if (obj != null) {
            JSONArray array = obj.optJSONArray("data");
            parseList(array, feed);
        }
    }

    @Override
    protected void parseList(JSONArray optJSONArray, List<DisplayItem> feed) {
        if (optJSONArray == null || optJSONArray.length() == 0) {
            setCode(-3);
            return;
        }
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject jsonObject = optJSONArray.optJSONObject(i);
            DisplayNews date = new DisplayNews();
            date.parseRecommend(jsonObject);
            DisplayItem item = new DisplayItem(1, date);
            feed.add(item);
        }
        // A non-empty feed sets code 0, overriding any earlier error code.
        if (feed != null && !feed.isEmpty()) {
            setCode(0);
        }
    }
}
