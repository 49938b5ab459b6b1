/*
 * Decides what the WebView does with each navigation and reports page loading and errors to a
 * status callback. http and https URLs are first checked for a native_bridge command, then either
 * sent to the command executor as urlClick or left to the WebView. jsbridge, mailto, intent-action
 * and SINA_WEIBO_SCHEME_PREFIX schemes are handled by the app instead. Below API 11 the same
 * routing also runs from onPageStarted. Callers read the in-progress flag and the last error code
 * between page events.
 */
package com.sina.news.article.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class SinaWebViewClient extends WebViewClient {
	private static final String SCHEME_JS_BRIDGE = "jsbridge://";
	private static final String JS_BRIDGE = "jsbridge";
	private SinaWebView mWebView;
	/** 页面是否正在加载 */
	private boolean isInProgress = false;
	/**
	 * When true and an executor exists, ordinary web links go to the executor instead of loading
	 * in place; false by default.
	 */
	private boolean processStandardUrl = false;
	SinaWebView.IWebLoadingStatus mLoadingStatusCallbcak;
	JavascriptBridge.IWebViewCommand mCommandExecutor;
	private Context mCtx;
	private static final String SINA_WEIBO_SCHEME_PREFIX = "sina";
	/**
	 * Last code passed to onReceivedError; 0 until an error is set.
	 */
	private int errorCode = 0;

	public SinaWebViewClient(final Context ctx, final SinaWebView.IWebLoadingStatus statusCallback,
			final JavascriptBridge.IWebViewCommand commandExecutor) {
		mLoadingStatusCallbcak = statusCallback;
		mCommandExecutor = commandExecutor;
		mCtx = ctx;
	}

	public void setWebView(final SinaWebView webView) {
		mWebView = webView;
	}

	public boolean isInProgress() {
		return isInProgress;
	}

	public void setInProgress(final boolean isInProgress) {
		this.isInProgress = isInProgress;
	}

	public int getErrorCode() {
		return errorCode;
	}
	
	/**
	 * 检测由于网络原因导致的错误
	 * @return
	 */
	public boolean isNetworkErrorCode() {
		if(errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
			return true;
		}
		return false;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * A true result consumes the navigation. Web URLs are consumed when they carry a native_bridge
	 * command or are handed to the executor; otherwise super decides. jsbridge and mailto URLs are
	 * always consumed, and other schemes are consumed when a scheme check launches an activity. An
	 * unmatched scheme returns false, so the WebView tries to load it.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		boolean result = true;
		if (isStandardWebUrl(url)) {
			if (!checkUrlEvent(url)) {
				if (processStandardUrl && mCommandExecutor != null) {
					mCommandExecutor.executeCommand("urlClick", url);
				} else {
					result = super.shouldOverrideUrlLoading(view, url);
				}
			}
		}
		else {
			final Uri uri = Uri.parse(url);
			if (uri.getScheme() != null && uri.getScheme().equals(JS_BRIDGE) && mWebView != null) {
				mWebView.runJavaScriptMethod(uri.getHost());
			}
			else if (isMailUrl(url)) {
				sendMail(url);
			}
			else {
				if (!checkSinaUrlScheme(url)) {
					result = checkWeiboSpecificScheme(url);
				}
			}
		}
		return result;
	}

	private void sendMail(final String url) {
		if (!TextUtils.isEmpty(url)) {
			// Only the recipient is passed on; the send intent carries no subject or body.
			final MailTo mt = MailTo.parse(url);
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mt.getTo() });
			mCtx.startActivity(intent);
		}
	}

	private boolean checkUrlEvent(final String url) {
		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			// Searches the whole URL, so the marker may sit in the path or the query. Example: a
			// URL ending in native_bridge=%7B%7D skips the marker plus one separator character,
			// decodes %7B%7D to {} and sends it as a native_bridge command.
			final int index = url.indexOf("native_bridge");
			if (index != -1) {
				// Math.min keeps the start in range when the marker ends the URL; the empty
				// remainder then leaves the result false.
				final String jsonParameter = url.substring(Math.min(url.length(), index + "native_bridge".length() +1));
				if (!TextUtils.isEmpty(jsonParameter)) {
					if (mCommandExecutor != null) {
						try {
							mCommandExecutor.executeCommand("native_bridge", URLDecoder.decode(jsonParameter, "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return result;
						}
					}
					// The URL counts as handled even without an executor, so it is not loaded.
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 检测jsbridge及系统默认的url scheme
	 * 
	 * @param url
	 * @return
	 */
	private boolean checkSinaUrlScheme(final String url) {
		boolean result = false;
		if (url != null) {
			final Uri uri = Uri.parse(url);
			final Intent intent = new Intent();
			intent.setData(uri);
			if (uri.getScheme() != null && uri.getScheme().equals(SCHEME_JS_BRIDGE)) {
				try {
					final String encodedJson = uri.getQueryParameter("native_bridge");
					if (encodedJson != null) {
						final String json = URLDecoder.decode(encodedJson, "UTF-8");
						if (mCommandExecutor != null) {
							mCommandExecutor.executeCommand(null, json);
						}
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
				result = true;
			}
			else if (checkDefaultAndroidScheme(uri.getScheme())) {
				// The scheme itself becomes the intent action, so a URL whose scheme is
				// android.intent.action.DIAL starts a dial intent with that URL as data.
				intent.setAction(uri.getScheme());
				mCtx.startActivity(intent);
				result = true;
			}
		}
		return result;
	}

	private boolean checkWeiboSpecificScheme(final String url) {
		boolean result = false;
		if (url != null) {
			Uri uri = Uri.parse(url);
			if (uri.getScheme() != null && uri.getScheme().startsWith(SINA_WEIBO_SCHEME_PREFIX)) {
				final Intent intent = new Intent();
				intent.setData(uri);

				final PackageManager packageManager = mCtx.getPackageManager();
				// Launches only when some activity resolves the URL, so an unmatched URL returns
				// false instead of failing in startActivity.
				final List<ResolveInfo> weiboActivities = packageManager.queryIntentActivities(intent, 0);
				final boolean isWeiboIntent = weiboActivities.size() > 0;
				if (isWeiboIntent) {
					mCtx.startActivity(intent);
					result = true;
				}
			}
		}
		return result;
	}

	private boolean checkDefaultAndroidScheme(final String scheme) {
		if ((scheme != null) && (scheme.equals("android.intent.action.SENDTO") || scheme.equals("android.intent.action.SEND") || scheme.equals("android.intent.action.DIAL"))) {
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// This callback cannot cancel the load, so below API 11 the routing results are ignored
		// and the page still reports as started.
		if (Build.VERSION.SDK_INT < 11) {
			if (isStandardWebUrl(url)) {
				if (!checkUrlEvent(url) && processStandardUrl && mCommandExecutor != null) {
					mCommandExecutor.executeCommand("urlClick", url);
				}
			} else if (isMailUrl(url)) {
                sendMail(url);
            } else {
				if (!checkSinaUrlScheme(url)) {
					checkWeiboSpecificScheme(url);
				}
			}
		}
		setInProgress(true);
		if (mLoadingStatusCallbcak != null)
			mLoadingStatusCallbcak.onLoadingStart();
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		// Listeners are told before the flag clears, so isInProgress still reads true inside
		// onLoadingFinished.
		if (mLoadingStatusCallbcak != null)
			mLoadingStatusCallbcak.onLoadingFinished();
		setInProgress(false);
	}

	private boolean isStandardWebUrl(final String url) {
		if (url == null)
			return false;
		return url.startsWith("http://") || url.startsWith("https://");
	}

	private boolean isMailUrl(final String url) {
		if (url == null)
			return false;
		return url.startsWith("mailto:");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		setErrorCode(errorCode);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 证书无效时取消加载
		handler.cancel();
	}

	/**
	 * SinaWebView.init turns this on.
	 */
	public void setProcessStandardUrl(final boolean process) {
		processStandardUrl = process;
	}

}
