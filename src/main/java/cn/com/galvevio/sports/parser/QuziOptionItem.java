/*
 * Holds one contest option read from a JSON object: id, title and select_num as strings, rate and
 * type as ints.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class QuziOptionItem {
    private String id;
    private String title;
    private String select_num;
    private int rate;
    private int type;

    /**
     * A null object leaves strings null and ints 0; otherwise missing strings become empty and
     * missing or non-numeric ints become 0.
     */
    public QuziOptionItem(JSONObject obj) {
        if (null != obj) {
            id = obj.optString("id");
            title = obj.optString("title");
            select_num = obj.optString("select_num");
            rate = obj.optInt("rate");
            type = obj.optInt("type");
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSelect_num() {
        return select_num;
    }

    public int getRate() {
        return rate;
    }

    public int getType() {
        return type;
    }
}
