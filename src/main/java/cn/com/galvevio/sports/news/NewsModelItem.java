/*
 * Reads one group object and stamps its "model" string onto every NewsItem built from the "data"
 * array, so each item carries the group it came from.
 */
package cn.com.galvevio.sports.news;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A group of the older hot news answer ({"model": ..., "data": [news]}): its model and news. */
public class NewsModelItem {

    private final String model;
    private final List<NewsItem> list = new ArrayList<NewsItem>();

    public NewsModelItem(JSONObject obj) {
        model = obj.optString("model");
        JSONArray data = obj.optJSONArray("data");
        // A missing data array leaves the list empty, because the null check sits in the loop
        // condition.
        for (int i = 0; data != null && i < data.length(); i++) {
            NewsItem item = new NewsItem(data.optJSONObject(i));
            item.setModel(model);
            list.add(item);
        }
    }

    public List<NewsItem> getList() {
        return list;
    }
}
