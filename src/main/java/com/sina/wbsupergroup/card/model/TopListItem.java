/*
 * Parses one entry of a top list: avatar URL, two description fields, a scheme and a background
 * gradient, turning color strings into ARGB ints.
 */
package com.sina.wbsupergroup.card.model;

import android.graphics.Color;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopListItem extends JsonDataObject implements Serializable {

    private String avatarUrl;
    private String desc1ResName;
    private String desc2;
    private String scheme;
    private int[] gradientColors;

    public TopListItem(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public TopListItem(JSONObject json) throws WeiboParseException {
        super(json);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDesc1ResName() {
        return desc1ResName;
    }

    public String getDesc2() {
        return desc2;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public String getScheme() {
        return scheme;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject json) throws WeiboParseException {
        avatarUrl = json.optString("avatar_url");
        desc1ResName = json.optString("desc1_res_name");
        desc2 = json.optString("desc2");
        scheme = json.optString("scheme");
        // If "gradient_colors" is missing or empty, a single zero entry remains, so callers always
        // get a non-empty array.
        gradientColors = new int[]{0};
        JSONArray gradientColors = json.optJSONArray("gradient_colors");
        if (gradientColors != null) {
            int size = gradientColors.length();
            if (size > 0) {
                this.gradientColors = new int[size];
                for (int i = 0; i < size; i++) {
                    String color = gradientColors.optString(i);
                    // Default transparent
                    int intColor = 0;
                    try {
                        // Color.parseColor throws on strings it cannot read. A bad entry keeps 0,
                        // so the output length always matches the input. For example,
                        // ["#FF0000","bad"] gives [0xFFFF0000, 0].
                        intColor = Color.parseColor(color);
                    } catch (Exception e) {
                        // Ignore
                    }
                    this.gradientColors[i] = intColor;
                }
            }
        }
        return this;
    }
}
