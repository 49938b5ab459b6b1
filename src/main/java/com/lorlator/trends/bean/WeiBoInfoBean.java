/*
 * Holds the author details of a post (author name, uid, media, ctime and user icon), decoded from
 * a JSON object.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

@JsonReaderClass
public class WeiBoInfoBean extends BaseJSONParserBean {

    @JsonReaderField
    public String author;

    @JsonReaderField
    public String uid;

    @JsonReaderField
    public String media;

    @JsonReaderField
    public String ctime;

    @JsonReaderField
    public String user_icon;


    @Override
    public void decodeJSON(String json) throws Exception {
        // Empty input returns early and leaves fields null on a fresh object, since they have no
        // initial values. Keys missing from the JSON become empty strings.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);
        user_icon = jsonObject.optString("user_icon");
        author = jsonObject.optString("author");
        uid = jsonObject.optString("uid");
        media = jsonObject.optString("media");
        ctime = jsonObject.optString("ctime");
    }

}
