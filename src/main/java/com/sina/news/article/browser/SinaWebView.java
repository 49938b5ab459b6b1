/*
 * Extends WebView with a one-call setup that installs the chrome and page clients, enables
 * JavaScript, exposes a jsBridge object and forwards scroll changes to an optional listener. init
 * must run first, because the JavaScript helpers act only once a bridge exists. init also hands
 * this view to the page client, which calls back into runJavaScriptMethod for jsbridge URLs.
 * destroy detaches the clients before the platform teardown.
 */
package com.sina.news.article.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class SinaWebView extends WebView {

	public JavascriptBridge getJavascriptBridge() {
		return mJavascriptBridge;
	}

	/** JavaScript执行器 */
	private JavascriptBridge mJavascriptBridge;

	/** Web Page滚动监听器 */
	private OnScrollChangedListener mListener;
	private SinaWebChromeClient mWebChromeClient;
	private SinaWebViewClient mWebViewClient;
	/** WebView是否模拟浏览器 */
	private boolean isSimulatingBrowser;

	public SinaWebView(Context context) {
		super(context);
	}

	public SinaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the bridge used by perFormJavaScript and runJavaScriptMethod. The object exposed to
	 * page script as jsBridge stays the one registered in init.
	 */
	public void setmJavascriptBridge(JavascriptBridge mJavascriptBridge) {
		this.mJavascriptBridge = mJavascriptBridge;
	}

	/**
	 * WebView加载状态回调
	 * 
	 */
	public interface IWebLoadingStatus {

		void onLoadingStart();

		void onLoadingFinished();

		void onLoadingProgress(final int percent);

		void onReceiveTitle(final String title);

	}

	public interface IWebViewFileChooser {

		void choosePhoneFile(final ValueCallback<Uri> uploadMessage, final String acceptType);
	}

	/**
	 * Wires the loading-status callback and the command executor into both clients, so page events
	 * and URL commands reach the same caller. enableZoom must be called after init, because init
	 * turns zoom support off.
	 */
	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	public void init(final IWebLoadingStatus statusCallback, final JavascriptBridge.IWebViewCommand commandExecutor, final IWebViewFileChooser chooser) {
		mWebChromeClient = new SinaWebChromeClient(getContext(), statusCallback, chooser);
		mWebViewClient = new SinaWebViewClient(getContext(), statusCallback, commandExecutor);
		// Gives the client a back-reference so it can route jsbridge host names through
		// runJavaScriptMethod.
		mWebViewClient.setWebView(this);
		setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
		requestFocusFromTouch();
		setCacheMode(WebSettings.LOAD_NO_CACHE);

		final WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= 11) {
			this.setLayerType(LAYER_TYPE_NONE, null);
		}
		settings.setGeolocationEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setLightTouchEnabled(false);
		settings.setSupportZoom(false);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setLoadWithOverviewMode(true);// 设置web加载图片自适应屏幕
		settings.setDefaultTextEncodingName("utf-8");
		setWebChromeClient(mWebChromeClient);
		setWebViewClient(mWebViewClient);
		mWebViewClient.setProcessStandardUrl(true);
		// The bridge is created last, given the same executor as the page client, and then exposed
		// to page script under the name jsBridge.
		mJavascriptBridge = new JavascriptBridge();
		mJavascriptBridge.setWebViewCommandExecutor(commandExecutor);
		addJavascriptInterface(mJavascriptBridge, "jsBridge");
	}

	/**
	 * 设置WebView载入url时的缓存方式
	 * 
	 * @param cacheMode
	 *            WebSettings.LOAD_CACHE_ELSE_NETWORK
	 */
	public void setCacheMode(final int cacheMode) {
		final WebSettings settings = getSettings();
		settings.setCacheMode(cacheMode);
	}

	/** 令WebView支持用户缩放 */
	public void enableZoom() {
		final WebSettings settings = getSettings();
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(true);
	}

	/**
	 * Stops loading and clears the listeners and clients first, so no status or command callbacks
	 * arrive during or after the platform destroy.
	 */
	@Override
	public void destroy() {
		stopLoading();
		setOnTouchListener(null);
		setWebChromeClient(null);
		setWebViewClient(null);
		mWebChromeClient = null;
		mWebViewClient = null;
		removeAllViews();
		super.destroy();
	}

	public void setOnScrollChangedListener(final OnScrollChangedListener listener) {
		mListener = listener;
	}

	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
		// Calls super first so the view's own scroll handling completes before the listener is
		// told.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null)
			mListener.onScrollChanged(l, t, oldl, oldt);
	}

	public boolean isSimulatingBrowser() {
		return isSimulatingBrowser;
	}

	public void setSimulatingBrowser(final boolean isSimulatingBrowser) {
		this.isSimulatingBrowser = isSimulatingBrowser;
	}

	/**
	 * WebView中JavaScript执行的时候，统一入口
	 * 
	 * @param hostName
	 *            url中host属性
	 * @param jsonParameters
	 *            json参数
	 */
	public void perFormJavaScript(final String hostName, final String jsonParameters) {
		// Does nothing before init or when jsonParameters is null or empty; hostName is passed on
		// without a check.
		if (mJavascriptBridge != null) {
			if (!TextUtils.isEmpty(jsonParameters)) {
				mJavascriptBridge.requestJavascriptAction(hostName, jsonParameters);
			}
		}
	}

	/***
	 * webview直接调用，js function
	 * 
	 * @param jsName
	 *            function名称，有参数格式jsFun(?)
	 */
	public void runJavaScriptMethod(final String jsName) {
		// Ignored before init and for a null or empty name.
		if (mJavascriptBridge != null && !TextUtils.isEmpty(jsName))
			mJavascriptBridge.runJavascriptMethod(jsName);
	}

	/**
	 * Returns the client built in init; it is null before init and after destroy.
	 */
	public SinaWebViewClient getWebViewClient_2() {
		return mWebViewClient;
	}
}
