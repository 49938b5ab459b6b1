/*
 * Comment summary model. It first lets the base summary read its own fields, then reads a
 * comment_info string and a comment_list array of StatusComment entries from the same JSON object.
 * Accessors hand back an empty string or an empty list instead of null. The deprecated getters
 * simply forward to the overridden summary methods.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentSummary extends SummaryBase {
    private String comment_info;
    private List<StatusComment> comment_list;

    private static final long serialVersionUID = 3098332683829854565L;

    public CommentSummary(JSONObject json) throws WeiboParseException {
        super(json);
    }

    public CommentSummary(String json) throws WeiboParseException {
        super(json);
    }

    @Deprecated
    public String getCommentInfo() {
        return getSummaryInfo();
    }

    @Deprecated
    public List<StatusComment> getComments() {
        return getStatusComments();
    }

    public void setCommentInfo(String commentInfo) {
        this.comment_info = commentInfo;
    }

    public void setComments(List<StatusComment> comments) {
        this.comment_list = comments;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject json)
            throws WeiboParseException {

        // The superclass parses its part of the object before this class reads its two keys.
        super.initFromJsonObject(json);
        comment_info = json.optString("comment_info");

        JSONArray array = json.optJSONArray("comment_list");
        JSONObject object = null;
        if (array != null) {
            // An existing list is reused rather than replaced, so parsing the same instance twice
            // appends a second copy of every entry.
            if (comment_list == null) {
                comment_list = new ArrayList<>();
            }
            for (int i = 0; i < array.length(); i++) {
                object = array.optJSONObject(i);
                StatusComment comment = new StatusComment(object);
                comment_list.add(comment);
            }
        }
        return this;
    }

    @Override
    public SummaryType getSummaryType() {
        return SummaryType.COMMENT;
    }

    @Override
    public String getSummaryInfo() {
        return comment_info == null ? "" : comment_info;
    }

    @Override
    public List<StatusComment> getStatusComments() {
        // When nothing was parsed or set, a new empty list is returned on every call, so items a
        // caller adds to it are not kept.
        return comment_list == null ? new ArrayList<StatusComment>() : comment_list;
    }
}
