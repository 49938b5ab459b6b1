/*
 * Describes the business operation behind a button: a type string (compared against the follow,
 * unfollow, check-in and block constants below), an object id and extra string data.
 * initFromJsonObject reads only biz_type and obj_id. merge then folds another JSON object in,
 * sending those two keys to their fields and every other key into extendDatas.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.model;

import android.text.TextUtils;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ButtonBizModel extends JsonDataObject implements Serializable {
    public static final String BIZ_TYPE_ST_FOLLOW       = "st_follow";
    public static final String BIZ_TYPE_ST_UNFOLLOW     = "st_unfollow";
    public static final String BIZ_TYPE_USER_UNFOLLOW   = "user_unfollow";
    public static final String BIZ_TYPE_USER_FOLLOW     = "user_follow";
    public static final String BIZ_TYPE_ST_CHECKIN      = "st_checkin";

    public static final String BIZ_TYPE_USER_BLOCK      = "user_block";
    public static final String BIZ_TYPE_USER_UNBLOCK     = "user_unblock";

    private String bizType;
    private String objId;
    private Map<String, String> extendDatas = new HashMap<>();

    public ButtonBizModel() {
    }

    /**
     * Null becomes an empty string so callers can compare against the type constants without a
     * null check; getObjId has no such guard.
     */
    public String getBizType() {
        return bizType == null ? "" : bizType;
    }

    public Map<String, String> getExtendDatas() {
        return extendDatas;
    }

    public String getObjId() {
        return objId;
    }


    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // optString yields an empty string for a missing key, so after parsing both fields are
        // non-null.
        bizType = jsonObject.optString("biz_type");
        objId = jsonObject.optString("obj_id");
        return this;
    }

    /**
     * Later values win: a key already in extendDatas is overwritten, and biz_type or obj_id in
     * extData replace the parsed fields. Example: merging {"biz_type":"st_follow","from":"feed"}
     * sets bizType to st_follow and adds from=feed to the extras.
     */
    public void merge(JSONObject extData) {
        if (extData == null) {
            return;
        }
        Iterator<String> iterator = extData.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = extData.optString(key);
            if (TextUtils.equals(key, "biz_type")) {
                bizType = value;
            } else if (TextUtils.equals(key, "obj_id")) {
                objId = value;
            } else {
                extendDatas.put(key, value);
            }
        }
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public ButtonBizModel(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public ButtonBizModel(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

}
