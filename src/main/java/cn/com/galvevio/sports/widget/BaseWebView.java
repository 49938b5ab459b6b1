/*
 * A WebView subclass that sets itself up the same way from every constructor. It adds a thin
 * horizontal progress bar pinned over its top edge and turns on JavaScript. It appends an app tag
 * and version name to the user agent and registers two objects that page scripts can call.
 * SinaSportUtils answers queries for device id, login state, user id, version and connectivity,
 * and opens a share dialog. JavascriptBridge hands each JSON string first to JSActionManager and
 * then to the optional listener set through setJSBridgeProcessListener. The host feeds page-load
 * progress in through setLoadingProgress.
 */
package cn.com.galvevio.sports.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.jsaction.JSActionManager;
import cn.com.galvevio.sports.share.ShareNewsData;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.wechat.ShareDialog;
import cn.com.galvevio.sports.weibo.WeiboModel;

import com.base.util.NetworkUtils;

import custom.android.util.CommonUtil;

public class BaseWebView extends WebView {

	private ProgressBar progressbar;

	private JSBridgeProcessListener mJSBridgeProcessListener;

	public BaseWebView(Context context) {
		super(context);
		init(context);

	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context ctx) {
		initWebSettings(ctx);
	}

	@SuppressLint("AddJavascriptInterface")
	@SuppressWarnings("deprecation")
	private void initWebSettings(Context context) {
		// The bar is a child view placed with AbsoluteLayout params: full width, 3 pixels tall, at
		// (0,0). It starts GONE and only appears once setLoadingProgress is called.
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressbar.setMax(100);
		progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_horizon_progress));
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3, 0, 0));
		addView(progressbar);
		progressbar.setVisibility(View.GONE);

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// The tag is appended to the existing user agent, so the platform default string stays at
		// the front and only the suffix is added.
		String ua = settings.getUserAgentString();
		ua += " SinaSports(Android__sinasports__" + CommonUtil.getVersionName(context) + ") Rong/2.0";
		settings.setUserAgentString(ua);

		// These strings become the global object names that page scripts use, so renaming them
		// breaks any page that calls SinaSportUtils or jsBridge.
		addJavascriptInterface(new SinaSportUtils(), "SinaSportUtils");
		addJavascriptInterface(new JavascriptBridge(), "jsBridge");
	}

	/**
	 * Any call makes the bar visible, and a value of exactly 100 hides it again without storing
	 * the value. For example, 40 shows the bar at 40, while 100 hides it, so the next load starts
	 * from whatever value the bar last held.
	 */
	public void setLoadingProgress(int progress) {
		if (progressbar.getVisibility() != View.VISIBLE) {
			progressbar.setVisibility(View.VISIBLE);
		}
		if (100 == progress) {
			progressbar.setVisibility(View.GONE);
		} else {
			progressbar.setProgress(progress);
		}
	}

	public class SinaSportUtils {

		public SinaSportUtils() {
		}

		@JavascriptInterface
		public String getDeviceId() {
			return Variable.getInstance().getDeviceId();
		}

		@JavascriptInterface
		public boolean isLogin() {
			return WeiboModel.getInstance().isLogin();
		}

		@JavascriptInterface
		public String getUserId() {
			// Scripts get an empty string, not null, when no user is logged in.
			String userId = "";
			if (WeiboModel.getInstance().isLogin()) {
				userId = WeiboModel.getInstance().getWeiboToken().getUid();
			}
			return userId;
		}

		@JavascriptInterface
		public String getVersionName() {
			// Scripts get an empty string when the view has no context.
			return getContext() != null ? CommonUtil.getVersionName(getContext()) : "";
		}

		@JavascriptInterface
		public boolean getNetworkInfo() {
			return NetworkUtils.isNetworkConnected(getContext());
		}

		@JavascriptInterface
		public void shareContent(String title, String url, String img) {
			shareNews(title, url, img);
		}
	}

	/**
	 * Only an Activity context can host the dialog, so when the view sits in any other context the
	 * share request is silently ignored.
	 */
	public void shareNews(String title, String url, String img) {
		if (getContext() instanceof Activity) {
			Activity ctx = (Activity) getContext();
			ShareNewsData snd = new ShareNewsData();
			snd.newsTitle = title;
			snd.newsUrl = url;
			snd.imageUrl = img;

			ShareDialog dialog = new ShareDialog(ctx, snd);
			dialog.show();
		}
	}

	public interface JSBridgeProcessListener {
		void process(String jsonStr);
	}

	public void setJSBridgeProcessListener(JSBridgeProcessListener listener) {
		mJSBridgeProcessListener = listener;
	}

	public class JavascriptBridge {
		@JavascriptInterface
		public void process(String jsonStr) {
			// Methods marked JavascriptInterface are invoked on a WebView worker thread rather
			// than the UI thread. The action manager always runs before the listener, and the
			// listener is skipped when none has been set.
			JSActionManager.INSTANCE.doAction(getContext(), jsonStr);
			if (mJSBridgeProcessListener != null) {
				mJSBridgeProcessListener.process(jsonStr);
			}
		}
	}
}
