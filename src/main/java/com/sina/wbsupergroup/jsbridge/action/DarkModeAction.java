/*
 * Reports the app's current interface style to the page as {"interfaceStyle": "dark"|"light"},
 * always with an OK status and the failed flag cleared.
 */
package com.sina.wbsupergroup.jsbridge.action;

import android.app.Activity;
import android.content.res.Configuration;

import com.sina.wbsupergroup.jsbridge.JSBridgeStatusCode;
import com.sina.wbsupergroup.jsbridge.core.AbstractJSBridgeAction;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseResult;
import com.sina.weibo.wcfc.utils.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前深色模式配置
 */
public class DarkModeAction extends AbstractJSBridgeAction {
    /**
     * Values written under MODE_KEY in the response.
     */
    public static final String MODE_LIGHT = "light";
    public static final String MODE_DARK = "dark";
    private static final String MODE_KEY = "interfaceStyle";

    @Override
    protected void startAction(Activity activity, JSBridgeInvokeMessage message) {
        int mode = DisplayUtils.currentUIMode();
        JSBridgeResponseResult result = new JSBridgeResponseResult();
        result.setStatusCode(JSBridgeStatusCode.STATUS_CODE_OK);
        result.setFailed(false);
        JSONObject params = new JSONObject();
        try {
            // Only UI_MODE_NIGHT_YES maps to dark. Any other value from
            // DisplayUtils.currentUIMode, including an undefined mode, is reported as light.
            String modeStr = mode == Configuration.UI_MODE_NIGHT_YES ? MODE_DARK : MODE_LIGHT;
            params.put(MODE_KEY, modeStr);
        } catch (JSONException e) {
            //ignore
        }
        result.setParams(params);
        setResultAndFinish(result);
    }
}
