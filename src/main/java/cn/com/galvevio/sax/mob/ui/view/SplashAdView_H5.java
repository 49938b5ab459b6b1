/*
 * A RelativeLayout wrapping a full-size WebView for HTML splash ads, plus the same top-right skip
 * button and countdown overlay as the image variant. Both constructors run init, which creates the
 * WebView with JavaScript, wide viewport and overview mode enabled, and installs a WebChromeClient
 * that defers to the default behaviour. Callers attach their WebViewClient and any JavaScript
 * interfaces before loadUrl. They also call setCouldJumpOver before the first onTimeCountDown
 * tick.
 */
package cn.com.galvevio.sax.mob.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sax.mob.common.IShowAdView;
import cn.com.galvevio.sax.mob.common.util.ActivityPanner;
import cn.com.galvevio.sax.mob.common.util.Dips;

public class SplashAdView_H5 extends RelativeLayout implements IShowAdView {

	private LinearLayout jumpOverViewcContainer;
	private TextView mJumpOverView;
	private TextView countDownView;
	private Context context;
	public WebView mWebview;

	@SuppressLint("SetJavaScriptEnabled")
	public SplashAdView_H5(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public SplashAdView_H5(Context context) {
		super(context);
		init(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context context) {
		// The constructor's context is kept for loadUrl, which casts it to Activity.
		this.context = context;
			if(mWebview == null)
			{
				mWebview = new WebView(getContext());
				addView(mWebview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				WebSettings webSettings = mWebview.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(false);
				// Wide viewport together with overview mode lays the page out at its declared
				// width and then zooms out so it fits the view's width.
				webSettings.setUseWideViewPort(true);
				webSettings.setLoadWithOverviewMode(true);
				mWebview.setWebChromeClient(new WebChromeClient() {

					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						super.onProgressChanged(view, newProgress);
					}

					@Override
					public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
						return super.onJsAlert(view, url, message, result);
					}

					@Override
					public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
						String msg = consoleMessage.message();
						if (msg.contains("Uncaught ReferenceError")) {

						}
						return super.onConsoleMessage(consoleMessage);
					}

				});
			}
	}

	/**
	 * mWebview exists from construction on, so this can be called any time; it replaces the
	 * client, so page-load callbacks go to the last one set.
	 */
	public void setWebViewClient(WebViewClient webViewClient) {
		mWebview.setWebViewClient(webViewClient);
	}

	public void loadUrl(String url) {
		// The cast requires the view to have been created with an Activity context; any other
		// Context type throws ClassCastException here, before the URL is loaded.
		ActivityPanner.assistActivity((Activity)context);
		mWebview.loadUrl(url);
	}

	public void addJavascriptInterface(Object object, String name) {
		// An interface added here becomes visible to pages loaded afterwards, so add it before
		// loadUrl.
		mWebview.addJavascriptInterface(object, name);
	}

	// 添加跳过广告按钮，
	public void setCouldJumpOver(View.OnClickListener jumpOverListener) {
		// Built once, as in the image variant, so repeated calls only replace the click listener;
		// here the horizontal padding is equal on both sides and the countdown starts at 5.
		if (jumpOverViewcContainer == null) {
			Context context = getContext();
			jumpOverViewcContainer = new LinearLayout(context);
			jumpOverViewcContainer.setOrientation(LinearLayout.HORIZONTAL);

			addView(jumpOverViewcContainer);
			LayoutParams params = (LayoutParams) jumpOverViewcContainer.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			int margin = Dips.asIntPixels(20, context);
			params.setMargins(0, margin, margin, 0);
			params.addRule(ALIGN_PARENT_RIGHT);
			jumpOverViewcContainer.setLayoutParams(params);

			// 设置半透明背景
			ShapeDrawable sd = new ShapeDrawable(new RectShape());
			sd.getPaint().setColor(Color.parseColor("#4C000000"));
			jumpOverViewcContainer.setBackgroundDrawable(sd);

			// 显示跳过广告字样
			mJumpOverView = new TextView(context);
			jumpOverViewcContainer.addView(mJumpOverView);
			LinearLayout.LayoutParams mJumpOverViewParams = (LinearLayout.LayoutParams) mJumpOverView.getLayoutParams();
			jumpOverViewcContainer.setPadding(Dips.asIntPixels(8, context), Dips.asIntPixels(3, context), Dips.asIntPixels(8, context),
					Dips.asIntPixels(3, context));
			mJumpOverViewParams.gravity = Gravity.CENTER_VERTICAL;
			mJumpOverView.setText("跳过广告");
			mJumpOverView.setTextColor(Color.WHITE);
			mJumpOverView.setTextSize(13);
			mJumpOverView.setLayoutParams(mJumpOverViewParams);

			// 显示倒计时时间
			countDownView = new TextView(context);
			jumpOverViewcContainer.addView(countDownView);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mJumpOverView.getLayoutParams();
			int marginLeft = Dips.asIntPixels(8, context);
			mJumpOverViewParams.setMargins(marginLeft, 0, 0, 0);
			mJumpOverViewParams.gravity = Gravity.CENTER_VERTICAL;
			// Starting text until the first onTimeCountDown call replaces it.
			countDownView.setText("5");
			countDownView.setTextColor(Color.WHITE);
			countDownView.setTextSize(13);
			countDownView.setLayoutParams(mJumpOverViewParams);

		}
		jumpOverViewcContainer.setOnClickListener(jumpOverListener);
	}

	@Override
	public void onTimeCountDown(long time) {
		// setCouldJumpOver must have run first, since countDownView is created only there; after
		// that, onTimeCountDown(4) shows "4".
		countDownView.setText(time + "");
	}
}
