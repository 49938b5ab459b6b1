/*
 * Keeps the raw reply and, on success, turns the first element of the data array into a NewsText.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.client.NewsText;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsTextParser extends BaseParser {
    String json;
    NewsText newsText;

    public void parse(String jsonStr) {
        // Stored before parsing, so getJson returns the input even when parsing fails.
        json = jsonStr;
        super.parse(jsonStr);
        if (getCode() == 0) {
            parseData(getObj().optJSONArray("data"));
        }
    }

    private void parseData(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            // Missing or empty data sets code -3 and leaves newsText null.
            setCode(-3);
            return;
        }

        try {
            newsText = new NewsText(jsonArray.getJSONObject(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public NewsText getNewsText() {
        return newsText;
    }

    public String getJson() {
        return json;
    }
}
