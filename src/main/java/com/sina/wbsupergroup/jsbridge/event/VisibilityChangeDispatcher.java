/*
 * Reports page visibility changes to the page. The listener from start turns browser state 0 into
 * hidden false and state 1 into hidden true, then sends {"hidden": bool} as a "visibilityChange"
 * message. All other states and all events are ignored. stop removes the listener through the base
 * class.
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

public class VisibilityChangeDispatcher extends AbstractEventDispatcher {

    private void sendResult(boolean hidden) {
        JSONObject result = new JSONObject();
        try {
            // Putting a Java boolean stores a JSON boolean, so the page receives {"hidden":true}
            // rather than a string value.
            result.put("hidden", hidden);
        } catch (JSONException e) {
        }
        sendResult(result);
    }

    @Override
    public void start() {
        addBrowserEventListener(new BrowserEventListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0) {
                    VisibilityChangeDispatcher.this.sendResult(false);
                } else if (state == 1) {
                    VisibilityChangeDispatcher.this.sendResult(true);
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

    private void sendResult(JSONObject dataObj) {
        // Only the action name is set on the message, and the hidden flag travels in the response
        // params. dispatchEventMessage drops the message after destory.
        JSBridgeInvokeMessage msg = new JSBridgeInvokeMessage();
        msg.setAction("visibilityChange");
        JSBridgeResponseResult response = new JSBridgeResponseResult();
        response.setParams(dataObj);
        dispatchEventMessage(msg, response);
    }
}
