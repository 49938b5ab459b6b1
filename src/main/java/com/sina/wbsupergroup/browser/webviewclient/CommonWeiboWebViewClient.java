/*
 * Decides for each navigation in a browser page whether the WebView loads the URL itself or the
 * app handles it. shouldOverrideUrlLoading is the entry point. It normalises the app scheme's
 * casing and routes m.weibo.cn API links and non-web URLs through dealWithScheme. Web URLs load
 * unless they ask for an external browser. dealWithScheme sends close and pop-to-root targets to
 * dealWithSchemeFinish, which opens any follow-up scheme, may set a callback result and finishes
 * the hosting activity. The other callbacks do nothing, except onLoadResource.
 */
package com.sina.wbsupergroup.browser.webviewclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.sina.wbsupergroup.browser.interfaces.BrowserContext;
import com.sina.wbsupergroup.browser.interfaces.WeiboWebViewClient;
import com.sina.wbsupergroup.browser.utils.WeiboBrowserUtils;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.wcff.utils.SchemeConst;
import com.sina.weibo.wcff.utils.SchemeUtils;
import com.sina.weibo.wcff.utils.UrlUtils;

public class CommonWeiboWebViewClient implements WeiboWebViewClient {

    @Override
    public void onPageStarted(AbstractActivity activity, BrowserContext mBrowserContext, WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(AbstractActivity activity, WebView webView, String url) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(AbstractActivity activity, BrowserContext context, WebView webView, String url) {
        // Prefix checks below use the lowercased URL; mUri and the opened URL keep the original case.
        String lowerCaseUrl = url.toLowerCase();
        Uri mUri = Uri.parse(url);
        String urlScheme = mUri.getScheme();
        String anChaohuaScheme = SchemeConst.getANChaohuaScheme();
        // The app scheme may arrive in any casing. Putting the configured scheme back restores its
        // casing.
        if (anChaohuaScheme.equalsIgnoreCase(urlScheme)) {
            url = url.replaceFirst(urlScheme, anChaohuaScheme);
            mUri = Uri.parse(url);
        }

        // For API links the target comes from the "scheme" query parameter. If that parameter is
        // missing or illegal, or opening it returns false, the URL falls through to the web check
        // below. That check lets it load unless it asks for an external browser.
        if (lowerCaseUrl.startsWith("https://m.weibo.cn/api/")){
            String returnUrl = WeiboBrowserUtils.getQueryParameter(mUri, "scheme");
            if (dealWithScheme(activity, url, returnUrl)){
                return true;
            }
        }
        // Returning false lets the WebView load the page itself. With
        // sinainternalbrowser=external, the URL is instead rebuilt by getCompleteUrl with that
        // parameter in a bundle and handed to UrlUtils.openUrl, and the in-page load is blocked.
        if (UrlUtils.isHttpUri(lowerCaseUrl) || lowerCaseUrl.startsWith("rtsp://")){
            if ("external".equalsIgnoreCase(WeiboBrowserUtils.getQueryParameter(mUri, "sinainternalbrowser"))){
                Bundle bundle = new Bundle();
                bundle.putString("sinainternalbrowser", "external");
                UrlUtils.openUrl(activity, UrlUtils.getCompleteUrl(url, bundle), null, null);
                return true;
            }
            return false;
        }

        // Anything that is not a web URL is treated as an app scheme: first tried as a close or
        // pop target, otherwise opened directly.
        if (dealWithScheme(activity, url, url)){
            return true;
        }

        // An illegal URL is swallowed: returning true keeps the WebView from loading it, and
        // nothing is opened.
        if (SchemeUtils.isIllegalUrl(url, activity)){
            return true;
        }
        return SchemeUtils.openScheme(activity, url);
    }

    @Override
    public void onLoadResource(AbstractActivity activity, WebView webView, String url) {
        String lowerCaseUrl = url.toLowerCase();
        if ((lowerCaseUrl.startsWith("file://") || lowerCaseUrl.startsWith("content://"))){
            activity.finish();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(AbstractActivity activity, WebView view, String url) {
        // Returning null leaves every request to the WebView's normal loading.
        return null;
    }

    @Override
    public void onReceivedError(AbstractActivity activity, WebView webView, int i, String s, String s1) {
    }

    private boolean dealWithScheme(AbstractActivity activity, String fromUrl, String toUrl){
        // Returning false tells shouldOverrideUrlLoading to go on with its later checks. This
        // happens for an empty target or one that SchemeUtils rejects.
        if (TextUtils.isEmpty(toUrl)){
            return false;
        }
        if (SchemeUtils.isIllegalUrl(toUrl, activity)){
            return false;
        }else{
            Uri fromUri = Uri.parse(fromUrl);
            // fromUri is passed on because the needcallback flag is read from the page URL, not
            // from the target. For API links these differ; for plain scheme URLs they are the same
            // string.
            if (autoClose(toUrl) || isPopScheme(toUrl)){
                return dealWithSchemeFinish(activity, fromUri, toUrl);
            }else{
                return SchemeUtils.openScheme(activity, toUrl);
            }
        }
    }

    private boolean dealWithSchemeFinish(AbstractActivity activity, Uri mUri, String url){
        Uri tempUri = Uri.parse(url);
        // The close or pop URL may carry a follow-up URL in its own "scheme" parameter. That URL
        // gets the same scheme-case normalisation that shouldOverrideUrlLoading applies.
        String finalUrl = WeiboBrowserUtils.getQueryParameter(tempUri, "scheme");
        // Any exception while parsing or rewriting leaves finalUrl as it was read. An empty or
        // illegal value is then not opened.
        try {
            Uri tester = Uri.parse(finalUrl);
            String scheme = tester.getScheme();
            String appUrlScheme = SchemeConst.getANChaohuaScheme();
            if (appUrlScheme.equalsIgnoreCase(scheme)) {
                finalUrl = finalUrl.replaceFirst(scheme, appUrlScheme);
            }
        } catch (Exception e) {
            // do nothing
        }
        if (!TextUtils.isEmpty(finalUrl) && !SchemeUtils.isIllegalUrl(finalUrl, activity)){
            SchemeUtils.openScheme(activity, finalUrl);
        }
        if (isPopScheme(url)){
            SchemeUtils.openScheme(activity, "chaohua://messagebox?index=" + WeiboBrowserUtils.getQueryParameter(tempUri, "index"));
        }
        String needcallback = WeiboBrowserUtils.getQueryParameter(mUri, "needcallback");

        // Only the exact value "1" sets RESULT_OK with the flag for the caller. Finishing always
        // follows and the method always returns true, so the WebView never loads a close or pop
        // URL.
        if ("1".equals(needcallback)){
            Intent intent = new Intent();
            intent.putExtra("needcallback", needcallback);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
        return true;
    }

    private boolean isPopScheme(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        String lowerCaseUrl = url.toLowerCase();
        String appScheme = SchemeConst.getANChaohuaScheme();
        if (lowerCaseUrl.startsWith((appScheme + "://poptoroot").toLowerCase())
                    || lowerCaseUrl.startsWith("chaohua://poptoroot".toLowerCase())){
            return true;
        }
        return false;
    }

    private boolean autoClose(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        String lowerCaseUrl = url.toLowerCase();
        String appScheme = SchemeConst.getANChaohuaScheme();
        if (lowerCaseUrl.startsWith((appScheme + "://browser/close").toLowerCase()) ||
                lowerCaseUrl.startsWith("chaohua://browser/close".toLowerCase()) ||
                lowerCaseUrl.startsWith("sinaweibo://browser/close")){
            return true;
        }
        return false;
    }
}
