/*
 * Base for dispatchers that push browser-side events into the JS bridge. init must run first to
 * supply the activity, browser context and bridge manager. A subclass then registers one listener
 * under a freshly generated id and forwards messages through dispatchEventMessage. destory
 * unregisters that listener and drops all three references, after which dispatched messages are
 * ignored.
 */
package com.sina.wbsupergroup.jsbridge.core;

import android.app.Activity;

import com.sina.wbsupergroup.browser.BrowserManager;
import com.sina.wbsupergroup.browser.interfaces.BrowserContext;
import com.sina.wbsupergroup.jsbridge.JSBridgeManager;
import com.sina.wbsupergroup.jsbridge.interfaces.BrowserEventListener;
import com.sina.wbsupergroup.jsbridge.interfaces.JSBridgeEventDispatcher;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseResult;

public abstract class AbstractEventDispatcher implements JSBridgeEventDispatcher {

    protected Activity mActivity;
    private BrowserContext mBrowserContext;
    private String mEventListenerId;
    private JSBridgeManager mJSBridgeManager;

    protected void addBrowserEventListener(BrowserEventListener listener) {
        // The id is kept so removeBrowserEventListener can later unregister this same listener.
        mEventListenerId = BrowserManager.generateEventListenerId();
        mBrowserContext.addBrowserEventListener(mEventListenerId, listener);
    }

    @Override
    public void destory() {
        removeBrowserEventListener();
        mBrowserContext = null;
        mActivity = null;
        mJSBridgeManager = null;
    }

    protected void dispatchEventMessage(JSBridgeInvokeMessage msg, JSBridgeResponseResult response) {
        // mJSBridgeManager is null after destory, so events that arrive late are dropped instead
        // of reaching the bridge.
        if (mJSBridgeManager != null) {
            mJSBridgeManager.dispatchEventMessage(msg, response);
        }
    }

    @Override
    public void init(Activity activity, BrowserContext browserContext, JSBridgeManager jsBridgeManager) {
        this.mActivity = activity;
        this.mBrowserContext = browserContext;
        this.mJSBridgeManager = jsBridgeManager;
    }

    protected void removeBrowserEventListener() {
        // This uses mBrowserContext, so it must run before destory clears it.
        mBrowserContext.removeBrowserEventListener(mEventListenerId);
    }
}
