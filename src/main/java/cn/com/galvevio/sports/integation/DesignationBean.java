/*
 * parse copies only the cn string, which comes out as an empty string when the key is absent.
 */
package cn.com.galvevio.sports.integation;

import org.json.JSONObject;

/**
 * The designation (称号) that a user's experience gives, as the experience answer carries it:
 * {"designation":{"cn":...}} beside the points.
 */
public class DesignationBean {
    /** The designation's name, as it is shown. */
    public String cn;

    void parse(JSONObject data) {
        cn = data.optString("cn");
    }
}
