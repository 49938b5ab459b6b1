package com.sina.wbsupergroup.browser.interfaces;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * One implementor receives the page-loading events, the chrome events (progress, title, custom
 * view) and download starts. Each method is named after the WebView callback it stands for,
 * prefixed with onWebView.
 */
public interface WeiboWebClient {
    /**
     * shouldOverrideUrlLoading
     *
     * @param webView v
     * @param url     url
     * @return boolean boolean
     */
    boolean onWebViewShouldOverrideUrlLoading(WebView webView, String url);

    /**
     * onWebViewPageStarted
     *
     * @param webView v
     * @param url     url
     * @param favicon favicon
     */
    void onWebViewPageStarted(WebView webView, String url, Bitmap favicon);

    /**
     * onWebViewPageFinished
     *
     * @param view v
     * @param url  url
     */
    void onWebViewPageFinished(WebView view, String url);

    /**
     * onWebViewReceivedError
     *
     * @param webView   v
     * @param errorCode code
     * @param s         s
     * @param s1        s1
     */
    void onWebViewReceivedError(WebView webView, int errorCode, String s, String s1);

    /**
     * onWebViewReceivedSslError
     *
     * @param webView v
     * @param handler h
     * @param sslError e
     */
    void onWebViewReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError);

    /**
     * onWebViewDownloadStart
     *
     * @param url              url
     * @param userAgent        userAgent
     * @param contentDisposition contentDisposition
     * @param mimeType         mimeType
     * @param length           length
     */
    void onWebViewDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long length);

    /**
     * onWebViewProgressChanged
     *
     * @param webView view
     * @param i          int
     */
    void onWebViewProgressChanged(WebView webView, int i);


    void onWebViewReceivedTitle(WebView webView, String s);

    /**
     * onWebViewShowCustomView
     *
     * @param view     view
     * @param callback callback
     */
    void onWebViewShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    /**
     * onWebViewHideCustomView
     */
    void onWebViewHideCustomView();

}
