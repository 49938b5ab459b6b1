/*
 * Stores a competitor's name and country-flag string, filled in from a JSONObject by parse.
 */
package cn.com.galvevio.sports.bean;

import com.base.bean.BaseBean;

import org.json.JSONObject;

public class Competitor extends BaseBean {

    public String Name = "";

    public String CountryFlag = "";

    /**
     * Returns null for a null object. Otherwise it overwrites both fields and returns this;
     * optString does not throw when a key is absent.
     */
    public Competitor parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        Name = data.optString("Name");
        CountryFlag = data.optString("CountryFlag");
        return this;
    }
}
