/*
 * Returns the client's configured aid to the page as {"aid": value}. startAction fetches the
 * ConfigManager from AppCore and takes config 0 as an AppConfig. It passes that config's aid to
 * setSuccessResult, which builds an OK response and finishes the action.
 */
package com.sina.wbsupergroup.jsbridge.action;

import android.app.Activity;

import com.sina.wbsupergroup.jsbridge.JSBridgeStatusCode;
import com.sina.wbsupergroup.jsbridge.core.AbstractJSBridgeAction;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseResult;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.AppConfig;
import com.sina.weibo.wcff.core.AppCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微博客户端配置的AID
 */
public class GetAidAction extends AbstractJSBridgeAction {

    /**
     * Wraps aid in an OK, non-failed response. A null aid leaves the key out of params, because
     * JSONObject.put with a null value removes the mapping.
     */
    private void setSuccessResult(String aid) {
        JSBridgeResponseResult result = new JSBridgeResponseResult();
        result.setStatusCode(JSBridgeStatusCode.STATUS_CODE_OK);
        result.setFailed(false);
        JSONObject params = new JSONObject();
        try {
            params.put("aid", aid);
        } catch (JSONException e) {
            //ignore
        }
        result.setParams(params);
        setResultAndFinish(result);
    }

    @Override
    protected void startAction(Activity activity, JSBridgeInvokeMessage message) {
        ConfigManager configManager = (ConfigManager) AppCore.getInstance().getAppManager(ConfigManager.class);
        // When either the manager or the config is null, the method returns without setting any
        // result.
        if (configManager == null) {
            return;
        }
        AppConfig appConfig = (AppConfig) configManager.getConfig(0);
        if (appConfig == null) {
            return;
        }
        setSuccessResult(appConfig.getAid());
    }
}
