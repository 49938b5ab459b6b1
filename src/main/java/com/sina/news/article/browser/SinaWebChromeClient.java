/*
 * Forwards three WebView chrome events to the callbacks given at construction. Each callback is
 * checked for null, so either one may be left out.
 */
package com.sina.news.article.browser;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of SinaWebView: passes loading progress and the page title to the loading callback,
 * and file picks (input type=file) to the chooser.
 */
public class SinaWebChromeClient extends WebChromeClient {
	private Context mCtx;
	SinaWebView.IWebLoadingStatus mLoadingStatusCallbcak;
	SinaWebView.IWebViewFileChooser mFileChooser;

	public SinaWebChromeClient(final Context ctx, final SinaWebView.IWebLoadingStatus statusCallback,
			final SinaWebView.IWebViewFileChooser chooser) {
		mCtx = ctx;
		mLoadingStatusCallbcak = statusCallback;
		mFileChooser = chooser;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// With no loading callback, progress and title events stop at the superclass.
		if (mLoadingStatusCallbcak != null) {
			mLoadingStatusCallbcak.onLoadingProgress(newProgress);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (mLoadingStatusCallbcak != null) {
			mLoadingStatusCallbcak.onReceiveTitle(title);
		}
	}

	// Called by the WebView for <input type="file"> (hidden API, Android 4.1 to 4.4).
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// The capture argument is dropped; only acceptType is passed to the chooser.
		if (mFileChooser != null) {
			mFileChooser.choosePhoneFile(uploadMsg, acceptType);
		} else {
			// With no chooser the callback still gets null, which ends the page's pick instead of
			// leaving it pending.
			uploadMsg.onReceiveValue(null);
		}
	}
}
