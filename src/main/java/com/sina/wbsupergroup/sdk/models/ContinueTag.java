/*
 * Serializable tag holding title, picture and scheme strings. The strings are read from a JSON
 * object and can be written back out as a JSON string. Getters turn null into an empty string, so
 * toJson writes all three keys even for fields that were never set.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ContinueTag extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = 7527254212143507042L;
    public String pic;
    public String title;
    public String scheme;

    public ContinueTag(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public ContinueTag(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public ContinueTag() {
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getPic() {
        return pic == null ? "" : pic;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getScheme() {
        return scheme == null ? "" : scheme;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // A null input returns null instead of this, so callers of this method must check the
        // result.
        if (jsonObject == null) {
            return null;
        }
        // optString yields an empty string for a missing key, so after parsing none of the three
        // fields is null.
        setTitle(jsonObject.optString("title"));
        setPic(jsonObject.optString("pic"));
        setScheme(jsonObject.optString("scheme"));
        return this;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", getTitle());
            jsonObject.put("pic", getPic());
            jsonObject.put("scheme", getScheme());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
