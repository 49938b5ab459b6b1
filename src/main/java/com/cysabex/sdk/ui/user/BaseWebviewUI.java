/*
 * Base for screens that show one web page with an optional title, a load progress bar and back,
 * forward and reload buttons. initWebView looks up its views by id, so it needs a layout holding
 * them already set. It configures the WebView, loads the URL and installs clients that route
 * special links to native screens. Progress updates pass from the chrome client through a
 * short-lived thread to progressHandler, which moves the bar on the main thread using the shared
 * progress field. setBottomArrow keeps the arrow icons in step with history.
 */
package com.cysabex.sdk.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

public class BaseWebviewUI extends BaseUI {

	//带有标题的基本webview页面,可以后退、前进、刷新
	protected CenterTitleControl titleControl;
	protected ProgressBar progressBar;
	protected WebView webView;
	protected String pageTitle;
	/**
	 * Latest percentage from onProgressChanged, read by progressHandler.
	 */
	protected int progress = 0;

	/**
	 * A null title leaves the title control unbound; url must be non-null because it is trimmed.
	 */
	protected final void initWebView(String title, String url) {
		initBase();

		//标题
		if(title !=null) {
			titleControl = (CenterTitleControl) this.findViewById(ResourceUtil.findResId("id", "uiTitle"));
			titleControl.bindDataView(title, BaseWebviewUI.this);
		}

		progressBar = (ProgressBar)findViewById(ResourceUtil.findResId("id", "uservipprogressBar"));
		webView = (WebView)findViewById(ResourceUtil.findResId("id", "uservipwebView"));

		WebSettings webSettings = webView.getSettings();
		// JavaScript is needed for the getWebInfo call made after each page finishes.
		webSettings.setJavaScriptEnabled(true);

		final Handler handler = new Handler();
		// 与js交互
		webView.addJavascriptInterface(new Object() {
		}, "baseWebView"); // 参数2的字符串需与h5页面中: "window." ，后边要一致

		webSettings.setAllowFileAccess(true);
		webView.requestFocus();

		String loadUrlStr = url.trim();
		// qfrom=android is added before formatting, and the final URL is logged.
		loadUrlStr = AppUtils2.addUrlParam(loadUrlStr, "qfrom", "android");
		loadUrlStr = AppUtils2.formatUrl(loadUrlStr);
		AppUtils2.log("basewebview: "+loadUrlStr);
		// Only http or https URLs are loaded and get working navigation buttons. For any other URL
		// the view stays blank, but the clients below are still installed.
		if(URLUtil.isNetworkUrl(loadUrlStr)) {
			this.setBottomArrow();
			webView.loadUrl(loadUrlStr);

			findViewById(ResourceUtil.findResId("id", "backTxt")).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					webView.goBack();
				}
			});
			findViewById(ResourceUtil.findResId("id", "forwardTxt")).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					webView.goForward();
				}
			});
			findViewById(ResourceUtil.findResId("id", "reloadTxt")).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					webView.reload();
				}
			});
		}

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// After each page finishes loading, the page's own getWebInfo function is called.
				super.onPageFinished(view, url);
				// 调取网页js方法
				webView.loadUrl("javascript:getWebInfo()");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Always returns true, so every navigation passes through here. App-scheme links
				// open a game when the key after the prefix is in Constants.gameMap. Certain site
				// pages start a download, open the third-party login screen, or open UserSubinfoUI
				// with pagetype 0. All other URLs are loaded into the same view by hand.
				try {
					AppUtils2.log("Loading: "+url);
					if (url.startsWith("SinaLottery://gameId=")) {
						// The game key is the text after the first '='.
						String subUrl = url.substring(url.indexOf("=")+1);
						if (Constants.gameMap.get(subUrl) != null) {
							AppUtils2.openGame(BaseWebviewUI.this.context, subUrl);
						}
					} else if (url.startsWith("objc://doJsFun/")) {
						// 15 is the length of the prefix, so the key is everything after it.
						String subUrl = url.substring(url.indexOf("objc://doJsFun/")+15);
						if (Constants.gameMap.get(subUrl) != null) {
							AppUtils2.openGame(BaseWebviewUI.this.context, subUrl);
						}
					} else if (url.startsWith("http://m.lottery.example/t/down.do?type=1")) {
						AppUtils2.startDownload(BaseWebviewUI.this.context, url);
					} else if (url.startsWith("http://m.lottery.example/m/login.do")) {
						BaseWebviewUI.this.toThirdLoginUI();
					} else if (url.startsWith("http://m.lottery.example/m/completeUser.do")) {
						AppUtils2.openActivityWithExtra(BaseWebviewUI.this.context, "0", "pagetype", UserSubinfoUI.class);
					} else {
						view.loadUrl(url);
					}
				} catch (Exception e) {
					// A failure while routing is only logged, and the URL is not loaded.
					e.printStackTrace();
				}
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Arrows are refreshed on every progress tick, because history changes as pages
				// load.
				BaseWebviewUI.this.setBottomArrow();

				progressBar.setVisibility(View.VISIBLE);
				progress = newProgress;
				// The message hands the update to progressHandler so the bar is only touched on
				// the main thread.
				new Thread(new Runnable() {
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						progressHandler.sendMessage(msg);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Kept in pageTitle only; the title control is not changed.
				pageTitle = title;
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
				// Shows the page's alert as a native dialog. Confirming on OK releases the page's
				// waiting script, and setCancelable(false) makes OK the only way to close it.
				AlertDialog.Builder b = new AlertDialog.Builder(context);
				b.setTitle("");
				b.setMessage(message);
				b.setPositiveButton(ResourceUtil.findResId("string", "ok"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				b.setCancelable(false);
				b.create();
				b.show();
				// True tells the WebView the alert was handled here.
				return true;
			}
		});
	}

	Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressBar.setProgress(progress);
				// At 100 the bar is hidden; onProgressChanged shows it again when the next load
				// starts.
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	public void setBottomArrow() {
		// Enabled or disabled icons are chosen from the WebView's back and forward history.
		if (webView.canGoBack()) {
			findViewById(ResourceUtil.findResId("id", "backTxt")).setBackgroundResource(ResourceUtil.findResId("drawable", "aicaisdk_webview_back"));
		} else {
			findViewById(ResourceUtil.findResId("id", "backTxt")).setBackgroundResource(ResourceUtil.findResId("drawable", "aicaisdk_webview_no_back"));
		}
		if (webView.canGoForward()) {
			findViewById(ResourceUtil.findResId("id", "forwardTxt")).setBackgroundResource(ResourceUtil.findResId("drawable", "aicaisdk_webview_forward"));
		} else {
			findViewById(ResourceUtil.findResId("id", "forwardTxt")).setBackgroundResource(ResourceUtil.findResId("drawable", "aicaisdk_webview_no_forward"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		// AppUtils2.onActivityFinish runs with the application context before the activity
		// finishes.
		AppUtils2.onActivityFinish(getApplicationContext());
		super.finish();
	}
}
