/*
 * Turns one typed JSON record into a model object by reading its "data" child object. Type 0
 * becomes a JsonComment, types 1, 2, 3 and 5 become a Status, and type 6 becomes a
 * CommentDividerData. Any other type, including 4, yields null, as does a null record.
 */
package com.sina.wbsupergroup.display.detail.utils;

import com.sina.wbsupergroup.display.detail.model.CommentDividerData;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeObjectUtils {
    public static final int DATA_TYPE_COMMENT = 0;
    public static final int DATA_TYPE_AD_STATUS = 1;
    public static final int DATA_TYPE_FORWARD_STATUS = 2;
    public static final int DATA_TYPE_AD = 3;
    public static final int DATA_TYPE_TREND = 4;
    public static final int DATA_TYPE_FEED_BLOG = 5;
    public static final int DATA_TYPE_DIVIDER = 6;

    /**
     * getJSONObject throws JSONException when "data" is missing or is not an object; the model
     * constructors may throw WeiboParseException.
     */
    public static Object getObjectByType(int commentDataType, JSONObject jsonObject) throws JSONException, WeiboParseException {
        if (jsonObject == null) {
            return null;
        }
        JSONObject json = jsonObject.getJSONObject("data");
        Object object = null;
        if (commentDataType == DATA_TYPE_COMMENT){
            object = new JsonComment(json);
        } else if (isStatusDataType(commentDataType)) {
            Status status = new Status(json);
            object = status;
        } else if (commentDataType == DATA_TYPE_DIVIDER) {
            object = new CommentDividerData(json);
        }
        return object;
    }

    /**
     * Type 4 is left out here, so isStatusDataType(3) is true and isStatusDataType(4) is false.
     */
    public static boolean isStatusDataType(int commentDataType) {
        return commentDataType == DATA_TYPE_AD_STATUS || commentDataType == DATA_TYPE_FORWARD_STATUS
                || commentDataType == DATA_TYPE_AD ||
                commentDataType == DATA_TYPE_FEED_BLOG;
    }
}
