/*
 * Builds the article WebView. It forwards page start, finish, progress, title and file-chooser
 * callbacks to optional listeners, applies fixed settings (JavaScript on, zoom off, wide viewport,
 * DOM storage, an extended user agent), and registers a JavascriptBridge under the name jsBridge.
 * Native callers send events through perFormJavaScript, perFormJavaScriptWithCallback and
 * runJavaScriptMethod; these filter empty input and delegate to the bridge and its queue. The
 * page's own calls arrive at the bridge's process method. This class never sets the bridge's ready
 * flag, so queued events wait until some caller does. Scroll offset, error code and the
 * browser-simulation flag are plain state for the host.
 */
package com.sina.news.article.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.news.article.R;
import com.sina.news.article.bean.JsNewsImage;
import com.sina.news.article.bean.jsprotocol.NewsContentElement;
import com.sina.news.article.util.ArticleGsonHelper;
import com.sina.news.article.util.ArticleNewsHtmlUtil;

/**
 * 所有WebView实例都应该使用此类，目的是提供js同一规范，其它功能与Webview一致
 *
 */
@SuppressLint("JavascriptInterface")
public class SinaArticleWebView extends WebView {

    /**
     * Created in the constructor. Replacing it through setmJavascriptBridge changes where native
     * calls go, but not the object registered with the page as jsBridge.
     */
    private JavascriptBridge mJavascriptBridge;
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;
    private OnSinaScrollChangedListener mListener;
    private boolean isSimulatingBrowser;//是否正在模拟浏览器
    /**
     * Zero by default. isNetworkErrorCode treats only negative values as network failures.
     */
    private int errorCode = 0;//模拟浏览器的请求网络返回值

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public SinaArticleWebView(Context context, final IWebLoadingStatus loadStatus, JavascriptBridge.IWebViewCommand webViewCommand,
                              final IWebViewFileChooser fileChooser, String userAgent) {
        super(context);
        // Each callback calls super first so the default handling still happens. A null loadStatus
        // turns the notification into a no-op.
        mWebViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadStatus != null) loadStatus.onLoadingStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadStatus != null) loadStatus.onLoadingFinished();
            }
        };
        mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (loadStatus != null) loadStatus.onLoadingProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (loadStatus != null) loadStatus.onReceiveTitle(title);
            }

            // These methods carry no @Override because WebChromeClient does not declare them
            // publicly; older WebView versions look them up by signature. The three-argument form
            // ignores capture and delegates to this one.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if (fileChooser != null) fileChooser.choosePhoneFile(uploadMsg, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }
        };
        setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // 设置背景为日间模式背景色
        setBackgroundColor(getResources().getColor(R.color.model_color));
        // Asks for focus on touch, so that the page's input fields can receive keyboard input.
        requestFocusFromTouch();
        WebSettings mWebSettings = this.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        // 取消WebView硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // 开启地理定位
        mWebSettings.setGeolocationEnabled(true);
        // WebView启用其文件系统访问权限
        mWebSettings.setAllowFileAccess(true);
        // 禁掉触屏触发菜单模式
        mWebSettings.setLightTouchEnabled(false);
        // 关闭WebView自带的放大缩小功能
        mWebSettings.setSupportZoom(false);
        // With wide viewport and overview mode on, pages follow their viewport meta tag and open
        // scaled to fit the screen width.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setDomStorageEnabled(true);
        // 增加用户代理
        String oldUserAgent = mWebSettings.getUserAgentString();
        // The host value is appended after the default agent, separated by a semicolon. For
        // example, default X and userAgent Y give "X; Y".
        mWebSettings.setUserAgentString(String.format("%s; %s", oldUserAgent, userAgent));

        this.setWebChromeClient(mWebChromeClient);
        this.setWebViewClient(mWebViewClient);

        // The executor is wired in before registration, so commands arriving through process can
        // be forwarded to webViewCommand.
        mJavascriptBridge = new JavascriptBridge();
        mJavascriptBridge.setWebViewCommandExecutor(webViewCommand);
        addJavascriptInterface(mJavascriptBridge, "jsBridge");
    }


    public JavascriptBridge getmJavascriptBridge() {
        return mJavascriptBridge;
    }

    public void setmJavascriptBridge(JavascriptBridge mJavascriptBridge) {
        this.mJavascriptBridge = mJavascriptBridge;
    }

    /**
     * Sends an img-load event that uses id both as target and as local, and localFile as url. The
     * bridge queues it if the page is not ready yet.
     */
    public void loadImage(String id, String localFile) {
        JsNewsImage param = new JsNewsImage();
        param.setTarget(id);
        param.setUrl(localFile);
        param.setLocal(id);

        perFormJavaScript(JavascriptBridge.N2JSFillImage,
                ArticleGsonHelper.toString(param));
    }

    // 设置是否使用缓存
    public void setCacheMode(int val) {
        // val is one of the WebSettings LOAD_* cache-mode constants.
        WebSettings settings = getSettings();
        settings.setCacheMode(val);
    }

    // 允许zoom
    public void enableZoom() {
        // Reverses the constructor's zoom-off setting. The built-in controls are what make pinch
        // zoom work.
        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
    }

    /**
     * 释放资源
     */
    @SuppressLint("NewApi")
    @Override
    public void destroy() {
        // Stops loading and detaches the touch listener and both clients before super.destroy, so
        // late page callbacks no longer reach loadStatus. The bridge stays registered, and
        // getWebViewClient returns null afterwards.
        this.stopLoading();
        this.setOnTouchListener(null);
        this.setWebChromeClient(null);
        this.setWebViewClient(null);
        mWebChromeClient = null;
        mWebViewClient = null;
        this.removeAllViews();
        super.destroy();
    }

    public void setOnSinaScrollChangedListener(
            OnSinaScrollChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new vertical offset t is forwarded; the horizontal offsets are not passed on.
        if (mListener != null) {
            mListener.onSinaScrollChanged(t);
        }
    }

    public boolean isSimulatingBrowser() {
        return isSimulatingBrowser;
    }

    /**
     * 设置是否正在模拟浏览器
     *
     * @param isSimulatingBrowser
     */
    public void setSimulatingBrowser(boolean isSimulatingBrowser) {
        this.isSimulatingBrowser = isSimulatingBrowser;
    }

    public void perFormJavaScript(String eventType, String json) {
        // Empty json is dropped here before the bridge sees it; the bridge also drops the literal
        // "null".
        if (mJavascriptBridge != null && !TextUtils.isEmpty(json))
            mJavascriptBridge.requestJavascriptAction(eventType, json);
    }

    /***
     * 执行js方法，有返回数据
     *
     * @param post
     * @param postParam
     */
    public void perFormJavaScriptWithCallback(String post, String postParam) {
        // post is the JavaScript template containing [data], and postParam replaces that
        // placeholder inside the bridge.
        if (mJavascriptBridge != null && !TextUtils.isEmpty(postParam))
            mJavascriptBridge.requestJavascriptActionWithCallBack(post, postParam);
    }

    public void runJavaScriptMethod(String jsMethod) {
        if (mJavascriptBridge != null && !TextUtils.isEmpty(jsMethod)) {
            mJavascriptBridge.runJavascriptMethod(jsMethod);
        }
    }


    @Override
    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    /**
     * 加载内容
     *
     * @param context
     * @param element 内容元素
     */
    public void loadNewsContent(Context context, NewsContentElement element, boolean containsTitlePic) {
        // A null context or element returns without loading anything. The element is serialized to
        // JSON and embedded in HTML. Loading with an asset base URL lets relative references in
        // that HTML resolve against the app's assets.
        if (context == null || element == null) return;
        String json = ArticleGsonHelper.toString(element);
        String html = ArticleNewsHtmlUtil.getNewsHtml(context, json, containsTitlePic);
        loadDataWithBaseURL("file:///android_asset/compindex.html", html, "text/html", "UTF-8", null);
    }

    /**
     * WebView加载完成返回高度。
     *
     * @return
     */
    public int getScrollableHeight() {
        // computeVerticalScrollRange gives the content height in pixels, so the value is
        // meaningful only after the loaded page has been laid out.
        return computeVerticalScrollRange();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isNetworkErrorCode(){
        // Zero and positive codes both count as no network error.
        return errorCode < 0;
    }

    public interface OnSinaScrollChangedListener {
        void onSinaScrollChanged(int scrollY);
    }

    public interface IWebViewFileChooser {
        void choosePhoneFile(ValueCallback<Uri> filePathCallBack, String fileType);
    }

    /**
     * The two clients fire these callbacks: start and finished once per page load, and progress
     * from 0 to 100 as reported by onProgressChanged.
     */
    public interface IWebLoadingStatus {
        void onLoadingStart();

        void onLoadingProgress(int progress);

        void onLoadingFinished();

        void onReceiveTitle(String title);
    }

}
