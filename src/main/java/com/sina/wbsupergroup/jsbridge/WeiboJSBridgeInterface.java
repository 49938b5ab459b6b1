/*
 * Exposes two methods to page scripts through @JavascriptInterface and forwards each to
 * JSBridgeManager on the activity's UI thread, because WebView calls these methods off the UI
 * thread.
 */
package com.sina.wbsupergroup.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sina.weibo.wcfc.utils.LogUtils;

public class WeiboJSBridgeInterface {
    private JSBridgeManager mJSBridgeManager;
    private WebView view;
    private Activity activity;

    public WeiboJSBridgeInterface(Activity activity, JSBridgeManager mJSBridgeManager, WebView view) {
        this.activity = activity;
        this.mJSBridgeManager = mJSBridgeManager;
        this.view = view;
    }

    /**
     * Carries no data: it only has the manager ask the page to run its message queue.
     */
    @JavascriptInterface
    public void invoke() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("jsbridge", "invoke");
                mJSBridgeManager.sendMessage(view);
            }
        });
    }

    @JavascriptInterface
    public void transferData(final String data) {
        // The raw string is passed as is; JSON parsing and the empty check happen in
        // onJSBridgeTransferData.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("jsbridge", "transferData=" + data);
                if (mJSBridgeManager != null) {
                    mJSBridgeManager.onJSBridgeTransferData(activity, view, data);
                }
            }
        });
    }
}
