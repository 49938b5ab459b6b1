/*
 * Keeps the raw response text alongside the base parse and pulls a cookie string from the first
 * element of the parsed "data" array.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginCookieParse extends BaseParser {
    private String json;

    @Override
    public void parse(String json) {
        // The raw text is stored before delegating, so getJson returns exactly the string passed
        // to parse.
        this.json = json;
        super.parse(json);
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Each missing step returns "": no parsed object, no data array, an empty array, or a first
     * element that is not an object.
     */
    public String obtainCookie() {
        JSONObject obj = getObj();
        if (obj == null) {
            return "";
        }
        JSONArray jsonArray = obj.optJSONArray("data");
        if (jsonArray == null) {
            return "";
        }
        if (jsonArray.length() < 1) {
            return "";
        }
        if (jsonArray.optJSONObject(0) == null) {
            return "";
        }
        if (jsonArray.optJSONObject(0).optString("Set-Cookie") == null) {
            return "";
        }
        return jsonArray.optJSONObject(0).optString("Set-Cookie");
    }
}
