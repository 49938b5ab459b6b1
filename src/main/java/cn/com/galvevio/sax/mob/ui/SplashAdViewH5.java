/*
 * Wraps a full-size WebView that loads an HTML ad page with JavaScript turned on. Settings allow
 * zoom by gesture without on-screen controls, fit the page to the view width, keep file and
 * content access but block file URLs from reaching other origins, and turn off saved passwords.
 * Callers supply their own WebViewClient and load the page through loadUrl, which first passes the
 * host context to ActivityPanner.
 */
package cn.com.galvevio.sax.mob.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.galvevio.sax.mob.common.util.ActivityPanner;

public class SplashAdViewH5 extends AbsSplashAdView {
    /**
     * Created once in init and added as the only child, filling this view.
     */
    public WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    public SplashAdViewH5(final Context context) {
        super(context);
        init();
    }

    public SplashAdViewH5(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        // The null check keeps init from adding a second WebView.
        if (mWebView == null) {
            mWebView = new WebView(this.getContext());
            addView(mWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // On API levels 12 to 16 the platform registers these JavaScript interfaces by
            // default, so they are removed on exactly those versions.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                mWebView.removeJavascriptInterface("accessibility");
                mWebView.removeJavascriptInterface("accessibilityTraversal");
            }
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSavePassword(false);
            webSettings.setAllowFileAccess(true);
            // File access stays on, but pages loaded from file URLs may not read other files or
            // other origins.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowContentAccess(true);

            // These overrides only delegate to the default behaviour.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    consoleMessage.message().contains("Uncaught ReferenceError");
                    return super.onConsoleMessage(consoleMessage);
                }

            });
        }
    }

    public void loadUrl(String url) {
        // The cast requires the view's context to be an Activity; otherwise a ClassCastException
        // is thrown before loading.
        ActivityPanner.assistActivity((Activity) mContext);
        mWebView.loadUrl(url);
    }

    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }
}
