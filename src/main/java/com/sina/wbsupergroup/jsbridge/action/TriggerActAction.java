/*
 * Runs a button action that a web page requests through the JS bridge. The message params are
 * parsed as JSON, and their "act" object becomes a ButtonActionModel. ButtonActionFactory then
 * picks the CommonAction that performs the action on the current activity.
 */
package com.sina.wbsupergroup.jsbridge.action;

import android.app.Activity;
import android.text.TextUtils;

import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.widget.commonbutton.action.ButtonActionFactory;
import com.sina.wbsupergroup.foundation.widget.commonbutton.action.CommonAction;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.wbsupergroup.jsbridge.core.AbstractJSBridgeAction;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class TriggerActAction extends AbstractJSBridgeAction {

    @Override
    protected void startAction(Activity activity, JSBridgeInvokeMessage message) {
        String params = message.getParams();
        // Empty or null params mean there is nothing to run, so the call ends quietly.
        if(TextUtils.isEmpty(params)) {
            return;
        }

        JSONObject paramObject;
        try {
            paramObject = new JSONObject(params);
        } catch (Exception e) {
            // Malformed JSON is dropped without a log, unlike the parse errors caught below.
            return;
        }

        try {
            // getJSONObject throws JSONException when "act" is missing or is not an object, and
            // the catch below only prints it.
            ButtonActionModel model = new ButtonActionModel(paramObject.getJSONObject("act"));
            // The cast needs the bridge to run inside an AbstractActivity. A null action means the
            // factory gives no action for this model.
            CommonAction action = ButtonActionFactory.getAction(model, (AbstractActivity)activity);
            if(action == null) {
                return;
            }
            // The listener is attached before action() runs.
            action.setOperationListener(new CommonAction.SimpleOperationListener());
            action.action(model);
        } catch (WeiboParseException | JSONException e) {
            e.printStackTrace();
        }
    }

}
