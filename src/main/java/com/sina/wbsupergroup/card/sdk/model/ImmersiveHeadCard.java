/*
 * ImmersiveHeadCard is the head model for immersive heads; besides head_type it reads data_type,
 * cover_url and scheme from the nested "head_data" object.
 */
package com.sina.wbsupergroup.card.sdk.model;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class ImmersiveHeadCard extends HeadCard implements Serializable {

    private int data_type;
    private String cover_url;
    private String scheme;

    public ImmersiveHeadCard(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getData_type() {
        return data_type;
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * The super call comes first so head_type is set; without "head_data" the other fields keep
     * their defaults, and data_type stays 0.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject == null) {
            return null;
        }

        super.initFromJsonObject(jsonObject);

        JSONObject headData = jsonObject.optJSONObject("head_data");
        if (headData != null) {
            data_type = headData.optInt("data_type");
            cover_url = headData.optString("cover_url");
            scheme = headData.optString("scheme");
        }

        return this;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }
}
