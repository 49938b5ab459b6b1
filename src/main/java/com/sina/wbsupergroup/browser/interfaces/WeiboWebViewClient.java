/*
 * Callbacks for WebView page events, each of which also receives the hosting AbstractActivity so
 * an implementation can act on the screen. The names and parameter lists follow Android's
 * WebViewClient hooks, with that activity added in front.
 */
package com.sina.wbsupergroup.browser.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.sina.wbsupergroup.foundation.base.AbstractActivity;

public interface WeiboWebViewClient {
    void onPageFinished(AbstractActivity activity,
                        WebView view, String url);

    void onReceivedError(AbstractActivity activity,
                         WebView view, int errorCode, String description,
                         String failingUrl);

    /**
     * Only this hook and the URL-override hook also receive the BrowserContext, which gives access
     * to event listeners and page actions.
     */
    void onPageStarted(AbstractActivity activity,
                       BrowserContext browserContext,
                       WebView view, String url, Bitmap favicon);

    boolean shouldOverrideUrlLoading(AbstractActivity activity,
                                     BrowserContext browserContext,
                                     WebView view, String url);
    void onLoadResource(AbstractActivity activity,
                        WebView view, String url);
    WebResourceResponse shouldInterceptRequest(AbstractActivity activity,
                                               WebView view, String url);
}
