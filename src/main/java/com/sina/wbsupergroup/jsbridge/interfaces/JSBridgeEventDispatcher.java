/*
 * Lifecycle contract for an event dispatcher: init hands it an activity, a browser context and the
 * bridge manager, and start, stop and destory mark the later stages.
 */
package com.sina.wbsupergroup.jsbridge.interfaces;

import android.app.Activity;

import com.sina.wbsupergroup.browser.interfaces.BrowserContext;
import com.sina.wbsupergroup.jsbridge.JSBridgeManager;

public interface JSBridgeEventDispatcher {
    void init(Activity activity, BrowserContext browserContext, JSBridgeManager manager);

    void start();

    void stop();

    void destory();
}
