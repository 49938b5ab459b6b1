/*
 * Holds one topic entry parsed from JSON: picture, name, scheme, container id, object id, a log
 * object, a border flag and an optional button model. The string and JSONObject constructors pass
 * their input to the JsonDataObject base, and initFromJsonObject fills the fields from a
 * JSONObject. Getters and setters expose the fields, and isShowBorder turns the integer border
 * flag into a boolean.
 */
package com.sina.wbsupergroup.sdk.models;

import android.text.TextUtils;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;
import com.sina.weibo.wcff.model.SerialJSONObject;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicItem extends JsonDataObject implements Serializable {

    private static final long serialVersionUID = -6146075928065864412L;

    private String scheme;

    // icon
    private String picUrl;
    private String name;
    private String containerId;
    // 日志
    private SerialJSONObject actLog;
    // 对象ID
    private String objectId;
    // 展示描边，默认为不边
    private int showBorder;

    private CommonButtonJson buttonModel;

    public TopicItem() {
    }

    public TopicItem(String json) throws WeiboParseException {
        super(json);
    }

    public TopicItem(JSONObject json) throws WeiboParseException {
        super(json);

    }

    public SerialJSONObject getAct_log() {
        return actLog;
    }

    public CommonButtonJson getButtonModel() {
        return buttonModel;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getScheme() {
        return scheme;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject json) throws WeiboParseException {
        // A null input returns null instead of this, so callers that chain on the result must
        // check it.
        if (json == null) {
            return null;
        }
        // optString yields an empty string, not null, for a missing key, so these fields are never
        // null after parsing.
        picUrl = json.optString("pic");
        name = json.optString("name");
        scheme = json.optString("scheme");
        containerId = json.optString("container_id");
        String actLogStr = json.optString("act_log");
        // If act_log is missing or not valid JSON, the exception is only printed and actLog keeps
        // its earlier value, which is null on a new object.
        try {
            actLog = new SerialJSONObject(actLogStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        objectId = json.optString("obj_id");
        // A missing show_border gives 0, and isShowBorder is true only for exactly 1; for example,
        // 2 reads as no border.
        showBorder = json.optInt("show_border", 0);
        String buttonStr = json.optString("button");
        // The button model is built only when the button text is non-empty, so on a new object
        // buttonModel stays null when the key is absent.
        if (!TextUtils.isEmpty(buttonStr)) {
            buttonModel = new CommonButtonJson(buttonStr);
        }
        return this;
    }

    public boolean isShowBorder() {
        return showBorder == 1;
    }

    public void setAct_log(SerialJSONObject act_log) {
        this.actLog = act_log;
    }

    public void setButtonModel(CommonButtonJson buttonModel) {
        this.buttonModel = buttonModel;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
