/*
 * Sends the active user's profile to the page. startAction asks AccountManager for the full active
 * user. When one is present, setSuccessResult copies thirteen profile fields, under the same key
 * names, into an OK response. When none is present, the action fails with a no-result status and
 * the message "jsonUserInfo == null".
 */
package com.sina.wbsupergroup.jsbridge.action;

import android.app.Activity;

import com.sina.wbsupergroup.jsbridge.JSBridgeStatusCode;
import com.sina.wbsupergroup.jsbridge.core.AbstractJSBridgeAction;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseResult;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.utils.StaticInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户的信息
 */
public class GetUserInfoAction extends AbstractJSBridgeAction {

    /**
     * Fields are put one by one. If any put throws JSONException, the action ends with an
     * internal-error failure and the partly built params are dropped.
     */
    private void setSuccessResult(JsonUserInfo jsonUserInfo) {
        JSBridgeResponseResult result = new JSBridgeResponseResult();
        result.setStatusCode(JSBridgeStatusCode.STATUS_CODE_OK);
        result.setFailed(false);
        JSONObject params = new JSONObject();
        try {
            // A field holding null is left out of params instead of causing a failure.
            params.put("id", jsonUserInfo.id);
            params.put("screen_name", jsonUserInfo.screen_name);
            params.put("description", jsonUserInfo.description);
            params.put("gender", jsonUserInfo.gender);
            params.put("verified", jsonUserInfo.verified);
            params.put("verified_type", jsonUserInfo.verified_type);
            params.put("remark", jsonUserInfo.remark);
            params.put("avatar_large", jsonUserInfo.avatar_large);
            params.put("avatar_hd", jsonUserInfo.avatar_hd);
            params.put("verified_reason", jsonUserInfo.verified_reason);
            params.put("verified_type_ext", jsonUserInfo.verified_type_ext);
            params.put("mbtype", jsonUserInfo.mbtype);
            params.put("mbrank", jsonUserInfo.mbrank);
        } catch (JSONException e) {
            e.printStackTrace();
            setFailureResult(JSBridgeStatusCode.STATUS_CODE_INTERNAL_ERROR, e);
            return;
        }

        result.setParams(params);
        setResultAndFinish(result);
    }

    @Override
    protected void startAction(Activity activity, JSBridgeInvokeMessage message) {
        StaticInfo.getUser();
        AppCore core = AppCore.getInstance();
        AccountManager accountManager = (AccountManager) core.getAppManager(AccountManager.class);
        JsonUserInfo jsonUserInfo = accountManager.getFullActiveUser();
        if (jsonUserInfo != null) {
            setSuccessResult(jsonUserInfo);
        } else {
            setFailureResult(JSBridgeStatusCode.STATUS_CODE_NO_RESULT, "jsonUserInfo == null");
        }
    }
}
