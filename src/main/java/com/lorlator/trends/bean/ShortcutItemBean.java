/*
 * Decodes one shortcut entry from a JSON object. Three fields fall back to a short alternate key
 * when their primary key is missing or empty.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.base.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutItemBean extends BaseBean {

    /**
     * Fallback keys:
     * "text": "",
     * "pic": "",
     * "ot": "",
     */

    @JsonReaderField
    public String name;
    @JsonReaderField
    public String img;
    @JsonReaderField
    public String open_type;
    @JsonReaderField
    public String open_id;
    @JsonReaderField
    public String fid;
    @JsonReaderField
    public String url;

    /**
     * There is no empty-input guard, unlike most sibling beans, so empty or malformed text throws
     * JSONException from the constructor.
     */
    public void decodeJSON(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        name = jsonObject.optString("name");
        // optString gives an empty string for a missing key, so an object that has only "text"
        // still fills name. A non-empty "name" always wins over "text".
        if (TextUtils.isEmpty(name)) {
            name = jsonObject.optString("text");
        }
        img = jsonObject.optString("img");
        if (TextUtils.isEmpty(img)) {
            img = jsonObject.optString("pic");
        }
        open_type = jsonObject.optString("open_type");
        if (TextUtils.isEmpty(open_type)) {
            open_type = jsonObject.optString("ot");
        }
        // These three fields have no alternate key, so a missing key leaves each of them as an
        // empty string.
        open_id = jsonObject.optString("open_id");
        fid = jsonObject.optString("fid");
        url = jsonObject.optString("url");
    }
}
