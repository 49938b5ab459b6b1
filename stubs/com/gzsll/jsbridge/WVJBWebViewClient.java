/*
 * Stand-in for the WebView JavaScript bridge library (com.gzsll.jsbridge), which no registry
 * serves: the WebViewClient of a WVJBWebView.
 */
package com.gzsll.jsbridge;

import android.webkit.WebViewClient;

/** A WebViewClient bound to the bridge web view it serves. */
public class WVJBWebViewClient extends WebViewClient {

    protected final WVJBWebView webView;

    public WVJBWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }
}
