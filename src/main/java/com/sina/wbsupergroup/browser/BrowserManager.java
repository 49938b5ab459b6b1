/*
 * Sets up and drives one WebView for a browser screen. onCreate builds the JS bridge, installs the
 * chrome client, view client and download listener, applies settings, starts a cookie load and
 * registers a login receiver; onDestroy undoes these. setWeiboWebClient and setCustomViewContainer
 * must be called before onCreate, because initWebViewParams reads both fields. Page callbacks go
 * first to the WeiboWebClient and then to the JS bridge. Login and cookie outcomes are sent as
 * integer event codes to the listeners in mEventListenerMap, and a PageSession holds per-page
 * values that are emptied whenever a page starts loading.
 */
package com.sina.wbsupergroup.browser;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.wbsupergroup.browser.interfaces.BrowserBaseAction;
import com.sina.wbsupergroup.browser.interfaces.BrowserContext;
import com.sina.wbsupergroup.browser.interfaces.WeiboWebClient;
import com.sina.wbsupergroup.browser.utils.WeiboBrowserUtils;
import com.sina.wbsupergroup.browser.view.WeiboWebView;
import com.sina.wbsupergroup.browser.webviewclient.WeiboWebChromeClient;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.jsbridge.JSBridgeManager;
import com.sina.wbsupergroup.jsbridge.WeiboJSBridgeInterface;
import com.sina.wbsupergroup.jsbridge.interfaces.BrowserEventListener;
import com.sina.wbsupergroup.jsbridge.local.LocalWebResourceManager;
import com.sina.weibo.wcfc.common.exttask.Reflection;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.AppConfig;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.device.AppDeviceInfo;
import com.sina.weibo.wcff.model.CookieData;
import com.sina.weibo.wcff.utils.CookieTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * manage page state and interaction in a webview of a browser
 */

public class BrowserManager implements BrowserContext {

    /**
     * Uses the current time in milliseconds as the id, so two calls in the same millisecond return
     * equal strings, and registering under an equal key makes the second listener replace the
     * first in mEventListenerMap.
     */
    public static String generateEventListenerId() {
        return String.valueOf(System.currentTimeMillis());
    }

    private BrowserBroadcastReceiver mBrowserBroadcastReceiver;
    /**
     * Receives page, error, download and URL-override callbacks; the inner client classes use it
     * without null checks, so it must be set before the WebView starts loading.
     */
    private WeiboWebClient mWeiboWebClient;
    private FrameLayout mCustomViewContainer;
    private JSBridgeManager mJSBridgeManager;
    private CookieTask mCookieTask;
    private CookieTask.LoadCookieListener mCookieListener;
    private WeiboWebChromeClient mWeiboWebChromeClient;
    private AbstractActivity mActivity;
    private WeiboWebView mWebView;
    private BrowserBaseAction mBrowserBaseAction;
    private PageSession mPageSession = new PageSession();

    /**
     * Listeners keyed by caller-chosen strings; putting an existing key replaces the old listener,
     * and every notify method walks a copy of the keys.
     */
    private Map<String, BrowserEventListener> mEventListenerMap = new HashMap<>();

    public BrowserManager(AbstractActivity activity, WeiboWebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * A null view is ignored; otherwise the view is taken out of its parent layout and stripped of
     * children and its download listener before destroy.
     */
    private void clearWebView(WebView webView) {
        if (webView != null) {
            final ViewParent parent = webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.setDownloadListener(null);
            webView.destroy();
        }
    }

    /**
     * Builds the object passed to the page's bridge init callback; whatever the context, it always
     * yields {"initTextPercent":100}.
     */
    private String getJSBridgeInitParams(Context context) {
        JSONObject jsbridgeInitObj = new JSONObject();
        int textSize = 100;
        try {
            jsbridgeInitObj.put("initTextPercent", textSize);
        } catch (JSONException e) {
        }
        return jsbridgeInitObj.toString();
    }

    /**
     * Listens only on the app-local broadcast bus and only for the two login result actions;
     * onDestroy unregisters it through removeReceiver.
     */
    private void initReceiver() {
        mBrowserBroadcastReceiver = new BrowserBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sina.weibo.browser.LOGIN_DONE");
        intentFilter.addAction("com.sina.weibo.browser.LOGIN_CANCELLED");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mBrowserBroadcastReceiver,
                intentFilter);
    }

    /**
     * Client setup runs before settings; the first step needs mWeiboWebClient and
     * mCustomViewContainer, the second needs mJSBridgeManager, all prepared beforehand.
     */
    private void initWebView() {
        initWebViewParams();
        initWebViewSettings();
    }

    private void initWebViewParams() {
        mWeiboWebChromeClient = new WeiboWebChromeClient(mActivity);
        mWeiboWebChromeClient.setWeiboWebClient(mWeiboWebClient);
        mWeiboWebChromeClient.setCustomViewContainer(mCustomViewContainer);
        // This view client is an inner class, so it reads mWeiboWebClient, mJSBridgeManager and
        // mPageSession at callback time, not as copies made here.
        WeiboWebViewClientBase webviewClient = new WeiboWebViewClientBase(this);
        mWebView.setWebChromeClient(mWeiboWebChromeClient);
        mWebView.setWebViewClient(webviewClient);
        WeiboDownloadListener downloadListener = new WeiboDownloadListener();
        mWebView.setDownloadListener(downloadListener);
    }

    /**
     * Applies layout, JavaScript, zoom, storage, cache and cookie settings; the calls made through
     * WeiboBrowserUtils with a method name are looked up by that name at runtime.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebViewSettings() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(lp);

        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocusFromTouch();
        // JavaScript starts enabled here, but loadUrlWithHeaders later sets it for each URL from
        // the white list.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 4.2以上系统设置addJavascriptInterface
        if (Build.VERSION.SDK_INT > 17) {
            // On API 17 and lower this object is not exposed to pages; the bridge URLs handled in
            // shouldOverrideUrlLoading are checked on every API level.
            mWebView.addJavascriptInterface(new WeiboJSBridgeInterface(mActivity, mJSBridgeManager,
                    mWebView), "WeiboJSBridgeDataTransfer");
        }
        WeiboBrowserUtils.invokeVoidMethod(mWebView.getSettings(), "setPluginsEnabled", true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // File URLs are refused; content access is decided for each load in loadUrlWithHeaders.
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        }
        String useragent = mWebView.getSettings().getUserAgentString();

        /**
         * 由于此处调用了单例，所以此处在单例没有初始化的情况下会出错，所以使该方法在未初始化时也不报错
         */
        ConfigManager configManager = AppCore.getInstance().getAppManager(ConfigManager.class);
        // When no ConfigManager is registered the method returns here, so the user agent and every
        // setting below (storage paths, removed interfaces, cookie and mixed-content rules) keep
        // their earlier values.
        if (configManager == null) {
            return;
        }
        AppConfig config = (AppConfig) configManager.getConfig(0);
        String wm;
        // Without a config object, a fixed wm value is used instead of the configured one.
        if (config == null) {
            wm = "90196_90002";
        } else {
            wm = config.getWM();
        }
        // Appends a Chaohua token, the app's device UA in parentheses and the wm value to the
        // default string, e.g. "<default> Chaohua (<device ua>) wm/<wm>".
        String newUa = useragent + " Chaohua (" + AppDeviceInfo.generateUA(Utils.getContext()) + ") wm/" + wm;

        mWebView.getSettings().setUserAgentString(newUa);
        WeiboBrowserUtils.invokeVoidMethod(mWebView.getSettings(), "setLoadWithOverviewMode", true);
        WeiboBrowserUtils.invokeVoidMethod(mWebView.getSettings(), "setDisplayZoomControls", false);
        // filePath stays null if getFilesDir returns null or canonicalisation throws, and that
        // null is then passed to the database, geolocation and app cache path setters below.
        String filePath = null;
        try {
            File file = mActivity.getFilesDir();
            if (file != null) {
                filePath = file.getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        WeiboBrowserUtils.invokeVoidMethod(mWebView.getSettings(), "setDatabaseEnabled", true);
        WeiboBrowserUtils.invokeMethod(mWebView.getSettings(), "setDatabasePath",
                new Class[]{String.class}, new Object[]{filePath});
        WeiboBrowserUtils.invokeVoidMethod(mWebView.getSettings(), "setDomStorageEnabled", true);
        WeiboBrowserUtils.invokeVoidMethod(mWebView.getSettings(), "setGeolocationEnabled", false);
        WeiboBrowserUtils.invokeMethod(mWebView.getSettings(), "setGeolocationDatabasePath",
                new Class[]{String.class}, new Object[]{filePath});
        WeiboBrowserUtils.invokeVoidMethod(mWebView.getSettings(), "setAppCacheEnabled", true);
        WeiboBrowserUtils.invokeMethod(mWebView.getSettings(), "setAppCachePath",
                new Class[]{String.class}, new Object[]{filePath});
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The limit is 8 * 1024 * 1024 = 8,388,608 bytes.
        WeiboBrowserUtils.invokeMethod(mWebView.getSettings(), "setAppCacheMaxSize", new Class[]{long.class},
                new Object[]{8 * 1024 * 1024});

        // Removes these named JavaScript interfaces from the WebView, leaving
        // WeiboJSBridgeDataTransfer as the one this class adds.
        WeiboBrowserUtils.removeJavascriptInterface(mWebView, "searchBoxJavaBridge_");
        WeiboBrowserUtils.removeJavascriptInterface(mWebView, "accessibility");
        WeiboBrowserUtils.removeJavascriptInterface(mWebView, "accessibilityTraversal");

        // These calls exist from API 21; third-party cookies are accepted for this WebView and
        // mixed content loads in compatibility mode.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);

            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void removeReceiver() {
        if (null != mBrowserBroadcastReceiver) {
            LocalBroadcastManager.getInstance(mActivity)
                    .unregisterReceiver(mBrowserBroadcastReceiver);
        }
    }

    /**
     * Runs from onCreate and on every onResume. The listener is attached only on the first call,
     * since mCookieListener is non-null afterwards, but every call starts a new network load whose
     * outcome arrives through CookieListener.
     */
    private void setUpCookie() {
        mCookieTask = CookieTask.getInstance(mActivity);
        if (mCookieListener == null) {
            mCookieListener = new CookieListener();
            mCookieTask.setLoadCookieListener(mCookieListener);
        }
        mCookieTask.loadCookieFromNet();
    }

    @Override
    public void addBrowserEventListener(String key, BrowserEventListener listener) {
        mEventListenerMap.put(key, listener);
    }

    @Override
    public AbstractActivity getActivity() {
        return mActivity;
    }

    @Override
    public BrowserBaseAction getBrowserBaseAction() {
        return mBrowserBaseAction;
    }

    /**
     * Returns the value stored under s_k_jsbridge_title for the current page, or null once a page
     * start has cleared the session; a stored non-String value would throw ClassCastException
     * here.
     */
    public String getJsbridgeTitle() {
        return (String) mPageSession.get("s_k_jsbridge_title");
    }

    public PageSession getPageSession() {
        return mPageSession;
    }

    /**
     * Returns true only when the chrome client had a custom view showing and has now hidden it;
     * otherwise it returns false and nothing changes.
     */
    public boolean hideCustomView() {
        boolean isCustomViewVisible = mWeiboWebChromeClient.isCustomViewVisibile();

        if (isCustomViewVisible) {
            mWeiboWebChromeClient.onHideCustomView();
            return true;
        }

        return false;
    }

    /**
     * JavaScript and content access are turned on together only when the URL matches the white
     * list, and both are turned off if the check throws. The page then loads through a reflective
     * call to loadUrl(String, Map) with an X-User-Agent header; if that call throws, the error is
     * logged and the URL loads without extra headers.
     */
    public void loadUrlWithHeaders(Context context, String url) {
        try {
            boolean isJSEnabled = WeiboBrowserUtils.matchwhiteListUrl(url);
            mWebView.getSettings().setJavaScriptEnabled(isJSEnabled);
            mWebView.getSettings().setAllowContentAccess(isJSEnabled);
        } catch (Exception e) {
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.getSettings().setAllowContentAccess(false);
        }

        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("X-User-Agent", AppDeviceInfo.generateUA(context));
        try {
            Reflection reflection = new Reflection();
            reflection.invokeParamsMethod(mWebView, "loadUrl",
                    new Class[]{String.class, Map.class},
                    new Object[]{url, extraHeaders});
        } catch (Exception e) {
            LogUtils.e(e);
            mWebView.loadUrl(url);
        }
    }

    /**
     * Sends the event with no Bundle. The codes used in this class are 0 for login done, 1 for
     * login cancelled, 2 for cookie loaded, and 3 for a cookie load that failed or was cancelled.
     */
    public void notifyEvent(int eventTyp) {
        notifyEvent(eventTyp, null);
    }

    public void notifyOnActivityResult(int requestCode, int resultCode, Intent data) {
        // 创建key的副本，防止事件回调过程中监听被移除
        Set<String> keys = mEventListenerMap.keySet();
        List<String> keyList = new ArrayList<>(keys);
        for (String key : keyList) {
            BrowserEventListener eventListener = mEventListenerMap.get(key);
            // A key whose listener an earlier callback removed now maps to null and is skipped.
            if (eventListener != null) {
                eventListener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void notifyOnStateChanged(int newState) {
        // 创建key的副本，防止事件回调过程中监听被移除
        Set<String> keys = mEventListenerMap.keySet();
        List<String> keyList = new ArrayList<>(keys);
        for (String key : keyList) {
            BrowserEventListener eventListener = mEventListenerMap.get(key);
            if (eventListener != null) {
                eventListener.onStateChanged(newState);
            }
        }
    }

    /**
     * The chrome client sees the result before any registered listener does.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mWeiboWebChromeClient.onActivityResult(requestCode, resultCode, data);
        notifyOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters: the bridge manager must exist before initWebView hands it to the JavaScript
     * interface, and bind runs last, once the WebView is configured. Call this once, before
     * onDestroy, onPause or hideCustomView, which use the objects made here without null checks.
     */
    public void onCreate() {
        WeiboBrowserUtils.setWebContentsDebugging();
        mJSBridgeManager = new JSBridgeManager(this);
        initWebView();
        setUpCookie();
        initReceiver();
        mJSBridgeManager.bind(mActivity, mWebView);
    }

    /**
     * Releases the chrome client, cookie listener, receiver, bridge binding and bridge manager,
     * and destroys the WebView last, after unbind has used it.
     */
    public void onDestroy() {
        if (mWeiboWebChromeClient != null) {
            mWeiboWebChromeClient.destory();
        }

        if (mCookieTask != null) {
            mCookieTask.removeLoadCookieListener(mCookieListener);
        }
        removeReceiver();
        mJSBridgeManager.unbind(mActivity, mWebView);
        mJSBridgeManager.destory();
        clearWebView(mWebView);
    }

    /**
     * Pauses this WebView, then disables platform notifications by name on the WebView class, then
     * hides any custom view.
     */
    public void onPause() {
        if (mWebView != null) {
            WeiboBrowserUtils.invokeVoidMethod(mWebView, "onPause");
        }
        WeiboBrowserUtils.invokeVoidMethod(WebView.class, "disablePlatformNotifications");
        mWeiboWebChromeClient.onHideCustomView();
    }

    /**
     * Resumes the view and the WebView timers, re-enables platform notifications, and starts
     * another cookie load each time the screen returns.
     */
    public void onResume() {
        if (mWebView != null) {
            WeiboBrowserUtils.invokeVoidMethod(mWebView, "onResume");
            mWebView.resumeTimers();
        }
        WeiboBrowserUtils.invokeVoidMethod(WebView.class, "enablePlatformNotifications");
        setUpCookie();
    }

    @Override
    public void removeBrowserEventListener(String key) {
        mEventListenerMap.remove(key);
    }

    public void setBrowserBaseAction(BrowserBaseAction action) {
        this.mBrowserBaseAction = action;
    }

    public void setCustomViewContainer(FrameLayout customViewContainer) {
        this.mCustomViewContainer = customViewContainer;
    }

    public void setWeiboWebClient(WeiboWebClient weiboWebClient) {
        this.mWeiboWebClient = weiboWebClient;
    }

    public void notifyEvent(int eventTyp, Bundle data) {
        // 创建key的副本，防止事件回调过程中监听被移除
        Set<String> keys = mEventListenerMap.keySet();
        List<String> keyList = new ArrayList<>(keys);
        for (String key : keyList) {
            BrowserEventListener eventListener = mEventListenerMap.get(key);
            if (eventListener != null) {
                eventListener.onEvent(eventTyp, data);
            }
        }
    }

    /**
     * Maps the two local login broadcasts to event codes 0 and 1; any other action is ignored.
     */
    private class BrowserBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.sina.weibo.browser.LOGIN_DONE".equals(action)) {
                // login succeeded
                notifyEvent(0);
            } else if ("com.sina.weibo.browser.LOGIN_CANCELLED".equals(action)) {
                // login cancelled
                notifyEvent(1);
            }
        }
    }

    /**
     * Turns the shared CookieTask's outcome into events: cancel and error both report code 3, and
     * success reports code 2.
     */
    private class CookieListener implements CookieTask.LoadCookieListener {
        @Override
        public void onLoadCancelled() {
            // cookie loading failed
            notifyEvent(3);
        }

        @Override
        public void onLoadError() {
            // cookie loading failed
            notifyEvent(3);
        }

        @Override
        public void onLoadSuccess(CookieData cookie) {
            // cookie loading succeeded
            notifyEvent(2);
            // Listeners hear code 2 before the cookie is set and synced for the active user.
            User user = AppCore.getInstance().getAppManager(AccountManager.class).getActiveUser();
            mCookieTask.setAndSyncCookie(user);
        }
    }

    /**
     * Holds the application context and the WebView of the page that finished or requested init,
     * so the callback script runs in that same view.
     */
    private class LoadWeiboJSListener implements JSBridgeManager.LoadWeiboJSListener {
        private Context mContext;
        private WebView mWebView;
        public LoadWeiboJSListener(Context context, WebView webView) {
            this.mContext = context;
            this.mWebView = webView;
        }

        @Override
        public void onLoadEnd(final String jsCallback) {
            if (mWebView != null) {
                // Calls the callback name supplied by the page with the init object; for example,
                // a callback named cb gives cb({"initTextPercent":100}).
                String jsbridge = jsCallback + "(" + getJSBridgeInitParams(mContext) + ")";
                WeiboBrowserUtils.evaluateJavascript(mWebView,
                        jsbridge, null);
            }
        }
    }

    /**
     * Hands every download to mWeiboWebClient; this listener itself starts no download.
     */
    private class WeiboDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String downloadContentDisposition,
                                    String downloadContentType, long downloadContentLength) {
            mWeiboWebClient.onWebViewDownloadStart(url, userAgent, downloadContentDisposition,
                                downloadContentType, downloadContentLength);
        }
    }

    /**
     * Routes WebView callbacks through the WeiboWebClient and the JS bridge before the behaviour
     * of WeiboWebViewClientInternal, which receives this manager as its BrowserContext.
     */
    private class WeiboWebViewClientBase extends WeiboWebViewClientInternal {

        public WeiboWebViewClientBase(BrowserContext browserContext) {
            super(browserContext);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The client is told first, the bridge script is fetched only while the activity is
            // not finishing, and the superclass runs last.
            mWeiboWebClient.onWebViewPageFinished(view, url);

            if (!mActivity.isFinishing()) {
                mJSBridgeManager.getWeiboJsString(mActivity.getApplicationContext(),
                        new LoadWeiboJSListener(mActivity.getApplicationContext(), view));
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.d("BrowserManager", "onPageStarted " + url);
            // Per-page state is reset before anyone hears of the new page: session values and
            // bridge event dispatchers from the previous page are dropped.
            mPageSession.clear();
            mWeiboWebClient.onWebViewPageStarted(view, url, favicon);
            mJSBridgeManager.unregisterAllEventDispatchers();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            mWeiboWebClient.onWebViewReceivedError(view, errorCode, description, failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtils.d("BrowserManager", "shouldInterceptRequest " + url);
            // A locally held response for the URL is served if one exists; otherwise the
            // superclass decides.
            WebResourceResponse webResourceResponse =
                    LocalWebResourceManager.getInstance().getWebResourceResponse(url);
            if (webResourceResponse == null) {
                return super.shouldInterceptRequest(view, url);
            } else {
                return webResourceResponse;
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Order matters. The WeiboWebClient may claim any URL first. Bridge invoke,
            // data-transfer and initialize URLs are then consumed by returning true, so the
            // WebView never navigates to them. Anything else goes to the superclass.
            if (mWeiboWebClient.onWebViewShouldOverrideUrlLoading(view, url)) {
                return true;
            }

            if (JSBridgeManager.isJSBridgeInvoke(url)) {
                mJSBridgeManager.sendMessage(view);
                return true;
            }

            if (JSBridgeManager.isJSBridgeTransferData(url)) {
                Uri uri = Uri.parse(url);
                mJSBridgeManager.invoke(mActivity, view, uri);
                return true;
            }

            if (JSBridgeManager.isJSBridgeinitialize(url)) {
                // As in onPageFinished, the init script is requested only while the activity is
                // not finishing, but the URL is consumed either way.
                if (!mActivity.isFinishing()) {
                    mJSBridgeManager.getWeiboJsString(
                            mActivity.getApplicationContext(),
                            new LoadWeiboJSListener(
                                    mActivity.getApplicationContext(), view));
                }
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
