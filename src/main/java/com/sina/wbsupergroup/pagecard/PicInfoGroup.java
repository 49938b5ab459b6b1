/*
 * Holds a left and a right string, set either by the two-string constructor or from the "left" and
 * "right" keys of a JSON object.
 */
package com.sina.wbsupergroup.pagecard;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class PicInfoGroup extends JsonDataObject implements Serializable {
    private String left;

    private String right;

    public PicInfoGroup(String left, String right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Returns "" in place of null, as getRight does.
     */
    public String getLeft() {
        return left == null ? "" : (left);
    }

    public String getRight() {
        return right == null ? "" : (right);
    }

    public PicInfoGroup(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) {
        // optString gives "" for a missing key, so after JSON parsing neither field is null.
        this.left = jsonObject.optString("left");
        this.right = jsonObject.optString("right");
        return this;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRight(String right) {
        this.right = right;
    }
}
