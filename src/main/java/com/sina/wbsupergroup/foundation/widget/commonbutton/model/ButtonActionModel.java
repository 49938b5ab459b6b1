/*
 * Serializable description of what a button does, filled from JSON by initFromJsonObject. It holds
 * a type string that ButtonActionFactory uses to pick an action, plus a path, login and toast
 * settings, nested params and an action log. Two transient fields, the running flag and the
 * business model, are set at runtime and are not carried through Java serialization.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.model;

import com.sina.wbsupergroup.sdk.log.ActionLog;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class ButtonActionModel extends JsonDataObject implements Serializable {
    public static final String TYPE_ALERT = "alert";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_LOCAL = "local";
    public static final String TYPE_REQUEST = "request";
    public static final String TYPE_SHEET = "sheet";
    public static final String TYPE_TOAST = "toast";
    public static final String TYPE_BROADCAST = "broadcast";
    public static final String TYPE_DIALOG = "dialogSure";
    public static final int SHOW_LOADING_TOAST = 1;

    /**
     * Runtime-only flag changed by setTaskRunning; being transient, it reads false again after
     * deserialization.
     */
    private transient boolean isTaskRunning = false;
    public String type;
    public String path;

    public int autoAct;
    public int needLogin;
    public int toastLoading;
    public String toastMsg;
    public ActionLog mActionLog;
    public ButtonActionParams params;
    /**
     * Transient, so it is null after deserialization and must be set again with setBizModel.
     */
    private transient ButtonBizModel bizModel;

    public ButtonActionModel() {
    }

    public ButtonActionModel(JSONObject json) throws WeiboParseException {
        super(json);
    }

    public ButtonActionModel(String json) throws WeiboParseException {
        super(json);
    }

    public ActionLog getActionLog() {
        return mActionLog;
    }

    public int getAutoAct() {
        return autoAct;
    }

    public ButtonBizModel getBizModel() {
        return bizModel;
    }

    public ButtonActionParams getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public int getToastLoading() {
        return toastLoading;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public String getType() {
        return type;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject json) throws WeiboParseException {
        // optString gives an empty string for a missing key and optInt gives 0, so absent fields
        // become empty or zero rather than null.
        type = json.optString("type");
        path = json.optString("path");
        needLogin = json.optInt("need_login");
        toastLoading = json.optInt("toast_loading");
        toastMsg = json.optString("toast_msg");
        autoAct = json.optInt("auto_act");

        // Params and the action log are assigned only when their objects are present; a missing
        // object leaves the earlier value, which is null on a fresh model.
        JSONObject paramsJson = json.optJSONObject("params");
        if (paramsJson != null) {
            params = new ButtonActionParams(paramsJson);
        }

        JSONObject hotflowLogJson = json.optJSONObject("act_log");
        if (hotflowLogJson != null) {
            mActionLog = new ActionLog(hotflowLogJson);
        }
        return this;
    }

    public boolean isNeedLogin() {
        // Only exactly 1 counts; for example, a need_login of 2 reads as false.
        return needLogin == 1;
    }

    public boolean isTaskRunning() {
        return isTaskRunning;
    }

    public void setActionLog(ActionLog mActionLog) {
        this.mActionLog = mActionLog;
    }

    public void setBizModel(ButtonBizModel bizModel) {
        this.bizModel = bizModel;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTaskRunning(boolean isTaskRunning) {
        this.isTaskRunning = isTaskRunning;
    }

    public void setToastLoading(int toastLoading) {
        this.toastLoading = toastLoading;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void updateParams(String key, boolean isJson) {
        // This delegates to params, so params must be non-null, meaning the JSON had a params
        // object or the public field was assigned.
        params.setObjId(key, isJson);
    }
}
