/*
 * Contract for a single bridge action: startAction gets the calling activity, the browser context
 * and the parsed invoke message, and reports the outcome through ActionListener.onActionDone as a
 * response result.
 */
package com.sina.wbsupergroup.jsbridge.interfaces;

import android.app.Activity;

import com.sina.wbsupergroup.browser.interfaces.BrowserContext;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseResult;

public interface JSBridgeAction {
    void startAction(Activity activity, BrowserContext browserContext, JSBridgeInvokeMessage message, ActionListener listener);

    public interface ActionListener {
        void onActionDone(JSBridgeResponseResult result);
    }
}
