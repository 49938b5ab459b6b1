/*
 * Holds the share metadata for one item (title, link, picture, intro and news id), read from a
 * JSON object by decodeJSON, which overwrites all five fields.
 */
package com.lorlator.trends.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

@JsonReaderClass
public class ShareInfoData extends BaseJSONParserBean {

    private static final long serialVersionUID = -8779198667212174384L;

    @JsonReaderField
    public String title = "";

    @JsonReaderField
    public String link = "";

    @JsonReaderField
    public String pic = "";

    @JsonReaderField
    public String intro = "";

    @JsonReaderField
    public String news_id = "";

    @Override
    public void decodeJSON(String json) throws Exception {
        // The text must be a JSON object. There is no empty-input guard, so empty or malformed
        // text makes the constructor throw before any field changes.
        JSONObject jsonObject = new JSONObject(json);
        title = jsonObject.optString("title");
        link = jsonObject.optString("link");
        pic = jsonObject.optString("pic");
        intro = jsonObject.optString("intro");
        news_id = jsonObject.optString("news_id");
    }
}
