/*
 * WebViewClient that passes each WebView callback on to the WeiboWebViewClient instances built by
 * WeiboWebViewClientConfig, in list order. It hands the clients the activity, and for page starts
 * and URL overrides also the browser context. Callbacks it does not override keep the default
 * WebViewClient behaviour.
 */
package com.sina.wbsupergroup.browser;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.wbsupergroup.browser.interfaces.BrowserContext;
import com.sina.wbsupergroup.browser.interfaces.WeiboWebViewClient;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;

import java.util.List;

public class WeiboWebViewClientInternal extends WebViewClient {
    private AbstractActivity mActivity;
    private BrowserContext mBrowserContext;
    private List<WeiboWebViewClient> mWebViewClients;

    /**
     * browserContext must not be null, because its activity is read at once and then kept for
     * every later callback.
     */
    public WeiboWebViewClientInternal(BrowserContext browserContext) {
        mBrowserContext = browserContext;
        mActivity = mBrowserContext.getActivity();

        initWebViewClients();
    }

    private void initWebViewClients() {
        // Each instance of this client gets its own fresh set of client objects.
        mWebViewClients = WeiboWebViewClientConfig.getWeiboWebViewClientInstances();
    }

    @Override
    public void onLoadResource(WebView view, String url){
        for(int i = 0 ; i < mWebViewClients.size() ; i ++) {
            mWebViewClients.get(i).onLoadResource(mActivity, view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url){
        for(int i = 0 ; i < mWebViewClients.size() ; i ++) {
            mWebViewClients.get(i).onPageFinished(mActivity, view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon){
        for(int i = 0 ; i < mWebViewClients.size() ; i ++) {
            mWebViewClients.get(i).onPageStarted(mActivity, mBrowserContext, view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        for(int i = 0 ; i < mWebViewClients.size() ; i ++) {
            mWebViewClients.get(i).onReceivedError(mActivity, view, errorCode, description, failingUrl);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        for(int i = 0 ; i < mWebViewClients.size() ; i ++) {
            // The first client that returns a response serves the request, and later clients are
            // not asked. When none answers, null lets the WebView load the resource normally.
            WebResourceResponse response = mWebViewClients.get(i).shouldInterceptRequest(mActivity, view, url);
            if(response != null) {
                return response;
            }
        }

        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        for(int i = 0 ; i < mWebViewClients.size() ; i ++) {
            // The first client that returns true claims the URL and the rest are skipped.
            // Returning false lets the WebView load the URL itself.
            if(mWebViewClients.get(i).shouldOverrideUrlLoading(mActivity, mBrowserContext, view, url)) {
                return true;
            }
        }

        return false;
    }
}
