/*
 * Tells the page when the browser switches appearance. The listener registered by start maps state
 * 11 to "dark" and state 10 to "light", puts that value under the key "reload", and dispatches it
 * as a "traitDidChange" message. All other states and all events are ignored. stop unregisters the
 * listener.
 */
package com.sina.wbsupergroup.jsbridge.event;

import android.content.Intent;
import android.os.Bundle;

import com.sina.wbsupergroup.jsbridge.core.AbstractEventDispatcher;
import com.sina.wbsupergroup.jsbridge.interfaces.BrowserEventListener;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DarkModeChangeDispatcher extends AbstractEventDispatcher {

    /**
     * The key is "reload" while the value is the mode, so the page receives, for example,
     * {"reload":"dark"} when state 11 arrives.
     */
    private static final String DARK_EVENT_KEY = "reload";

    private void sendResult(boolean darkMode) {
        JSONObject result = new JSONObject();
        try {
            result.put(DARK_EVENT_KEY, darkMode ? "dark" : "light");
        } catch (JSONException e) {
        }
        sendResult(result);
    }

    @Override
    public void start() {
        addBrowserEventListener(new BrowserEventListener() {
            @Override
            public void onStateChanged(int state) {
                // state 11: dark mode on, state 10: dark mode off
                if (state == 11) {
                    DarkModeChangeDispatcher.this.sendResult(true);
                } else if (state == 10) {
                    DarkModeChangeDispatcher.this.sendResult(false);
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onEvent(int event, Bundle data) {

            }
        });
    }

    @Override
    public void stop() {
        removeBrowserEventListener();
    }

    /**
     * This goes through dispatchEventMessage, which drops the message once destory has cleared the
     * bridge manager. Only the params are set on the response.
     */
    private void sendResult(JSONObject dataObj) {
        JSBridgeInvokeMessage msg = new JSBridgeInvokeMessage();
        msg.setAction("traitDidChange");
        JSBridgeResponseResult response = new JSBridgeResponseResult();
        response.setParams(dataObj);
        dispatchEventMessage(msg, response);
    }
}
