/*
 * Carries width, height, url and ext both as annotated fields and through a manual decoder that
 * reads each one with optString. A missing key therefore becomes an empty string, and empty input
 * leaves the fields untouched.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageBean extends BaseJSONParserBean {
    @JsonReaderField
    public String width;
    @JsonReaderField
    public String height;
    @JsonReaderField
    public String url;
    @JsonReaderField
    public String ext;

    @Override
    public void decodeJSON(String sc) throws JSONException {
        if(TextUtils.isEmpty(sc))return;
        JSONObject jsonObject=new JSONObject(String.valueOf(sc));
        width=jsonObject.optString("width");
        height=jsonObject.optString("height");
        url=jsonObject.optString("url");
        ext=jsonObject.optString("ext");
    }
}
