/*
 * Holds one tab's id, title and url. Missing keys become empty strings, and a null object leaves
 * all three null.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class OlympicTab {
    public String id;
    public String title;
    public String url;

    public void parserTabItem(JSONObject jo) {
        if (jo != null) {
            id = jo.optString("id");
            title = jo.optString("title");
            url = jo.optString("url");
        }
    }
}
