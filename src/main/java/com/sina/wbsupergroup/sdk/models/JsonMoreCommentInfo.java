/*
 * Holds the more-comments block of a comment: a scheme, a list of users and two text fields, read
 * with org.json. JsonComment builds it from its more_info key through the JSONObject constructor.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonMoreCommentInfo extends JsonDataObject implements Serializable {


    private static final long serialVersionUID = -4195490145452094570L;

    private String scheme;
    private List<JsonUserInfo> userList;
    private String text;
    private String highlightText;

    public JsonMoreCommentInfo() {
    }

    public JsonMoreCommentInfo(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    /**
     * Unlike JsonComment's version, returns this. A null object leaves every field as it was.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject != null) {
            scheme = jsonObject.optString("scheme");
            JSONArray userListArray = jsonObject.optJSONArray("user_list");
            // The list is created only when null and then appended to, so parsing into the same
            // instance twice keeps the earlier users. Without user_list, the list still becomes
            // empty instead of null.
            if (userList == null) {
                userList = new ArrayList<>();
            }
            if (userListArray != null) {
                for (int i = 0; i < userListArray.length(); i++) {
                    // Entries that are not objects are skipped.
                    JSONObject objectItem = userListArray.optJSONObject(i);
                    if (null != objectItem) {
                        JsonUserInfo user = new JsonUserInfo(objectItem);
                        userList.add(user);

                    }
                }
            }
            text = jsonObject.optString("text");
            highlightText = jsonObject.optString("highlight_text");
        }
        return this;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public List<JsonUserInfo> getUserList() {
        return userList;
    }

    public void setUserList(List<JsonUserInfo> userList) {
        this.userList = userList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }
}
