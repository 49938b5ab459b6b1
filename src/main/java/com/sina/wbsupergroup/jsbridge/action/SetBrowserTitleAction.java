/*
 * Handles a page's request to set the browser title. It reads a non-empty "title" from the JSON
 * params and passes it to the hosting browser's base action. It reports the outcome through the
 * base class result helpers, and each of those helpers also ends the action.
 */
package com.sina.wbsupergroup.jsbridge.action;

import android.app.Activity;
import android.text.TextUtils;

import com.sina.wbsupergroup.browser.interfaces.BrowserBaseAction;
import com.sina.wbsupergroup.jsbridge.JSBridgeStatusCode;
import com.sina.wbsupergroup.jsbridge.core.AbstractJSBridgeAction;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.weibo.wcfc.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBrowserTitleAction extends AbstractJSBridgeAction {


    @Override
    public void startAction(Activity activity, JSBridgeInvokeMessage invokeMsg) {

        String paramStr = invokeMsg.getParams();

        if (TextUtils.isEmpty(paramStr)) {
            setParamMissingResult("title");
            return;
        }
        // title stays null if the params are not valid JSON, so a parse error falls through to the
        // missing-parameter result below. optString yields an empty string when the key is absent,
        // which takes the same path.
        String title = null;
        try {
            JSONObject json = new JSONObject(paramStr);
            title = json.optString("title");
        } catch (JSONException e) {
            LogUtils.e(e);
        }

        if (TextUtils.isEmpty(title)) {
            setParamMissingResult("title");
            return;
        }


        BrowserBaseAction baseAction = getBrowserBaseAction();
        // A browser without a base action cannot show a title, so the call fails with a no-result
        // status instead of succeeding.
        if(baseAction == null){
            setFailureResult(JSBridgeStatusCode.STATUS_CODE_NO_RESULT, "not support");
            return;
        }

        baseAction.setTitleName(title);

        setSuccessfulResult(null);

    }

}
