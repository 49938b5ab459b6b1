/*
 * Represents one entry of a button's menu, parsed from JSON: a type, a title, a title colour and,
 * when present, an action model tied to business params. initFromJsonObject reads the plain
 * fields, turns title_color into an int colour, and builds the action and biz models from the
 * "act" and "biz_params" objects.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.model;

import android.graphics.Color;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class ButtonMenuModel extends JsonDataObject implements Serializable {
    private ButtonActionModel actionModel;
    private ButtonBizModel bizModel;
    private String title;
    private int titleColor;
    private String type;

    public ButtonMenuModel() {
    }

    public ButtonActionModel getActionModel() {
        return actionModel;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getType() {
        return type;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        String colorStr;
        if (jsonObject != null) {
            type = jsonObject.optString("type");
            title = jsonObject.optString("title");
            colorStr = jsonObject.optString("title_color");
            // Color.parseColor throws on an empty or malformed string, such as a missing
            // title_color, so any failure falls back to -1, which as an ARGB int is opaque white.
            try {
                titleColor = Color.parseColor(colorStr);
            } catch (Throwable tr) {
                titleColor = -1;
            }

            // The action is built before the biz model so that the biz model can be attached to it
            // below; with biz_params but no act, bizModel is kept but is linked to no action.
            if (jsonObject.optJSONObject("act") != null) {
                actionModel = new ButtonActionModel(jsonObject.optJSONObject("act"));
            }
            JSONObject bizJsonObj = jsonObject.optJSONObject("biz_params");
            if (bizJsonObj != null) {
                bizModel = new ButtonBizModel(bizJsonObj);
                if (actionModel != null) {
                    actionModel.setBizModel(bizModel);
                }
            }
        }
        return this;
    }

    public void setActionModel(ButtonActionModel actionModel) {
        this.actionModel = actionModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ButtonMenuModel(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public ButtonMenuModel(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

}
