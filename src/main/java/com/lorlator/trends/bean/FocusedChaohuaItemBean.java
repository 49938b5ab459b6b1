/*
 * Copies eight string fields from one JSON object with optString, so a missing key becomes an
 * empty string. Empty input returns before any field is set and leaves them all null.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

public class FocusedChaohuaItemBean extends BaseJSONParserBean {

    public String description;
    public String id;
    public String idstr;
    public String name;
    public String screen_name;
    public String profile_image_url;
    public String type;
    public String url;

    @Override
    public void decodeJSON(String sc) throws Exception {
        if (TextUtils.isEmpty(sc)) {
            return;
        }

        JSONObject jsonObject = new JSONObject(sc);
        description = jsonObject.optString("description");
        id = jsonObject.optString("id");
        idstr = jsonObject.optString("idstr");
        name = jsonObject.optString("name");
        screen_name = jsonObject.optString("screen_name");
        profile_image_url = jsonObject.optString("profile_image_url");
        type = jsonObject.optString("type");
        url = jsonObject.optString("url");

    }
}
