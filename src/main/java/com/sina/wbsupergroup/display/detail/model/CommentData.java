/*
 * Wraps one entry of a comment list. It reads the numeric type from the JSON "type" field,
 * defaulting to -1, and builds a typed payload from the entry's "data" object. When the
 * adapter-refactor switch is on, both building the payload and the status check go to
 * TypeObjectUtils. Otherwise type 0 gives a JsonComment, 2 or 5 a Status, and 6 a
 * CommentDividerData.
 */
package com.sina.wbsupergroup.display.detail.model;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.display.detail.utils.TypeObjectUtils;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;

import java.io.Serializable;

import org.json.JSONObject;

public class CommentData implements Serializable {

    public static final int DATA_TYPE_COMMENT = 0;
    public static final int DATA_TYPE_FORWARD_STATUS = 2;
    public static final int DATA_TYPE_FEED_BLOG = 5;
    public static final int DATA_TYPE_DIVIDER = 6;
    private Object data;
    private int type;

    public CommentData(JSONObject commentData) {
        // A null object leaves type at 0, which equals DATA_TYPE_COMMENT, and data at null.
        if (commentData != null) {
            type = commentData.optInt("type", -1);
            try {
                if (FeedSdkUtils.AbManager.isEnableAdapterRefactor()) {
                    data = TypeObjectUtils.getObjectByType(type, commentData);
                } else if (type == CommentData.DATA_TYPE_COMMENT) {
                    data = new JsonComment(commentData.getJSONObject("data"));
                } else if (isStatusDataType()) {
                    data = new Status(commentData.getJSONObject("data"));
                } else if (type == DATA_TYPE_DIVIDER) {
                    data = new CommentDividerData(commentData.getJSONObject("data"));
                }
            } catch (Exception e) {

            }

        }
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isStatusDataType() {
        if (FeedSdkUtils.AbManager.isEnableAdapterRefactor()) {
            return TypeObjectUtils.isStatusDataType(type);
        }
        return this.type == DATA_TYPE_FORWARD_STATUS || this.type == DATA_TYPE_FEED_BLOG;

    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
