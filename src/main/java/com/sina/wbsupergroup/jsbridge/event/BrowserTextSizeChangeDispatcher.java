/*
 * Forwards font size changes from the browser to the page. start registers a listener that reacts
 * only to event 4, reads "font_size" from its bundle, and sends it as {"percent": n} in a
 * "_fontSettingChanged" message. stop does nothing, so the listener stays registered until destory
 * runs.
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

public class BrowserTextSizeChangeDispatcher extends AbstractEventDispatcher {

    @Override
    public void start() {
        addBrowserEventListener(new BrowserEventListener() {
            @Override
            public void onStateChanged(int state) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onEvent(int event, Bundle data) {
                // event 4: font size changed
                if (event == 4) {
                    // A bundle without font_size yields 0, which is still sent as percent 0.
                    int percent = data.getInt("font_size", 0);
                    BrowserTextSizeChangeDispatcher.this.sendResult(percent);
                }
            }
        });
    }


    private void sendResult(int percent) {
        JSONObject result = new JSONObject();
        try {
            result.put("percent", percent);
        } catch (JSONException e) {
        }
        sendResult(result);
    }

    private void sendResult(JSONObject dataObj) {
        // The message carries only the action name, and the payload travels in the response
        // params, for example {"percent":120}. Delivery goes through dispatchEventMessage, so
        // nothing is sent after destory.
        JSBridgeInvokeMessage msg = new JSBridgeInvokeMessage();
        msg.setAction("_fontSettingChanged");
        JSBridgeResponseResult response = new JSBridgeResponseResult();
        response.setParams(dataObj);
        dispatchEventMessage(msg, response);
    }

    @Override
    public void stop() {

    }
}
