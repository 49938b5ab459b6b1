/*
 * Parses a favourite-videos list. Each element of the top-level data array becomes a DisplayNews
 * via parseSignVideo and is appended to the inherited feed.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频收藏
 */

public class NewsVideoScPaser extends NewsProjectParser {
    @Override
    public void parse(String jsonStr) {
        // The inherited parse looks for a data object. When data is an array, optJSONObject
        // returns null and that step adds nothing.
        super.parse(jsonStr);
        if (getCode() == 0) {
            parseData(getObj().optJSONArray("data"));
        }
    }

    /**
     * This is an overload, not an override of the inherited parseData(JSONObject).
     */
    private void parseData(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            setCode(-3);
            setMsg("暂时没有相关内容");
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            DisplayNews date = new DisplayNews();
            date.parseSignVideo(jsonObject);
            DisplayItem item = new DisplayItem(1, date);
            feed.add(item);
        }
    }
}
