/*
 * Holds the parsed configuration of a common button: business params, a main action, optional
 * click-back and notify actions, a state model and a navigation alpha value. initFromJsonObject
 * builds each part from its JSON key and hands the biz params to the main action. isValid counts
 * the button as usable only when a state was parsed.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.model;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class CommonButtonJson extends JsonDataObject implements Serializable {
    private ButtonActionModel mAction;
    private ButtonBizModel mBizParams;
    private ButtonActionModel mClickBack;
    private ButtonActionModel mNotifyAction;
    private ButtonStateModel mState;
    private int navTransAlpha;

	/**
	 * Marked transient, so Java serialization drops it, and a deserialized copy reads false until
	 * autoTheme is called again.
	 */
	private transient boolean supportTheme = false;

    public void autoTheme(boolean supportTheme) {
        this.supportTheme = supportTheme;
    }

    public ButtonActionModel getAction() {
        return mAction;
    }

    public ButtonBizModel getBizParams() {
        return mBizParams;
    }

    public ButtonActionModel getClickBack() {
        return mClickBack;
    }

    public int getNavTransAlpha() {
        return navTransAlpha;
    }

    public ButtonActionModel getNotifyAction() {
        return mNotifyAction;
    }

    public ButtonStateModel getState() {
        return mState;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // optInt gives 0 when nav_trans_alpha is missing or not a number.
        navTransAlpha = jsonObject.optInt("nav_trans_alpha");
        // Biz params are parsed first because the main action receives them below; without
        // biz_params the action is given null.
        JSONObject bizParamsJsonObj = jsonObject.optJSONObject("biz_params");
        if (bizParamsJsonObj != null) {
            mBizParams = new ButtonBizModel(bizParamsJsonObj);
        }
        JSONObject actionJsonObj = jsonObject.optJSONObject("act");
        if (actionJsonObj != null) {
            mAction = new ButtonActionModel(actionJsonObj);
            mAction.setBizModel(mBizParams);
        }

        JSONObject clickBackJsonObj = jsonObject.optJSONObject("click_back_act");
        if (clickBackJsonObj != null) {
            mClickBack = new ButtonActionModel(clickBackJsonObj);
        }

        JSONObject notifyActObj = jsonObject.optJSONObject("notify_act");
        if (notifyActObj != null) {
            mNotifyAction = new ButtonActionModel(notifyActObj);
        }

        JSONObject stateJsonObj = jsonObject.optJSONObject("state");
        if (stateJsonObj != null) {
            mState = new ButtonStateModel(stateJsonObj);
        }
        return this;
    }

    public boolean isSupportTheme() {
        return supportTheme;
    }

    public boolean isValid() {
        return mState != null;
    }

    /**
     * Needs both biz_params and act to have been present at parse time, since otherwise mBizParams
     * or mAction is null here and the call fails.
     */
    public void setObjId(String objId, boolean autoFollow) {
        mBizParams.setObjId(objId);
        mAction.updateParams(objId, autoFollow);
    }

    public CommonButtonJson() {

    }

    public CommonButtonJson(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public CommonButtonJson(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }
}
